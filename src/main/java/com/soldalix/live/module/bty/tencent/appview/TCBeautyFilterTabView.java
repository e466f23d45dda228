/*
 * Binds the generic filter tab view to TCBeautyFilterModel and adds nothing else; the
 * context-and-attributes constructor is the one layout inflation calls.
 */
package com.soldalix.live.module.bty.tencent.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.module.bty.appview.BeautyFilterTabView;
import com.soldalix.live.module.bty.tencent.model.TCBeautyFilterModel;

public class TCBeautyFilterTabView extends BeautyFilterTabView<TCBeautyFilterModel>
{
    public TCBeautyFilterTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
