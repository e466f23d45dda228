/*
 * Read-only replay listing entry: room id, host user id, avatar, nickname, title, city, formatted
 * watch count, live state and fee. There are no setters, and live_state and live_fee are strings,
 * so any numeric check on them needs parsing first.
 */
package com.soldalix.live.model;

/**
 * 回放
 */
public class LivePlaybackModel
{
    private int room_id;
    private String user_id;
    private String head_image;
    private String nick_name;
    private String title;
    private String city;
    /**
     * Watch count arrives preformatted as text rather than a number.
     */
    private String watch_number_format;
    private String live_state;
    private String live_fee;

    public int getRoom_id()
    {
        return room_id;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public String getHead_image()
    {
        return head_image;
    }

    public String getNick_name()
    {
        return nick_name;
    }

    public String getTitle()
    {
        return title;
    }

    public String getCity()
    {
        return city;
    }

    public String getWatch_number_format()
    {
        return watch_number_format;
    }

    public String getLive_state()
    {
        return live_state;
    }

    public String getLive_fee()
    {
        return live_fee;
    }
}
