/*
 * An online music page with no changes of its own. The select screen creates it for classified id
 * 99.
 */
package com.soldalix.live.module.smv.publish.appview;

import android.content.Context;
import android.util.AttributeSet;

public class SmvMyMusicAppView extends SmvOnlineMusicAppView
{
    public SmvMyMusicAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
