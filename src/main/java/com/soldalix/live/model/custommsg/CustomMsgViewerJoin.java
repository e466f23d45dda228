/*
 * IM message type 5 for a viewer entering, carrying the join type, entry animation config and
 * title; setSortNumber writes a sort value onto the sender so the joining user can be placed in
 * the viewer list.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live.model.GifConfigModel;
import com.soldalix.module_live.constant.LiveMsgType;
import com.sd.lib.im.annotation.MsgData;

import java.util.List;

/**
 * 观众加入消息
 */
@MsgData(type = 5)
public class CustomMsgViewerJoin extends CustomMsg implements LiveMsg
{
    /**
     * 加入方式，如坐骑入场
     */
    private int join_type;
    /**
     * 入场动画配置
     */
    private List<GifConfigModel> anim_cfg;
    /**
     * 动画上方显示的文字
     */
    private String top_title;

    public int getJoin_type()
    {
        return join_type;
    }

    public void setJoin_type(int join_type)
    {
        this.join_type = join_type;
    }

    public List<GifConfigModel> getAnim_cfg()
    {
        return anim_cfg;
    }

    public void setAnim_cfg(List<GifConfigModel> anim_cfg)
    {
        this.anim_cfg = anim_cfg;
    }

    public String getTop_title()
    {
        return top_title;
    }

    public void setTop_title(String top_title)
    {
        this.top_title = top_title;
    }

    /**
     * 设置发送者在观众列表中的排序值
     */
    public void setSortNumber(int sortNumber)
    {
        // Does nothing when there is no sender, so a sort number given before the sender is set is
        // lost rather than stored here.
        if (getSender() != null)
            getSender().setSort_num(sortNumber);
    }

    @Override
    public int getLiveMsgType()
    {
        return LiveMsgType.MSG_VIEWER_JOIN;
    }
}
