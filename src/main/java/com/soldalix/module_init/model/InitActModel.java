package com.soldalix.module_init.model;

import com.soldalix.live.model.LiveBannerModel;
import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

/**
 * 初始化配置
 */
public class InitActModel extends BaseResponse
{
    private int svideo_shoot_time_min;
    private int svideo_shoot_time_max;
    private int publish_text_limit;
    private int has_wx_login;
    private int has_qq_login;
    private int has_sina_login;
    private int has_mobile_login;
    private int has_visitors_login;
    /**
     * 隐私协议标题
     */
    private String privacy_title;
    /**
     * 隐私协议链接
     */
    private String privacy_link;
    /**
     * 启动广告
     */
    private List<LiveBannerModel> start_diagram;
    /**
     * 1：首次登录
     */
    private int first_login;
    private int new_level;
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

    public int getHas_wx_login()
    {
        return has_wx_login;
    }

    public int getHas_qq_login()
    {
        return has_qq_login;
    }

    public int getHas_sina_login()
    {
        return has_sina_login;
    }

    public int getHas_mobile_login()
    {
        return has_mobile_login;
    }

    public int getHas_visitors_login()
    {
        return has_visitors_login;
    }

    public String getPrivacy_title()
    {
        return privacy_title;
    }

    public String getPrivacy_link()
    {
        return privacy_link;
    }

    public List<LiveBannerModel> getStart_diagram()
    {
        return start_diagram;
    }

    public int getFirst_login()
    {
        return first_login;
    }

    public void setFirst_login(int first_login)
    {
        this.first_login = first_login;
    }

    public int getNew_level()
    {
        return new_level;
    }

    public void setNew_level(int new_level)
    {
        this.new_level = new_level;
    }

    public String getSdkappid()
    {
        return sdkappid;
    }

    public String getAccountType()
    {
        return accountType;
    }

    public String getFull_group_id()
    {
        return full_group_id;
    }

    public String getOn_line_group_id()
    {
        return on_line_group_id;
    }

    public int getOpen_oss()
    {
        return open_oss;
    }

    public int getHas_wx_share()
    {
        return has_wx_share;
    }

    public int getHas_qq_share()
    {
        return has_qq_share;
    }

    public int getHas_sina_share()
    {
        return has_sina_share;
    }

    public int getSvideo_shoot_time_min()
    {
        return svideo_shoot_time_min;
    }

    public int getSvideo_shoot_time_max()
    {
        return svideo_shoot_time_max;
    }

    public int getPublish_text_limit()
    {
        return publish_text_limit;
    }
}
