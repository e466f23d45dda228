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
}
