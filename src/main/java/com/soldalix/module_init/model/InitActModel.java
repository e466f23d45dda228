package com.soldalix.module_init.model;

public class InitActModel
{
    /**
     * IM的sdkappid和帐号类型
     */
    private String sdkappid;
    private String accountType;
    /**
     * 全员群组id
     */
    private String full_group_id;
    /**
     * 在线群组id
     */
    private String on_line_group_id;
    private int open_oss;
    private int has_wx_share;
    private int has_qq_share;
    private int has_sina_share;

    public String getSdkappid()
    {
        return sdkappid;
    }

    public void setSdkappid(String sdkappid)
    {
        this.sdkappid = sdkappid;
    }

    public String getAccountType()
    {
        return accountType;
    }

    public void setAccountType(String accountType)
    {
        this.accountType = accountType;
    }

    public String getFull_group_id()
    {
        return full_group_id;
    }

    public void setFull_group_id(String full_group_id)
    {
        this.full_group_id = full_group_id;
    }

    public String getOn_line_group_id()
    {
        return on_line_group_id;
    }

    public void setOn_line_group_id(String on_line_group_id)
    {
        this.on_line_group_id = on_line_group_id;
    }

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
