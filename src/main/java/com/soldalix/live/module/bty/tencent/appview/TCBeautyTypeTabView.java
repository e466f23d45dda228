/*
 * Binds the generic type tab view to TCBeautyTypeModel with no added behavior; its two-argument
 * constructor lets layouts inflate it.
 */
package com.soldalix.live.module.bty.tencent.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.module.bty.appview.BeautyTypeTabView;
import com.soldalix.live.module.bty.tencent.model.TCBeautyTypeModel;

public class TCBeautyTypeTabView extends BeautyTypeTabView<TCBeautyTypeModel>
{
    public TCBeautyTypeTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
