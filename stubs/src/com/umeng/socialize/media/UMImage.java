// Stand-in for Umeng share's com.umeng.socialize.media.UMImage: an image given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject
{
    public UMImage(Context context, String url)
    {
    }
}
