package com.soldalix.live.module.common.model;

import java.io.Serializable;
import java.util.Map;

public class UserModel implements Serializable
{
    private String user_id;
    private String nick_name;
    private String head_image;
    private int sex;
    private String signature;
    private int user_level;
    private String v_icon;
    private String v_explain;
    private long diamonds;
    private long coin;
    private long ticket;
    private long use_diamonds;
    private String lucky_coin;
    private int sort_num;
    private int society_id;
    private int society_chairman;
    private int is_vip;
    private int is_agree;
    private int is_authentication;
    private int is_show_shop;
    private int is_start;
    private int show_podcast_pai;
    private int show_user_pai;
    private String age;
    private String city;
    private String digg_count;
    private String n_fans_count;
    private String n_focus_count;
    private String works_count;
    private String like_svideo_count;
    private String distribution_url;
    private String my_contribution_msg;
    private String showId;

    public String getUser_id()
    {
        return user_id;
    }

    /**
     * 同一个用户id为同一个用户，观众列表按此增删
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof UserModel) || user_id == null)
            return false;
        return user_id.equals(((UserModel) obj).user_id);
    }

    @Override
    public int hashCode()
    {
        return user_id == null ? 0 : user_id.hashCode();
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }

    public String getNick_name()
    {
        return nick_name;
    }

    public void setNick_name(String nick_name)
    {
        this.nick_name = nick_name;
    }

    public String getHead_image()
    {
        return head_image;
    }

    public void setHead_image(String head_image)
    {
        this.head_image = head_image;
    }

    public int getSex()
    {
        return sex;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public String getSignature()
    {
        return signature;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public int getUser_level()
    {
        return user_level;
    }

    public void setUser_level(int user_level)
    {
        this.user_level = user_level;
    }

    public String getV_icon()
    {
        return v_icon;
    }

    public void setV_icon(String v_icon)
    {
        this.v_icon = v_icon;
    }

    public String getV_explain()
    {
        return v_explain;
    }

    public void setV_explain(String v_explain)
    {
        this.v_explain = v_explain;
    }

    public long getDiamonds()
    {
        return diamonds;
    }

    public void setDiamonds(long diamonds)
    {
        this.diamonds = diamonds;
    }

    public long getCoin()
    {
        return coin;
    }

    public void setCoin(long coin)
    {
        this.coin = coin;
    }

    public long getTicket()
    {
        return ticket;
    }

    public void setTicket(long ticket)
    {
        this.ticket = ticket;
    }

    public long getUse_diamonds()
    {
        return use_diamonds;
    }

    public void setUse_diamonds(long use_diamonds)
    {
        this.use_diamonds = use_diamonds;
    }

    public String getLucky_coin()
    {
        return lucky_coin;
    }

    public void setLucky_coin(String lucky_coin)
    {
        this.lucky_coin = lucky_coin;
    }

    public int getSort_num()
    {
        return sort_num;
    }

    public void setSort_num(int sort_num)
    {
        this.sort_num = sort_num;
    }

    public int getSociety_id()
    {
        return society_id;
    }

    public void setSociety_id(int society_id)
    {
        this.society_id = society_id;
    }

    public int getSociety_chairman()
    {
        return society_chairman;
    }

    public void setSociety_chairman(int society_chairman)
    {
        this.society_chairman = society_chairman;
    }

    public int getIs_vip()
    {
        return is_vip;
    }

    public void setIs_vip(int is_vip)
    {
        this.is_vip = is_vip;
    }

    public int getIs_agree()
    {
        return is_agree;
    }

    public void setIs_agree(int is_agree)
    {
        this.is_agree = is_agree;
    }

    public int getIs_authentication()
    {
        return is_authentication;
    }

    public void setIs_authentication(int is_authentication)
    {
        this.is_authentication = is_authentication;
    }

    public int getIs_show_shop()
    {
        return is_show_shop;
    }

    public void setIs_show_shop(int is_show_shop)
    {
        this.is_show_shop = is_show_shop;
    }

    public int getIs_start()
    {
        return is_start;
    }

    public void setIs_start(int is_start)
    {
        this.is_start = is_start;
    }

    public int getShow_podcast_pai()
    {
        return show_podcast_pai;
    }

    public void setShow_podcast_pai(int show_podcast_pai)
    {
        this.show_podcast_pai = show_podcast_pai;
    }

    public int getShow_user_pai()
    {
        return show_user_pai;
    }

    public void setShow_user_pai(int show_user_pai)
    {
        this.show_user_pai = show_user_pai;
    }

    public String getAge()
    {
        return age;
    }

    public void setAge(String age)
    {
        this.age = age;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getDigg_count()
    {
        return digg_count;
    }

    public void setDigg_count(String digg_count)
    {
        this.digg_count = digg_count;
    }

    public String getN_fans_count()
    {
        return n_fans_count;
    }

    public void setN_fans_count(String n_fans_count)
    {
        this.n_fans_count = n_fans_count;
    }

    public String getN_focus_count()
    {
        return n_focus_count;
    }

    public void setN_focus_count(String n_focus_count)
    {
        this.n_focus_count = n_focus_count;
    }

    public String getWorks_count()
    {
        return works_count;
    }

    public void setWorks_count(String works_count)
    {
        this.works_count = works_count;
    }

    public String getLike_svideo_count()
    {
        return like_svideo_count;
    }

    public void setLike_svideo_count(String like_svideo_count)
    {
        this.like_svideo_count = like_svideo_count;
    }

    public String getDistribution_url()
    {
        return distribution_url;
    }

    public void setDistribution_url(String distribution_url)
    {
        this.distribution_url = distribution_url;
    }

    public String getMy_contribution_msg()
    {
        return my_contribution_msg;
    }

    public void setMy_contribution_msg(String my_contribution_msg)
    {
        this.my_contribution_msg = my_contribution_msg;
    }

    public String getShowId()
    {
        return showId == null || showId.isEmpty() ? user_id : showId;
    }

    public void setShowId(String showId)
    {
        this.showId = showId;
    }

    public boolean canDiamondsPay(long value)
    {
        return diamonds >= value;
    }

    /**
     * Takes the value off the diamonds; false and no change when they don't cover it.
     */
    public boolean payDiamonds(long value)
    {
        if (!canDiamondsPay(value))
            return false;
        diamonds -= value;
        return true;
    }

    public boolean canCoinsPay(long value)
    {
        return coin >= value;
    }

    public boolean payCoins(long value)
    {
        if (!canCoinsPay(value))
            return false;
        coin -= value;
        return true;
    }

    /**
     * 资料项：项名 -> 内容
     */
    private Map<String, String> item;

    public Map<String, String> getItem()
    {
        return item;
    }
}
