/*
 * Fixes the swipe filter view's item type to TCBeautyFilterModel without extra behavior; the
 * Context and AttributeSet constructor supports inflation from XML.
 */
package com.soldalix.live.module.bty.tencent.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.module.bty.appview.SwipeBeautyFilterView;
import com.soldalix.live.module.bty.tencent.model.TCBeautyFilterModel;

public class TCSwipeBeautyFilterView extends SwipeBeautyFilterView<TCBeautyFilterModel>
{
    public TCSwipeBeautyFilterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
