// Stand-in for Umeng share's com.umeng.socialize.ShareAction: a sharing service that can't be had here.
// share() prints the platform and text where the platform's share page would open, and reports the
// share to its listener, start then result, on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

public class ShareAction
{
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mText;

    public ShareAction(Activity activity)
    {
    }

    public ShareAction withText(String text)
    {
        mText = text;
        return this;
    }

    /**
     * The media is ignored here, unlike Umeng, which shares it along with the text.
     */
    public ShareAction withMedia(BaseMediaObject media)
    {
        return this;
    }

    public ShareAction withMedias(UMImage... medias)
    {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform)
    {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener)
    {
        mListener = listener;
        return this;
    }

    public void share()
    {
        final UMShareListener listener = mListener;
        final SHARE_MEDIA platform = mPlatform;
        System.out.println("[share] " + platform + ": " + mText);
        if (listener == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onStart(platform);
                if (platform == null)
                    listener.onError(null, new IllegalStateException("no platform"));
                else
                    listener.onResult(platform);
            }
        });
    }
}
