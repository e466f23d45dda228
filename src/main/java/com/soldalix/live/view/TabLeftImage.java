/*
 * A tab item made of a title and a left image, inflated in init(), which both constructors call.
 * init() also registers FViewSelection looks: the title switches from gray to the main colour, and
 * the image background switches from transparent to the main colour. Which look is shown follows
 * the view's selected state, which callers set on the tab; setTextTitle only changes the text.
 */
package com.soldalix.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.ImageViewProperties;
import com.sd.lib.selection.properties.TextViewProperties;

public class TabLeftImage extends FrameLayout
{

    public TextView mTvTitle;
    public ImageView mIvLeft;

    public TabLeftImage(Context context)
    {
        super(context);
        init();
    }

    public TabLeftImage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    protected void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tab_left_image, this, true);
        mTvTitle = findViewById(R.id.tv_title);
        mIvLeft = findViewById(R.id.iv_left);

        // Only the colour differs between states; the title text itself is not tied to selection.
        FViewSelection.ofTextView(mTvTitle)
                .setConfig(new PropertiesConfig<TextViewProperties>()
                {
                    @Override
                    public void config(TextViewProperties propertiesNormal, TextViewProperties propertiesSelected)
                    {
                        propertiesNormal.setTextColor(getResources().getColor(R.color.res_text_gray_s));
                        propertiesSelected.setTextColor(getResources().getColor(R.color.res_main_color));
                    }
                });

        // The selected state is marked by filling the image's background with the main colour, not
        // by swapping the image.
        FViewSelection.ofImageView(mIvLeft).
                setConfig(new PropertiesConfig<ImageViewProperties>()
                {
                    @Override
                    public void config(ImageViewProperties propertiesNormal, ImageViewProperties propertiesSelected)
                    {
                        // Transparent in the normal state, so the image background is hidden
                        // unless the tab is selected.
                        propertiesNormal.setBackgroundColor(Color.TRANSPARENT);
                        propertiesSelected.setBackgroundColor(getResources().getColor(R.color.res_main_color));
                    }
                });
    }

    public void setTextTitle(String title)
    {
        mTvTitle.setText(title);
    }
}
