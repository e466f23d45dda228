/*
 * Tab item whose title color and underline visibility each get an unselected and a selected
 * property set through FViewSelection. Both child views start in the unselected state, and setText
 * writes the title from a string resource or directly.
 */
package com.soldalix.live.module.society.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldalix.live.module.society.R;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;
import com.sd.lib.utils.FViewBinder;

public class SocietyDetailUnderlineTabView extends RelativeLayout
{
    private TextView mTvTitle;

    public SocietyDetailUnderlineTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.society_view_detail_underline_tab, this, true);

        mTvTitle = findViewById(R.id.tv_title);
        ImageView ivUnderline = findViewById(R.id.iv_underline);

        // Both colors come from the module's color resources, and setSelected(false) applies the
        // unselected color at once.
        FViewSelection.ofTextView(mTvTitle).setConfig(new PropertiesConfig<TextViewProperties>()
        {
            @Override
            public void config(TextViewProperties unselected, TextViewProperties selected)
            {
                unselected.setTextColor(getResources().getColor(R.color.society_detail_tab_textcolor_unselected));
                selected.setTextColor(getResources().getColor(R.color.society_detail_tab_textcolor_selected));
            }
        }).setSelected(false);

        FViewSelection.ofView(ivUnderline).setConfig(new PropertiesConfig<ViewProperties>()
        {
            @Override
            public void config(ViewProperties unselected, ViewProperties selected)
            {
                // INVISIBLE rather than GONE keeps the underline's space, so the layout does not
                // shift between states.
                unselected.setVisibility(INVISIBLE);
                selected.setVisibility(VISIBLE);
            }
        }).setSelected(false);
    }

    public void setText(int resId)
    {
        setText(getResources().getString(resId));
    }

    public void setText(CharSequence text)
    {
        FViewBinder.setTextView(mTvTitle, text, "");
    }

    public String getText()
    {
        return mTvTitle.getText().toString();
    }

}
