/*
 * Event pairing a contribution tab's type with its display name, both passed to the constructor.
 */
package com.soldalix.live.event;

/**
 * 贡献榜标签名字（带总数）
 */
public class EContributionTabName
{
    public int type;
    public String name;

    public EContributionTabName(int type, String name)
    {
        this.type = type;
        this.name = name;
    }
}
