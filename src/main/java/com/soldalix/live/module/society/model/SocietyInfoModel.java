/*
 * Read-only guild list entry whose private fields can only be set through reflection. The member
 * count is held as a String, not a number, so any arithmetic on it needs parsing first.
 */
package com.soldalix.live.module.society.model;

/**
 * One guild in the guild list.
 */
public class SocietyInfoModel
{
    private int society_id;
    private String society_name;
    private String society_image;
    private String society_chairman;
    private String society_user_count;

    public int getSociety_id()
    {
        return society_id;
    }

    public String getSociety_name()
    {
        return society_name;
    }

    public String getSociety_image()
    {
        return society_image;
    }

    public String getSociety_chairman()
    {
        return society_chairman;
    }

    public String getSociety_user_count()
    {
        return society_user_count;
    }
}
