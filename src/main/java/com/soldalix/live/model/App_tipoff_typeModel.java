/*
 * Report type with a numeric id and a display name.
 */
package com.soldalix.live.model;

/**
 * 举报类型
 */
public class App_tipoff_typeModel
{
    private long id;
    private String name;

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns the name, so any adapter that calls toString shows it; this is null when the name is
     * missing.
     */
    @Override
    public String toString()
    {
        return name;
    }
}
