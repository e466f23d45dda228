/*
 * Read-only entry for one live room in a list: host identity and images, title, city, distance,
 * viewer count, state, fee and game info. Nothing here computes or checks values, and
 * getLivePayFee and getLive_fee read the same field.
 */
package com.soldalix.live.model;

/**
 * 直播间
 */
public class LiveRoomModel
{
    private int room_id;
    private String user_id;
    private String head_image;
    private String live_image;
    private String nick_name;
    private String title;
    private String city;
    /**
     * Distance is the only floating-point field; it stays 0.0 when never set.
     */
    private double distance;
    /**
     * Viewer count is kept as a String, not a number.
     */
    private String watch_number;
    private String live_state;
    private String live_fee;
    private int live_in;
    /**
     * is_gaming is an int flag paired with the game_name text.
     */
    private int is_gaming;
    private String game_name;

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

    public String getLive_image()
    {
        return live_image;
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

    public double getDistance()
    {
        return distance;
    }

    public String getWatch_number()
    {
        return watch_number;
    }

    public String getLive_state()
    {
        return live_state;
    }

    public String getLive_fee()
    {
        return live_fee;
    }

    public int getLive_in()
    {
        return live_in;
    }

    public int getIs_gaming()
    {
        return is_gaming;
    }

    public String getGame_name()
    {
        return game_name;
    }

    /**
     * 付费直播的价格文字，没有时为空
     */
    public String getLivePayFee()
    {
        // Returns live_fee unchanged, the same value getLive_fee gives.
        return live_fee;
    }
}
