package com.soldalix.live.model.custommsg;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live.model.GifConfigModel;
import com.sd.lib.im.annotation.MsgData;

import java.util.List;

/**
 * 礼物消息
 */
@MsgData(type = 1)
public class CustomMsgGift extends CustomMsg
{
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
        return !TextUtils.isEmpty(anim_type);
    }

    /**
     * 是否gif动画礼物
     */
    @JSONField(serialize = false)
    public boolean isGif()
    {
        return anim_cfg != null && !anim_cfg.isEmpty();
    }
}
