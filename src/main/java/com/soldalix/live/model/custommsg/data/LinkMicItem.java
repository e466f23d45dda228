/*
 * One linked user: user id, two stream addresses and the small-window layout. isLocalUserLinkMic
 * compares the user id with the id from UserModelDao, and JSONField(serialize = false) keeps it
 * out of JSON output.
 */
package com.soldalix.live.model.custommsg.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.soldalix.module_common.dao.UserModelDao;

/**
 * 连麦用户
 */
public class LinkMicItem
{
    private String user_id;
    private String push_rtmp2;
    private String play_rtmp2_acc;
    private LinkMicLayoutParams layout_params;

    public String getUser_id()
    {
        return user_id;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }

    public String getPush_rtmp2()
    {
        return push_rtmp2;
    }

    public void setPush_rtmp2(String push_rtmp2)
    {
        this.push_rtmp2 = push_rtmp2;
    }

    public String getPlay_rtmp2_acc()
    {
        return play_rtmp2_acc;
    }

    public void setPlay_rtmp2_acc(String play_rtmp2_acc)
    {
        this.play_rtmp2_acc = play_rtmp2_acc;
    }

    public LinkMicLayoutParams getLayout_params()
    {
        return layout_params;
    }

    public void setLayout_params(LinkMicLayoutParams layout_params)
    {
        this.layout_params = layout_params;
    }

    /**
     * 是否是本地用户在连麦
     */
    @JSONField(serialize = false)
    public boolean isLocalUserLinkMic()
    {
        // A null user_id gives false without calling equals; otherwise the match is exact, e.g.
        // "1001" matches only a local id of "1001".
        return user_id != null && user_id.equals(UserModelDao.getUserId());
    }
}
