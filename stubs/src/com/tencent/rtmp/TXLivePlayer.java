// Stand-in for com.tencent.rtmp.TXLivePlayer: checks the url against the play type and reports the
// first frame and play begin (or the failed accelerated url) to its listener on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ITXLivePlayListener mPlayListener;
    private String mUrl;

    public TXLivePlayer(Context context)
    {
    }

    public void setConfig(TXLivePlayConfig config)
    {
    }

    public void setPlayListener(ITXLivePlayListener listener)
    {
        mPlayListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view)
    {
    }

    public void setRenderMode(int mode)
    {
    }

    public void setMute(boolean mute)
    {
    }

    public boolean enableHardwareDecode(boolean enable)
    {
        return true;
    }

    /**
     * Type 0 plays rtmp, 1 http flv, 5 the accelerated rtmp stream, which needs a signed url
     * (txSecret); returns -1 for an empty url and -2 when the url does not fit the type.
     */
    public int startLivePlay(String url, int type)
    {
        if (TextUtils.isEmpty(url))
            return -1;

        final boolean rtmp = url.startsWith("rtmp://");
        final boolean flv = (url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv");
        if (!((type == 0 || type == 5) && rtmp) && !(type == 1 && flv))
            return -2;

        mHandler.removeCallbacksAndMessages(null);
        mUrl = url;
        if (type == 5 && !url.contains("txSecret="))
        {
            postPlayEvent(-2302);
        } else
        {
            // No stream is opened. In this stub both begin events follow the url check at once,
            // while the real player sends them once the stream plays.
            postPlayEvent(2003);
            postPlayEvent(2004);
        }
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg)
    {
        mHandler.removeCallbacksAndMessages(null);
        mUrl = null;
        return 0;
    }

    private void postPlayEvent(final int event)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mPlayListener != null)
                {
                    final Bundle param = new Bundle();
                    param.putString("EVT_MSG", mUrl);
                    mPlayListener.onPlayEvent(event, param);
                }
            }
        });
    }
}
