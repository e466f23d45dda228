/*
 * Reads a local video file's metadata through the Tencent UGC TXVideoInfoReader and copies cover
 * image, duration, size, frame rate and audio sample rate into a new LocalVideoInfo subclass, or
 * returns null when the reader yields nothing.
 */
package com.soldalix.live.module.livesdk.tencent.common;

import com.soldalix.live.module.livesdk.common.LocalVideoInfo;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

public class TCLocalVideoInfo extends LocalVideoInfo
{
    public static TCLocalVideoInfo from(String filePath)
    {
        final TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(filePath);
        if (info == null)
            return null;

        final TCLocalVideoInfo localVideoInfo = new TCLocalVideoInfo();
        localVideoInfo.coverImage = info.coverImage;
        localVideoInfo.duration = info.duration;
        localVideoInfo.width = info.width;
        localVideoInfo.height = info.height;
        // The reader's fps is cast to int, so any fraction is dropped: 29.97 becomes 29.
        localVideoInfo.fps = (int) info.fps;
        localVideoInfo.audioSampleRate = info.audioSampleRate;
        return localVideoInfo;
    }
}
