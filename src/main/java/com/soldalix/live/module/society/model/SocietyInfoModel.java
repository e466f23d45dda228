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

    public void setSociety_id(int society_id)
    {
        this.society_id = society_id;
    }

    public String getSociety_name()
    {
        return society_name;
    }

    public void setSociety_name(String society_name)
    {
        this.society_name = society_name;
    }

    public String getSociety_image()
    {
        return society_image;
    }

    public void setSociety_image(String society_image)
    {
        this.society_image = society_image;
    }

    public String getSociety_chairman()
    {
        return society_chairman;
    }

    public void setSociety_chairman(String society_chairman)
    {
        this.society_chairman = society_chairman;
    }

    public String getSociety_user_count()
    {
        return society_user_count;
    }

    public void setSociety_user_count(String society_user_count)
    {
        this.society_user_count = society_user_count;
    }
}
