/*
 * Read-only user entry for a friend list with letter index; the nickname is what the indexing base
 * class sorts and groups by.
 */
package com.soldalix.module_live.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 好友选择列表的用户
 */
public class UserSortModel extends BaseIndexPinyinBean
{
    private String user_id;
    private String head_image;
    private String nick_name;
    private int sex;
    private int user_level;
    private String signature;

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

    public String getSignature()
    {
        return signature;
    }

    /**
     * Returning nick_name makes the pinyin index letter and sort order follow the nickname, not
     * the user id.
     */
    @Override
    public String getTarget()
    {
        return nick_name;
    }
}
