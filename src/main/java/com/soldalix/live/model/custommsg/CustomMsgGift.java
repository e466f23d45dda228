/*
 * IM gift message (type 1) carrying the gift's id, name, icon, count, award data, the host's
 * ticket total and animation settings. It implements LiveMsg and ILiveGiftMsg, and the overridden
 * methods supply the message type, sender, playability and the showNum/taked pair. Derived and
 * local-only getters carry JSONField(serialize = false), so fastjson leaves them out when the
 * message is written as JSON.
 */
package com.soldalix.live.model.custommsg;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live.constant.LiveMsgType;
import com.soldalix.module_live.model.AwardModel;
import com.soldalix.module_live.model.GifConfigModel;
import com.sd.lib.im.annotation.MsgData;

import java.util.List;

/**
 * 礼物消息
 */
@MsgData(type = 1)
public class CustomMsgGift extends CustomMsg implements LiveMsg, ILiveGiftMsg
{
    private int prop_id;
    private String prop_name;
    private String prop_icon;
    private int num;
    /**
     * 幸运礼物的中奖信息
     */
    private AwardModel award;
    /**
     * 连击行显示的礼物个数
     */
    private int showNum;
    /**
     * Local flag set through setTaked; unlike the received fields, its getter is excluded from
     * JSON output.
     */
    private boolean taked;
    /**
     * 主播的钻票总数
     */
    private long total_ticket;
    /**
     * 大动画类型：plane1, plane2, rocket1, ferrari, lamborghini
     */
    private String anim_type;
    /**
     * 动态配置的gif动画
     */
    private List<GifConfigModel> anim_cfg;
    /**
     * 动画上方显示的文字
     */
    private String top_title;

    public int getProp_id()
    {
        return prop_id;
    }

    public void setProp_id(int prop_id)
    {
        this.prop_id = prop_id;
    }

    public String getProp_name()
    {
        return prop_name;
    }

    public void setProp_name(String prop_name)
    {
        this.prop_name = prop_name;
    }

    public String getProp_icon()
    {
        return prop_icon;
    }

    public void setProp_icon(String prop_icon)
    {
        this.prop_icon = prop_icon;
    }

    public int getNum()
    {
        return num;
    }

    public void setNum(int num)
    {
        this.num = num;
    }

    public AwardModel getAward()
    {
        return award;
    }

    public void setAward(AwardModel award)
    {
        this.award = award;
    }

    public long getTotal_ticket()
    {
        return total_ticket;
    }

    public void setTotal_ticket(long total_ticket)
    {
        this.total_ticket = total_ticket;
    }

    public String getAnim_type()
    {
        return anim_type;
    }

    public void setAnim_type(String anim_type)
    {
        this.anim_type = anim_type;
    }

    public List<GifConfigModel> getAnim_cfg()
    {
        return anim_cfg;
    }

    public void setAnim_cfg(List<GifConfigModel> anim_cfg)
    {
        this.anim_cfg = anim_cfg;
    }

    public String getTop_title()
    {
        return top_title;
    }

    public void setTop_title(String top_title)
    {
        this.top_title = top_title;
    }

    /**
     * 是否大动画礼物
     */
    @JSONField(serialize = false)
    public boolean isAnimator()
    {
        // Any non-empty anim_type counts; e.g. "rocket1" gives true, while null or "" gives false.
        return !TextUtils.isEmpty(anim_type);
    }

    /**
     * 是否gif动画礼物
     */
    @JSONField(serialize = false)
    public boolean isGif()
    {
        // Needs a non-null, non-empty anim_cfg list; an empty list counts the same as null.
        return anim_cfg != null && !anim_cfg.isEmpty();
    }

    @Override
    public int getLiveMsgType()
    {
        return LiveMsgType.MSG_GIFT_VIEWER;
    }

    @JSONField(serialize = false)
    @Override
    public UserModel getMsgSender()
    {
        // Returns the inherited sender unchanged.
        return getSender();
    }

    /**
     * 普通礼物在连击行播放，大动画和gif礼物另有播放
     */
    @Override
    public boolean canPlay()
    {
        // True only when both checks fail: anim_type "" with an empty anim_cfg gives true, while
        // anim_type "ferrari" or a one-item anim_cfg gives false.
        return !isAnimator() && !isGif();
    }

    @Override
    public void setShowNum(int showNum)
    {
        // showNum is only stored here; nothing in this class derives it from num.
        this.showNum = showNum;
    }

    @JSONField(serialize = false)
    @Override
    public int getShowNum()
    {
        return showNum;
    }

    @Override
    public void setTaked(boolean taked)
    {
        // taked is stored as given, and this class never resets it.
        this.taked = taked;
    }

    @JSONField(serialize = false)
    @Override
    public boolean isTaked()
    {
        return taked;
    }
}
