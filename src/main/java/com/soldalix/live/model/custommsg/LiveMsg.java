package com.soldalix.live.model.custommsg;

/**
 * app层直播消息接口
 */
public interface LiveMsg
{
    /**
     * 获取消息类型
     *
     * @return
     */
    int getLiveMsgType();
}
