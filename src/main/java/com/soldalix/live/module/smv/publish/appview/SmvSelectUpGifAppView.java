/*
 * Reuses the video grid unchanged, so it lists the same videos and opens the cutter on tap.
 */
package com.soldalix.live.module.smv.publish.appview;

import android.content.Context;
import android.util.AttributeSet;

public class SmvSelectUpGifAppView extends SmvSelectUpVideoAppView
{
    public SmvSelectUpGifAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }
}
