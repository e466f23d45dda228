/*
 * Admin list entry with id, avatar, nickname, sex and level; sex and level are ints whose codes
 * are not defined here.
 */
package com.soldalix.live.model;

/**
 * 管理员
 */
public class App_user_adminModel
{
    private String user_id;
    private String head_image;
    private String nick_name;
    private int sex;
    private int user_level;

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

    public int getSex()
    {
        return sex;
    }

    public int getUser_level()
    {
        return user_level;
    }
}
