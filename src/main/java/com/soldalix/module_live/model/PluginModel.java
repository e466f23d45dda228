/*
 * Read-only plugin description; isNormalPlugin is the only derived value.
 */
package com.soldalix.module_live.model;

/**
 * 主播插件
 */
public class PluginModel
{
    private int id;
    private String name;
    private String image;
    private String class_name;
    private int type;
    private int is_active;
    private String lianmai_time;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getImage()
    {
        return image;
    }

    public String getClass_name()
    {
        return class_name;
    }

    public int getType()
    {
        return type;
    }

    public int getIs_active()
    {
        return is_active;
    }

    public String getLianmai_time()
    {
        return lianmai_time;
    }

    /**
     * type 0：普通插件，1：游戏插件
     */
    public boolean isNormalPlugin()
    {
        // Any type other than 0, not only 1, returns false.
        return type == 0;
    }
}
