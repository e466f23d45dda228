/*
 * Holds two address strings as received; neither is checked or rewritten here, so either can be
 * null if the response omits it.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 开始连麦：连麦观众的推流地址和主播的加速播放地址
 */
public class Video_start_lianmaiResponse extends BaseResponse
{
    private String push_rtmp2;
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
}
