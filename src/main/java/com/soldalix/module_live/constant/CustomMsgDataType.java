/*
 * Int codes telling which kind of data a custom message carries.
 */
package com.soldalix.module_live.constant;

/**
 * 自定义消息data的type
 */
public final class CustomMsgDataType
{
    public static final int DATA_VIEWER_LIST = 0; // 观众列表
    public static final int DATA_LINK_MIC_INFO = 1; // 连麦信息
    public static final int DATA_PK_MIC_INFO = 2; // PK信息
}
