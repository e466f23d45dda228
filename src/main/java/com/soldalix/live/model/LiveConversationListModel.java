/*
 * Mutable row for one conversation in a list: the peer's identity and profile fields, the last
 * message text, a preformatted time and an unread count. Every field has a plain getter and setter
 * with no checks, so callers fill it field by field and read it back for display.
 */
package com.soldalix.live.model;

/**
 * 会话列表的一项
 */
public class LiveConversationListModel
{
    /**
     * Peer identifier of the conversation, stored as given with no check for null or empty.
     */
    private String peer;
    private String nick_name;
    private String head_image;
    private int sex;
    private int user_level;
    private String v_icon;
    private String text;
    /**
     * Time is kept as already formatted text; no raw timestamp is stored.
     */
    private String timeFormat;
    /**
     * Unread count is a long and stays zero until setUnreadNum is called.
     */
    private long unreadNum;

    public String getPeer()
    {
        return peer;
    }

    public void setPeer(String peer)
    {
        this.peer = peer;
    }

    public String getNick_name()
    {
        return nick_name;
    }

    public void setNick_name(String nick_name)
    {
        this.nick_name = nick_name;
    }

    public String getHead_image()
    {
        return head_image;
    }

    public void setHead_image(String head_image)
    {
        this.head_image = head_image;
    }

    public int getSex()
    {
        return sex;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public int getUser_level()
    {
        return user_level;
    }

    public void setUser_level(int user_level)
    {
        this.user_level = user_level;
    }

    public String getV_icon()
    {
        return v_icon;
    }

    public void setV_icon(String v_icon)
    {
        this.v_icon = v_icon;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getTimeFormat()
    {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat)
    {
        this.timeFormat = timeFormat;
    }

    public long getUnreadNum()
    {
        return unreadNum;
    }

    public void setUnreadNum(long unreadNum)
    {
        this.unreadNum = unreadNum;
    }
}
