/*
 * Holds one beauty list cell loaded from a layout, with its image, progress label and name label
 * as public fields for an adapter to fill. setSelected also changes the name text color. The
 * constructor calls it with false, so a new cell starts with the unselected color.
 */
package com.soldalix.live.module.bty.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldalix.live.module.bty.R;
import com.sd.libcore.view.FViewGroup;

public class BeautyItemView extends FViewGroup
{
    public ImageView iv_image;
    public TextView tv_progress;
    public TextView tv_name;

    public BeautyItemView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.bty_view_beauty_item);

        iv_image = findViewById(R.id.iv_image);
        tv_progress = findViewById(R.id.tv_progress);
        tv_name = findViewById(R.id.tv_name);

        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        if (selected)
            tv_name.setTextColor(getResources().getColor(R.color.res_text_gray_l));
        else
            tv_name.setTextColor(getResources().getColor(R.color.res_text_gray_s));
    }
}
