/*
 * Private chat gift message of IM type 23. It carries the gift icon and the lines for sender and
 * receiver, filled from Deal_send_propResponse. When the current user sent it, it maps to the
 * right gift row, otherwise to the left one. The conversation summary is "[礼物]".
 */
package com.soldalix.live.module.chat.msg;

import com.soldalix.live.module.chat.constant.ChatMsgType;
import com.soldalix.live.module.chat.model.Deal_send_propResponse;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * Each private message class has its own type number: 20 for text, 22 for image, 23 for gift.
 */
@MsgData(type = 23)
public class CustomMsgPrivateGift extends CustomMsg implements ChatMsg
{
    private String prop_icon;
    private String from_msg;
    private String from_score;
    private String to_msg;

    /**
     * Takes the gift and its lines from the server's answer to the send.
     */
    public void fillData(Deal_send_propResponse response)
    {
        // The response must not be null; each field is copied as is, nulls included.
        prop_icon = response.getProp_icon();
        from_msg = response.getFrom_msg();
        from_score = response.getFrom_score();
        to_msg = response.getTo_msg();
    }

    public String getProp_icon()
    {
        return prop_icon;
    }

    public void setProp_icon(String prop_icon)
    {
        this.prop_icon = prop_icon;
    }

    public String getFrom_msg()
    {
        return from_msg;
    }

    public void setFrom_msg(String from_msg)
    {
        this.from_msg = from_msg;
    }

    public String getFrom_score()
    {
        return from_score;
    }

    public void setFrom_score(String from_score)
    {
        this.from_score = from_score;
    }

    public String getTo_msg()
    {
        return to_msg;
    }

    public void setTo_msg(String to_msg)
    {
        this.to_msg = to_msg;
    }

    @Override
    public int getChatMsgType(boolean selfSend)
    {
        return selfSend ? ChatMsgType.MSG_GIFT_RIGHT : ChatMsgType.MSG_GIFT_LEFT;
    }

    @Override
    public String getConversationDesc()
    {
        return "[礼物]";
    }
}
