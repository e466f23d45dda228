// Stand-in for com.sd.lib.viewpager.FViewPager: the androidx ViewPager.
package com.sd.lib.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class FViewPager extends ViewPager
{
    public FViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
