package com.soldalix.live.module.im.constant;

/**
 * 自定义消息类型
 */
public final class CustomMsgType
{
    private CustomMsgType()
    {
    }

    /**
     * 是否私聊消息：20文本，21语音，22图片，23礼物
     */
    public static boolean isPrivateMsg(int type)
    {
        return type >= 20 && type <= 23;
    }
}
