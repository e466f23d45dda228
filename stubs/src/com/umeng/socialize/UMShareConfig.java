// Stand-in for Umeng share's com.umeng.socialize.UMShareConfig: the share settings.
package com.umeng.socialize;

public class UMShareConfig
{
    private boolean mOpenShareEditActivity;
    private boolean mNeedAuthOnGetUserInfo;
    private int mSinaAuthType;

    public void isOpenShareEditActivity(boolean open)
    {
        mOpenShareEditActivity = open;
    }

    public void isNeedAuthOnGetUserInfo(boolean need)
    {
        mNeedAuthOnGetUserInfo = need;
    }

    public void setSinaAuthType(int type)
    {
        mSinaAuthType = type;
    }
}
