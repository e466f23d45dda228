/*
 * Inflates a layout with an icon and a label into this frame and exposes both as public fields,
 * which LiveSelectLiveView sets directly; the icon shows whatever the layout defines until it is
 * set.
 */
package com.soldalix.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;

/**
 * 性别筛选项：图标和文字
 */
public class LiveSelectSexViewNew extends FrameLayout
{
    public ImageView ivSex;
    public TextView tvSex;

    public LiveSelectSexViewNew(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_select_sex, this, true);
        ivSex = findViewById(R.id.iv_sex);
        tvSex = findViewById(R.id.tv_sex);
    }
}
