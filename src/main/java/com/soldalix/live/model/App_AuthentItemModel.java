/*
 * Authentication type entry holding only its display name.
 */
package com.soldalix.live.model;

/**
 * 认证类型
 */
public class App_AuthentItemModel
{
    private String name;

    public String getName()
    {
        return name;
    }
}
