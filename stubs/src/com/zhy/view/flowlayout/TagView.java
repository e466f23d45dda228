// Stand-in for com.zhy.view.flowlayout.TagView (flowlayout-lib, not served): the frame that
// TagFlowLayout puts around each view its adapter gives.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TagView extends FrameLayout
{
    public TagView(Context context)
    {
        super(context);
    }

    public View getTagView()
    {
        return getChildAt(0);
    }
}
