// Stand-in for com.tencent.ugc.TXVideoEditConstants: the UGC SDK's value types and result codes.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class TXVideoEditConstants
{
    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_FAILED = -1;
    public static final int JOINER_RESULT_OK = 0;
    public static final int JOINER_RESULT_FAILED = -1;

    public static final int PREVIEW_RENDER_MODE_FILL_SCREEN = 1;
    public static final int PREVIEW_RENDER_MODE_FILL_EDGE = 2;

    public static final int VIDEO_COMPRESSED_720P = 3;

    public static class TXVideoInfo
    {
        public Bitmap coverImage;
        public long duration;
        public float fps;
        public int width;
        public int height;
        public int audioSampleRate;
    }

    public static class TXGenerateResult
    {
        public int retCode;
        public String descMsg;
    }

    public static class TXJoinerResult
    {
        public int retCode;
        public String descMsg;
    }

    public static class TXPreviewParam
    {
        public FrameLayout videoView;
        public int renderMode;
    }

    public static class TXRect
    {
        public float x;
        public float y;
        public float width;
    }

    public static class TXAbsoluteRect
    {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public static class TXSpeed
    {
        public int speedLevel;
        public long startTime;
        public long endTime;
    }

    public static class TXThumbnail
    {
        public int count;
        public int width;
        public int height;
    }
}
