/*
 * Common base view for the picture and video grids; it only forwards the constructor to FAppView.
 */
package com.soldalix.live.module.smv.publish.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.sd.libcore.view.FAppView;

public class SmvSelectUpContentAppView extends FAppView
{

    public SmvSelectUpContentAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
