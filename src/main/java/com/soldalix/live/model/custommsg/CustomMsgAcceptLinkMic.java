/*
 * IM message of type 14 carrying two stream addresses; fillValue copies both from a
 * Video_start_lianmaiResponse so the two fields are set together from that one response.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live.model.Video_start_lianmaiResponse;
import com.sd.lib.im.annotation.MsgData;

/**
 * 主播接受连麦消息
 */
@MsgData(type = 14)
public class CustomMsgAcceptLinkMic extends CustomMsg
{
    /**
     * 连麦观众的推流地址
     */
    private String push_rtmp2;
    /**
     * 主播的加速播放地址
     */
    private String play_rtmp_acc;

    public String getPush_rtmp2()
    {
        return push_rtmp2;
    }

    public void setPush_rtmp2(String push_rtmp2)
    {
        this.push_rtmp2 = push_rtmp2;
    }

    public String getPlay_rtmp_acc()
    {
        return play_rtmp_acc;
    }

    public void setPlay_rtmp_acc(String play_rtmp_acc)
    {
        this.play_rtmp_acc = play_rtmp_acc;
    }

    /**
     * 填入开始连麦接口返回的地址
     */
    public void fillValue(Video_start_lianmaiResponse response)
    {
        // response must not be null; each address is copied as is, including null, overwriting any
        // earlier value.
        setPush_rtmp2(response.getPush_rtmp2());
        setPlay_rtmp_acc(response.getPlay_rtmp_acc());
    }
}
