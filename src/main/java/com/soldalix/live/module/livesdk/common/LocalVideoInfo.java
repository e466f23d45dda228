/*
 * Adds duration, audio sample rate and a cover image to VideoInfo's size and frame rate.
 */
package com.soldalix.live.module.livesdk.common;

import android.graphics.Bitmap;

public class LocalVideoInfo extends VideoInfo
{
    public long duration;
    public int audioSampleRate;
    public Bitmap coverImage;
}
