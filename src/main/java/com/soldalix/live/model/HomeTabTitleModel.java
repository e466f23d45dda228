/*
 * Serializable category tab with a mutable id and title.
 */
package com.soldalix.live.model;

import java.io.Serializable;
import java.util.Objects;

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

    /**
     * 同一个分类（id和标题都相同）
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof HomeTabTitleModel))
            return false;
        final HomeTabTitleModel other = (HomeTabTitleModel) o;
        // Titles are compared with Objects.equals, so two null titles match; for example, id 3
        // with a null title equals another id 3 with a null title.
        return classified_id == other.classified_id && Objects.equals(title, other.title);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same two fields that equals compares, keeping hash-based sets and maps
        // consistent. Because the setters can change either field, an object must not be changed
        // while it is used as a key.
        return Objects.hash(classified_id, title);
    }
}
