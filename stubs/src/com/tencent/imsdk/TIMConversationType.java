// Stand-in for com.tencent.imsdk.TIMConversationType (Tencent IM SDK 5.1.62).
package com.tencent.imsdk;

public enum TIMConversationType
{
    C2C,
    Group,
}
