// Stand-in for Umeng share's com.umeng.socialize.media.UMWeb: a web page to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject
{
    private final String mUrl;

    public UMWeb(String url)
    {
        mUrl = url;
    }

    public String toUrl()
    {
        return mUrl;
    }
}
