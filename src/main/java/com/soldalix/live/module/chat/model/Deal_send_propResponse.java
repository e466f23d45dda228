package com.soldalix.live.module.chat.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * Result of a gift sent in private chat: the gift's icon and the lines shown to the sender and to the receiver.
 */
public class Deal_send_propResponse extends BaseResponse
{
    /**
     * All four fields are copied one to one by CustomMsgPrivateGift.fillData.
     */
    private String prop_icon;
    private String from_msg;
    /**
     * Kept as a string; nothing here parses it.
     */
    private String from_score;
    private String to_msg;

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
}
