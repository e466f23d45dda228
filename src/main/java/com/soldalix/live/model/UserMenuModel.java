/*
 * Immutable menu entry: type, name and icon resource id are set once in the only constructor and
 * only read afterwards.
 */
package com.soldalix.live.model;

/**
 * 我的页面菜单项
 */
public class UserMenuModel
{
    private int type;
    private String name;
    private int resIcon;

    public int getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    public int getResIcon()
    {
        return resIcon;
    }

    public UserMenuModel(int type, String name, int resIcon)
    {
        this.type = type;
        this.name = name;
        this.resIcon = resIcon;
    }
}
