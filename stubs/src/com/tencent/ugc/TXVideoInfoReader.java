// Stand-in for com.tencent.ugc.TXVideoInfoReader: reads a video file's size, length, frame rate and
// first frame through the media framework, or from the file that the recorder and editor stand-ins wrote.
package com.tencent.ugc;

import android.media.MediaMetadataRetriever;

import java.io.File;

public class TXVideoInfoReader
{
    private static final TXVideoInfoReader sInstance = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance()
    {
        return sInstance;
    }

    /**
     * Null when the file does not exist or can't be read as media.
     */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path)
    {
        if (path == null || !new File(path).isFile())
            return null;

        final UGCVideoFile file = UGCVideoFile.read(path);
        if (file != null)
            return file.toInfo();

        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            retriever.setDataSource(path);
            final TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
            info.duration = toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.width = (int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.audioSampleRate = (int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_SAMPLERATE));
            // Capture frame rate is often absent, which gives fps 0 here; the real reader gives
            // the stream's frame rate.
            final String fps = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
            info.fps = fps == null ? 0 : Float.parseFloat(fps);
            info.coverImage = retriever.getFrameAtTime(0);
            return info;
        } catch (Exception e)
        {
            return null;
        } finally
        {
            try
            {
                retriever.release();
            } catch (Exception ignored)
            {
            }
        }
    }

    private static long toLong(String value)
    {
        if (value == null)
            return 0;
        try
        {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
