/*
 * A paging indicator tab that wraps one FTabUnderline and styles its text and underline through
 * two property configs, each with a normal and a selected state. init builds the tab, attaches
 * both configs, adds it as the only child and marks it unselected. onSelectChanged then forwards
 * each selection change to that inner tab. Swipe progress is ignored, and no position data is
 * supplied.
 */
package com.soldalix.live.appview.pagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.soldalix.live.R;
import com.sd.lib.indicator.item.PagerIndicatorItem;
import com.sd.lib.indicator.model.PositionData;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;
import com.sd.lib.selection.views.FTabUnderline;
import com.sd.lib.utils.context.FResUtil;

public class TabUnderlineIndicator extends LinearLayout implements PagerIndicatorItem {

    private FTabUnderline mTab;

    /**
     * Unselected text is gray at sp2px(12), with a top padding of 5 that is not passed through
     * dp2px. Selected text uses the main color at sp2px(14), with 5dp bottom padding and no top
     * padding. Both states keep 15dp of left and right padding.
     */
    final PropertiesConfig<TextViewProperties> configText = new PropertiesConfig<TextViewProperties>() {
        @Override
        public void config(TextViewProperties normalProperties, TextViewProperties selectedProperties) {
            normalProperties.setTextColor(getContext().getResources().getColor(R.color.res_text_gray_s));
            selectedProperties.setTextColor(getContext().getResources().getColor(R.color.res_main_color));
            normalProperties.setPaddingTop(5);
            selectedProperties.setPaddingBottom(FResUtil.dp2px(5));
            selectedProperties.setPaddingTop(0);
            normalProperties.setPaddingLeft(FResUtil.dp2px(15));
            selectedProperties.setPaddingLeft(FResUtil.dp2px(15));
            normalProperties.setPaddingRight(FResUtil.dp2px(15));
            selectedProperties.setPaddingRight(FResUtil.dp2px(15));
            normalProperties.setTextSize(FResUtil.sp2px(12));
            selectedProperties.setTextSize(FResUtil.sp2px(14));
        }
    };

    /**
     * When unselected, the underline has only a transparent background; when selected, it gets a
     * gradient drawable and a fixed size of 30dp by 3dp.
     */
    final PropertiesConfig<ViewProperties> configUnderline = new PropertiesConfig<ViewProperties>() {
        @Override
        public void config(ViewProperties normalProperties, ViewProperties selectedProperties) {
            normalProperties.setBackgroundColor(Color.TRANSPARENT);
            selectedProperties.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.res_layer_main_color_gradient_0_corner_l))
                    .setWidth(FResUtil.dp2px(30))
                    .setHeight(FResUtil.dp2px(3));
        }
    };

    public TabUnderlineIndicator(Context context) {
        super(context);
        init();
    }

    public TabUnderlineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabUnderlineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This runs after the field initializers, so configText and configUnderline are already set.
     * The tab is built with null attributes, so its look comes only from the calls here.
     */
    private void init() {
        mTab = new FTabUnderline(getContext(), null);
        // This 14sp is only the starting size; the text config also sets a size for each state.
        mTab.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        FViewSelection.ofTextView(mTab.tv_text)
                .setConfig(configText)
                .setSelected(false);
        FViewSelection.ofView(mTab.view_underline).setConfig(configUnderline).setSelected(false);
        addView(mTab);
        // After the tab is added, this puts the inner tab itself into the unselected state as
        // well.
        onSelectChanged(false);
    }

    public FTabUnderline getTabUnderline() {
        return mTab;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        // Selection is set on the wrapped tab, not on this layout.
        getTabUnderline().setSelected(selected);
    }

    @Override
    public void onShowPercent(float percent, boolean leftToRight, boolean selected) {

    }

    @Override
    public PositionData getPositionData() {
        return null;
    }
}
