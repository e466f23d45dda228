package com.soldalix.live.model;

import java.io.Serializable;

/**
 * 分类标签
 */
public class HomeTabTitleModel implements Serializable
{
    private int classified_id;
    private String title;

    public int getClassified_id()
    {
        return classified_id;
    }

    public void setClassified_id(int classified_id)
    {
        this.classified_id = classified_id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
