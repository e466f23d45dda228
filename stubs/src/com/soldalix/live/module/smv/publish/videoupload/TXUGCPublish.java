// Stand-in for Tencent's video upload helper (TXUGCPublish, shipped as source beside the UGC SDK):
// with the signature from the app's server it uploads the video and its cover over HTTP to the
// server's /vod/upload (the app's server_url setting, as HostManager reads it) on a background
// thread, reporting the bytes sent and the URLs of the uploaded files on the main looper.
package com.soldalix.live.module.smv.publish.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.live.common.HostManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class TXUGCPublish
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    private volatile boolean mPublishing;

    public TXUGCPublish(Context context)
    {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener)
    {
        mListener = listener;
    }

    /**
     * 0 when the upload started; otherwise the error code, also reported to the listener.
     */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param)
    {
        int code = TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
        if (mPublishing)
            code = TXUGCPublishTypeDef.PUBLISH_RESULT_BUSY;
        else if (param == null || TextUtils.isEmpty(param.signature))
            code = TXUGCPublishTypeDef.PUBLISH_RESULT_NO_SIGNATURE;
        else if (TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).isFile())
            code = TXUGCPublishTypeDef.PUBLISH_RESULT_NO_VIDEO;

        if (code != TXUGCPublishTypeDef.PUBLISH_RESULT_OK)
        {
            complete(code, "publish param error", null, null);
            return code;
        }

        mPublishing = true;
        final File video = new File(param.videoPath);
        final File cover = TextUtils.isEmpty(param.coverPath) ? null : new File(param.coverPath);
        final long total = video.length() + (cover != null && cover.isFile() ? cover.length() : 0);
        // This sends the files to the app's own server instead of Tencent Cloud VOD, which is
        // where the real helper uploads them.
        final String server = HostManager.getInstance().getServerUrl();
        new Thread(() ->
        {
            try
            {
                final long[] sent = {0};
                final String videoURL = upload(server, param.signature, video, sent, total);
                String coverURL = null;
                if (cover != null && cover.isFile())
                    coverURL = upload(server, param.signature, cover, sent, total);
                complete(TXUGCPublishTypeDef.PUBLISH_RESULT_OK, "publish success", videoURL, coverURL);
            } catch (Exception e)
            {
                complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, String.valueOf(e.getMessage()), null, null);
            }
        }, "TXUGCPublish").start();
        return 0;
    }

    private String upload(String server, String signature, File file, long[] sent, long total) throws IOException
    {
        final URL url = new URL(server + "/vod/upload?signature=" + URLEncoder.encode(signature, "UTF-8")
                + "&name=" + URLEncoder.encode(file.getName(), "UTF-8"));
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try
        {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream())
            {
                final byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, count);
                    sent[0] += count;
                    final long uploadBytes = sent[0];
                    mHandler.post(() ->
                    {
                        if (mListener != null)
                            mListener.onPublishProgress(uploadBytes, total);
                    });
                }
            }
            final boolean ok = connection.getResponseCode() == 200;
            try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream())
            {
                final String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!ok)
                    throw new IOException(text);
                final JSONObject object = JSON.parseObject(text);
                return object.getString("url");
            }
        } finally
        {
            connection.disconnect();
        }
    }

    private void complete(int code, String desc, String videoURL, String coverURL)
    {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = code;
        result.descMsg = desc;
        result.videoURL = videoURL;
        result.coverURL = coverURL;
        // The videoId here is the last path segment of the returned URL, not a file id issued by
        // Tencent Cloud VOD as the real helper reports.
        if (videoURL != null)
            result.videoId = videoURL.substring(videoURL.lastIndexOf('/') + 1);
        mHandler.post(() ->
        {
            if (code != TXUGCPublishTypeDef.PUBLISH_RESULT_BUSY)
                mPublishing = false;
            if (mListener != null)
                mListener.onPublishComplete(result);
        });
    }
}
