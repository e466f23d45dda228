// Stand-in for com.tencent.imsdk.TIMSdkConfig (Tencent IM SDK 5.1.62): the app id the SDK is initialised with.
package com.tencent.imsdk;

public class TIMSdkConfig
{
    private final int mSdkAppId;

    public TIMSdkConfig(int sdkAppId)
    {
        mSdkAppId = sdkAppId;
    }

    public int getSdkAppId()
    {
        return mSdkAppId;
    }

    public TIMSdkConfig setLogLevel(int logLevel)
    {
        // Ignores the level here.
        return this;
    }
}
