// Stand-in for com.tencent.imsdk.TIMMessageStatus (Tencent IM SDK 5.1.62).
package com.tencent.imsdk;

public enum TIMMessageStatus
{
    Sending,
    SendSucc,
    SendFail,
    HasDeleted,
}
