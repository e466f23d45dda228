// Stand-in for com.tencent.rtmp.TXVodPlayer: plays a url (a path, or an http url fetched in the background) as a
// timed track (its length read as TXVideoInfoReader reads it, else by the media framework) and reports begin,
// progress each second and end to its listener on the main looper; a file it can't read is a play error.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

/**
 * Keeps playback as a clock over the file's length and posts begin, per-second progress and end on
 * the main looper, but unlike the SDK it decodes and shows nothing: the view, render mode and mute
 * are ignored. An http url is downloaded whole into a temporary file only to learn its length,
 * before any event, where the SDK starts playing as data streams in.
 */
public class TXVodPlayer
{
    private static final long TICK = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ITXVodPlayListener mVodListener;
    private boolean mLoop;

    private String mUrl;
    private long mDuration;
    private long mPosition;
    private long mTickTime;
    private boolean mPlaying;

    public TXVodPlayer(Context context)
    {
    }

    public void setVodListener(ITXVodPlayListener listener)
    {
        mVodListener = listener;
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

    public void setLoop(boolean loop)
    {
        mLoop = loop;
    }

    public boolean enableHardwareDecode(boolean enable)
    {
        return true;
    }

    /**
     * Returns -1 for an empty url, otherwise 0.
     */
    public int startVodPlay(String url)
    {
        if (TextUtils.isEmpty(url))
            return -1;

        mHandler.removeCallbacksAndMessages(null);
        mUrl = url;
        mPosition = 0;
        mPlaying = true;
        if (!url.startsWith("http://") && !url.startsWith("https://"))
        {
            onDuration(url, readDuration(url));
            return 0;
        }
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final long duration = readDuration(url);
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onDuration(url, duration);
                    }
                });
            }
        }).start();
        return 0;
    }

    private void onDuration(String url, long duration)
    {
        if (!url.equals(mUrl))
            return;
        mDuration = duration;
        if (duration <= 0)
        {
            // a file that can't be read: PLAY_ERR_NET_DISCONNECT
            mPlaying = false;
            postPlayEvent(-2301, null);
            return;
        }
        postPlayEvent(2003, null);
        postPlayEvent(2004, null);
        if (mPlaying)
            scheduleTick();
    }

    public int stopPlay(boolean isNeedClearLastImg)
    {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mUrl = null;
        mPosition = 0;
        return 0;
    }

    public void pause()
    {
        if (mPlaying)
        {
            mHandler.removeCallbacks(mTickRunnable);
            mPosition = Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mTickTime);
            mPlaying = false;
        }
    }

    public void resume()
    {
        if (!mPlaying && mUrl != null && mPosition < mDuration)
        {
            mPlaying = true;
            scheduleTick();
        }
    }

    /**
     * @param time seconds
     */
    public void seek(int time)
    {
        if (mUrl == null)
            return;

        mPosition = Math.max(0, Math.min(mDuration, time * 1000L));
        if (mPlaying)
        {
            mHandler.removeCallbacks(mTickRunnable);
            scheduleTick();
        }
    }

    public boolean isPlaying()
    {
        return mPlaying;
    }

    private void scheduleTick()
    {
        mTickTime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTickRunnable, Math.min(TICK, mDuration - mPosition));
    }

    private final Runnable mTickRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            mPosition = Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mTickTime);

            final Bundle param = new Bundle();
            param.putInt("EVT_PLAY_PROGRESS", (int) (mPosition / 1000));
            param.putInt("EVT_PLAY_DURATION", (int) (mDuration / 1000));
            postPlayEvent(2005, param);

            if (mPosition < mDuration)
            {
                scheduleTick();
            } else
            {
                postPlayEvent(2006, null);
                if (mLoop)
                {
                    mPosition = 0;
                    scheduleTick();
                } else
                {
                    mPlaying = false;
                }
            }
        }
    };

    private void postPlayEvent(final int event, final Bundle param)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mVodListener != null)
                    mVodListener.onPlayEvent(TXVodPlayer.this, event, param == null ? new Bundle() : param);
            }
        });
    }

    /**
     * The file of a url: a local path as it is, an http(s) url fetched into a temporary file (null when it fails).
     */
    private static String localCopy(String url)
    {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            return url;
        try
        {
            final File file = File.createTempFile("vod", null);
            file.deleteOnExit();
            try (InputStream in = new URL(url).openStream())
            {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return file.getAbsolutePath();
        } catch (IOException e)
        {
            return null;
        }
    }

    private static long readDuration(String url)
    {
        final TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(localCopy(url));
        if (info != null)
            return info.duration;
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            if (url.startsWith("http://") || url.startsWith("https://"))
                retriever.setDataSource(url, new HashMap<String, String>());
            else
                retriever.setDataSource(url);

            final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null && Long.parseLong(duration) > 0)
                return Long.parseLong(duration);
        } catch (Exception e)
        {
            // unknown length
        } finally
        {
            try
            {
                retriever.release();
            } catch (Exception ignored)
            {
            }
        }
        return 0;
    }
}
