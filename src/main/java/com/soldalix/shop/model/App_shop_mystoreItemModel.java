/*
 * Serializable goods item of my store with id, name, price and URL, all strings; the fixed
 * serialVersionUID pins the serialized form passed in Intent extras.
 */
package com.soldalix.shop.model;

import java.io.Serializable;

/**
 * 我的店铺里的一件商品
 */
public class App_shop_mystoreItemModel implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String price;
    private String url;

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getPrice()
    {
        return price;
    }

    public String getUrl()
    {
        return url;
    }
}
