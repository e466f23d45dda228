/*
 * A store goods item with id, name, URL and an integer podcast goods flag, used by both store
 * goods adapters.
 */
package com.soldalix.shop.model;

/**
 * 小店里的一件商品
 */
public class SellItemModel
{
    private String id;
    private String name;
    private String url;
    private int is_podcast_goods;

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getUrl()
    {
        return url;
    }

    public int getIs_podcast_goods()
    {
        return is_podcast_goods;
    }
}
