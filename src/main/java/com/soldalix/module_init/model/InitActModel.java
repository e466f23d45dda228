package com.soldalix.module_init.model;

public class InitActModel
{
    private int open_oss;
    private int has_wx_share;
    private int has_qq_share;
    private int has_sina_share;

    public int getOpen_oss()
    {
        return open_oss;
    }

    public void setOpen_oss(int open_oss)
    {
        this.open_oss = open_oss;
    }

    public int getHas_wx_share()
    {
        return has_wx_share;
    }

    public void setHas_wx_share(int has_wx_share)
    {
        this.has_wx_share = has_wx_share;
    }

    public int getHas_qq_share()
    {
        return has_qq_share;
    }

    public void setHas_qq_share(int has_qq_share)
    {
        this.has_qq_share = has_qq_share;
    }

    public int getHas_sina_share()
    {
        return has_sina_share;
    }

    public void setHas_sina_share(int has_sina_share)
    {
        this.has_sina_share = has_sina_share;
    }
}
