// Stand-in for com.tencent.ugc.TXVideoEditConstants: the UGC SDK's value types.
package com.tencent.ugc;

import android.graphics.Bitmap;

public class TXVideoEditConstants
{
    public static class TXVideoInfo
    {
        public Bitmap coverImage;
        public long duration;
        public float fps;
        public int width;
        public int height;
        public int audioSampleRate;
    }
}
