/*
 * Contributor entry with id, avatar and a sum kept as a string rather than a number.
 */
package com.soldalix.live.model;

/**
 * 游戏分享收益的贡献者
 */
public class GameContributorModel
{
    private String user_id;
    private String head_image;
    private String sum;

    public String getUser_id()
    {
        return user_id;
    }

    public String getHead_image()
    {
        return head_image;
    }

    public String getSum()
    {
        return sum;
    }
}
