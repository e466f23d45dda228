package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.common.model.UserModel;

/**
 * Implemented by gift messages waiting to be played; the show count and the taken flag are state
 * stored on the message itself.
 */
public interface ILiveGiftMsg
{
    /**
     * 获取消息发送者
     *
     * @return
     */
    UserModel getMsgSender();

    /**
     * 是否可以播放
     *
     * @return
     */
    boolean canPlay();

    /**
     * 记录礼物次数
     *
     * @param showNum
     */
    void setShowNum(int showNum);

    /**
     * 获取礼物次数
     *
     * @return
     */
    int getShowNum();

    /**
     * 是否被播放过了
     *
     * @param taked
     */
    void setTaked(boolean taked);

    /**
     * 是否被播放过了
     *
     * @return
     */
    boolean isTaked();
}
