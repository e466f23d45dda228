package com.soldalix.module_init.model;

import com.soldalix.live.model.App_InitH5Model;
import com.soldalix.live.model.HomeTabTitleModel;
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

    public void setHas_wx_login(int has_wx_login)
    {
        this.has_wx_login = has_wx_login;
    }

    public int getHas_qq_login()
    {
        return has_qq_login;
    }

    public void setHas_qq_login(int has_qq_login)
    {
        this.has_qq_login = has_qq_login;
    }

    public int getHas_sina_login()
    {
        return has_sina_login;
    }

    public void setHas_sina_login(int has_sina_login)
    {
        this.has_sina_login = has_sina_login;
    }

    public int getHas_mobile_login()
    {
        return has_mobile_login;
    }

    public void setHas_mobile_login(int has_mobile_login)
    {
        this.has_mobile_login = has_mobile_login;
    }

    public int getHas_visitors_login()
    {
        return has_visitors_login;
    }

    public void setHas_visitors_login(int has_visitors_login)
    {
        this.has_visitors_login = has_visitors_login;
    }

    public String getPrivacy_title()
    {
        return privacy_title;
    }

    public void setPrivacy_title(String privacy_title)
    {
        this.privacy_title = privacy_title;
    }

    public String getPrivacy_link()
    {
        return privacy_link;
    }

    public void setPrivacy_link(String privacy_link)
    {
        this.privacy_link = privacy_link;
    }

    public List<LiveBannerModel> getStart_diagram()
    {
        return start_diagram;
    }

    public void setStart_diagram(List<LiveBannerModel> start_diagram)
    {
        this.start_diagram = start_diagram;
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

    public int getSvideo_shoot_time_min()
    {
        return svideo_shoot_time_min;
    }

    public void setSvideo_shoot_time_min(int svideo_shoot_time_min)
    {
        this.svideo_shoot_time_min = svideo_shoot_time_min;
    }

    public int getSvideo_shoot_time_max()
    {
        return svideo_shoot_time_max;
    }

    public void setSvideo_shoot_time_max(int svideo_shoot_time_max)
    {
        this.svideo_shoot_time_max = svideo_shoot_time_max;
    }

    public int getPublish_text_limit()
    {
        return publish_text_limit;
    }

    public void setPublish_text_limit(int publish_text_limit)
    {
        this.publish_text_limit = publish_text_limit;
    }

    /**
     * 1：开播需要实名认证
     */
    private int is_authentication;
    /**
     * 1：开启幸运礼物
     */
    private int open_lucky_prop;
    /**
     * 1：升级时提示
     */
    private int open_upgrade_prompt;
    /**
     * 1：开启座驾商城
     */
    private int open_vehicle_module;
    /**
     * 1：摇一摇上传日志
     */
    private int user_open_log;
    /**
     * 直播分类
     */
    private List<HomeTabTitleModel> video_classified;
    /**
     * 1：开启私聊
     */
    private int has_private_chat;
    /**
     * 进入直播间提示的最低等级
     */
    private int jr_user_level;
    /**
     * 主播心跳间隔（秒）
     */
    private int monitor_second;
    /**
     * 1：私聊可以送游戏币
     */
    private int open_send_coins_module;
    /**
     * 1：私聊可以送钻石
     */
    private int open_send_diamonds_module;
    /**
     * 私聊的最低等级
     */
    private int private_letter_lv;
    /**
     * 推流清晰度 0：标清，1：高清，2：超清
     */
    private int video_resolution_type;
    /**
     * 视频水印图片
     */
    private String watermark_image;
    /**
     * 视频水印位置
     */
    private int watermark_position;
    /**
     * 钻石的名字
     */
    private String diamond_name;
    /**
     * 印票的名字
     */
    private String ticket_name;
    /**
     * 账号的名字
     */
    private String account_name;
    /**
     * 1：短视频为主的界面
     */
    private int app_type;
    /**
     * 1：游戏用游戏币，否则用钻石
     */
    private int use_game_currency;
    /**
     * 1：开启公会
     */
    private int open_sociaty_module;
    /**
     * 公会的名字
     */
    private String sociaty_name;
    /**
     * 我的等级页面地址
     */
    private String url_my_grades;
    /**
     * 1：开启付费直播
     */
    private int live_pay;
    /**
     * 1：开启分享收益
     */
    private int distribution;
    /**
     * 1：开启游戏分享收益
     */
    private int game_distribution;
    /**
     * 1：开启主播商品
     */
    private int open_podcast_goods;
    /**
     * 1：开启敏感词过滤
     */
    private int has_dirty_words;
    /**
     * 主播最多同时连麦的人数
     */
    private int max_link_mic_count;
    /**
     * 各个h5页面的地址
     */
    private App_InitH5Model h5_url;

    public int getIs_authentication()
    {
        return is_authentication;
    }

    public int getOpen_lucky_prop()
    {
        return open_lucky_prop;
    }

    public int getOpen_upgrade_prompt()
    {
        return open_upgrade_prompt;
    }

    public int getOpen_vehicle_module()
    {
        return open_vehicle_module;
    }

    public int getUser_open_log()
    {
        return user_open_log;
    }

    public List<HomeTabTitleModel> getVideo_classified()
    {
        return video_classified;
    }

    public int getHas_private_chat()
    {
        return has_private_chat;
    }

    public int getJr_user_level()
    {
        return jr_user_level;
    }

    public int getMonitor_second()
    {
        return monitor_second;
    }

    public int getOpen_send_coins_module()
    {
        return open_send_coins_module;
    }

    public int getOpen_send_diamonds_module()
    {
        return open_send_diamonds_module;
    }

    public int getPrivate_letter_lv()
    {
        return private_letter_lv;
    }

    public int getVideo_resolution_type()
    {
        return video_resolution_type;
    }

    public String getWatermark_image()
    {
        return watermark_image;
    }

    public int getWatermark_position()
    {
        return watermark_position;
    }

    public String getDiamond_name()
    {
        return diamond_name;
    }

    public String getTicket_name()
    {
        return ticket_name;
    }

    public String getAccount_name()
    {
        return account_name;
    }

    public int getApp_type()
    {
        return app_type;
    }

    public int getUse_game_currency()
    {
        return use_game_currency;
    }

    public int getOpen_sociaty_module()
    {
        return open_sociaty_module;
    }

    public String getSociaty_name()
    {
        return sociaty_name;
    }

    public String getUrl_my_grades()
    {
        return url_my_grades;
    }

    public int getLive_pay()
    {
        return live_pay;
    }

    public int getDistribution()
    {
        return distribution;
    }

    public int getGame_distribution()
    {
        return game_distribution;
    }

    public int getOpen_podcast_goods()
    {
        return open_podcast_goods;
    }

    public int getHas_dirty_words()
    {
        return has_dirty_words;
    }

    public int getMax_link_mic_count()
    {
        return max_link_mic_count;
    }

    public App_InitH5Model getH5_url()
    {
        return h5_url;
    }
}
