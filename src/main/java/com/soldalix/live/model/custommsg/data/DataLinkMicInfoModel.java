/*
 * Link-mic payload listing the linked users plus an accelerated play address, with helpers that
 * count entries and search the list by user; each helper treats a null list as empty.
 */
package com.soldalix.live.model.custommsg.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 连麦信息
 */
public class DataLinkMicInfoModel
{
    private List<LinkMicItem> list_lianmai;
    private String play_rtmp_acc;

    public List<LinkMicItem> getList_lianmai()
    {
        return list_lianmai;
    }

    public void setList_lianmai(List<LinkMicItem> list_lianmai)
    {
        this.list_lianmai = list_lianmai;
    }

    public String getPlay_rtmp_acc()
    {
        return play_rtmp_acc;
    }

    public void setPlay_rtmp_acc(String play_rtmp_acc)
    {
        this.play_rtmp_acc = play_rtmp_acc;
    }

    /**
     * 连麦人数
     */
    @JSONField(serialize = false)
    public int getLinkMicCount()
    {
        // Counts entries as given, so a duplicate counts twice; a null list gives 0.
        return list_lianmai == null ? 0 : list_lianmai.size();
    }

    /**
     * 本地用户是否在连麦中
     */
    @JSONField(serialize = false)
    public boolean isLocalUserLinkMic()
    {
        if (list_lianmai == null)
            return false;

        // Stops at the first entry whose user_id matches the local user id.
        for (LinkMicItem item : list_lianmai)
        {
            if (item.isLocalUserLinkMic())
                return true;
        }
        return false;
    }

    /**
     * 是否包含某个用户
     */
    public boolean containsUser(String userId)
    {
        // A null list or null userId gives false; matching uses exact, case-sensitive String
        // equality.
        if (list_lianmai == null || userId == null)
            return false;

        for (LinkMicItem item : list_lianmai)
        {
            if (userId.equals(item.getUser_id()))
                return true;
        }
        return false;
    }
}
