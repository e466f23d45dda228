// Stand-in for Umeng share's com.umeng.socialize.UMShareConfig: the share settings, which the share
// stand-in does not need.
package com.umeng.socialize;

public class UMShareConfig
{
    public void isOpenShareEditActivity(boolean open)
    {
    }

    public void isNeedAuthOnGetUserInfo(boolean need)
    {
    }

    public void setSinaAuthType(int type)
    {
    }
}
