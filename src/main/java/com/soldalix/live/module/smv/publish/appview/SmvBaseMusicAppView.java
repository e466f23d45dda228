/*
 * Common base view for the music list pages. Here requestMusicList does nothing, so subclasses
 * override it to fill their list.
 */
package com.soldalix.live.module.smv.publish.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.sd.libcore.view.FAppView;

public class SmvBaseMusicAppView extends FAppView
{
    public SmvBaseMusicAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void requestMusicList(int classified)
    {

    }
}
