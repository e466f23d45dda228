/*
 * Read-only member entry whose fields can only be set through reflection. Besides the raw values,
 * it turns the sex and level codes into image resource ids through CommonUtils.
 */
package com.soldalix.live.module.society.model;

import com.soldalix.live.module.common.utils.CommonUtils;

/**
 * One user in a guild's member or request list; user_position 1 is the chairman.
 */
public class SocietyDetailListModel
{
    private int user_id;
    private String user_name;
    private String user_image;
    private int user_position;
    private int user_sex;
    private int user_level;
    private int live_in;
    private int room_id;

    public int getUser_id()
    {
        return user_id;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public String getUser_image()
    {
        return user_image;
    }

    public int getUser_position()
    {
        return user_position;
    }

    public int getUser_sex()
    {
        return user_sex;
    }

    public int getUser_level()
    {
        return user_level;
    }

    public int getLive_in()
    {
        return live_in;
    }

    public int getRoom_id()
    {
        return room_id;
    }

    /**
     * The gender icon resource is chosen by CommonUtils from the raw user_sex code; the mapping
     * from codes lives there.
     */
    public int getSexResId()
    {
        return CommonUtils.getImageGender(user_sex);
    }

    /**
     * Uses the same lookup for the level badge, passing user_level to CommonUtils.getImageLevel.
     */
    public int getLevelImageResId()
    {
        return CommonUtils.getImageLevel(user_level);
    }
}
