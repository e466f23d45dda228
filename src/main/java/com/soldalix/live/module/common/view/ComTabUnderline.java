/*
 * Tab item made of a title and an underline, inflated from com_view_tab_underline into this frame.
 * Both constructors run init, which binds the two views and registers selection styles with
 * FViewSelection: when selected, the title switches from gray to the main color and the underline
 * from invisible to visible. The getters expose both views to callers.
 */
package com.soldalix.live.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldalix.live.module.common.R;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;

/**
 * 带下划线的Tab
 */
public class ComTabUnderline extends FrameLayout {
    private TextView tv_title;
    private View view_underline;

    public ComTabUnderline(Context context) {
        super(context);
        init();
    }

    public ComTabUnderline(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.com_view_tab_underline, this, true);
        tv_title = findViewById(R.id.tv_title);
        view_underline = findViewById(R.id.iv_underline);

        FViewSelection.ofTextView(getTextViewTitle())
                .setConfig(new PropertiesConfig<TextViewProperties>() {
                    @Override
                    public void config(TextViewProperties normalProperties, TextViewProperties selectedProperties) {
                        normalProperties.setTextColor(getResources().getColor(R.color.res_text_gray_s));
                        selectedProperties.setTextColor(getResources().getColor(R.color.res_main_color));
                    }
                })
                .setSelected(false);

        FViewSelection.ofView(getViewUnderline())
                .setConfig(new PropertiesConfig<ViewProperties>() {
                    @Override
                    public void config(ViewProperties normalProperties, ViewProperties selectedProperties) {
                        // INVISIBLE rather than GONE keeps the underline's space, so selecting a
                        // tab does not shift its layout.
                        normalProperties.setVisibility(View.INVISIBLE);
                        selectedProperties.setVisibility(View.VISIBLE);
                    }
                })
                .setSelected(false);
    }

    /**
     * 返回主标题
     */
    public TextView getTextViewTitle() {
        return tv_title;
    }

    /**
     * 图标下方线的View
     */
    public View getViewUnderline() {
        return view_underline;
    }

}
