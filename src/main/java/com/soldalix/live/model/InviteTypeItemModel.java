/*
 * Invite type entry with an int id and a display name.
 */
package com.soldalix.live.model;

/**
 * 邀请类型
 */
public class InviteTypeItemModel
{
    private int id;
    private String name;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
