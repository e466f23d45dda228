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

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getIs_podcast_goods()
    {
        return is_podcast_goods;
    }

    public void setIs_podcast_goods(int is_podcast_goods)
    {
        this.is_podcast_goods = is_podcast_goods;
    }
}
