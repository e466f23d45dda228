/*
 * Tab item view for a pager indicator, built from its own inflated layout with a title and an
 * underline. The constructor runs init, which looks up the child views and registers
 * FViewSelection configs: the underline is invisible when normal and visible when selected, and
 * the title switches between two gray text colors. Both configs start in the unselected state.
 * When the indicator changes the selection, onSelectChanged passes it to this view's own
 * setSelected. setData sets the title text, and setLayoutParamsWidth can widen the tab afterwards
 * without stretching its inner content.
 */
package com.soldalix.live.module.smv.publish.pagerindicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldalix.live.module.smv.R;
import com.sd.lib.indicator.item.PagerIndicatorItem;
import com.sd.lib.indicator.model.PositionData;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;

public class SmvSelectUpTab extends RelativeLayout implements PagerIndicatorItem {

    private TextView tv_title;
    private View view_underline;
    private RelativeLayout rl_tab_parent;
    /**
     * Sets the tab's minimum width to t, then gives the inner layout a wrap-content size centred
     * in the tab, so any extra width becomes equal space on both sides.
     */
    public void setLayoutParamsWidth(int t){
        this.setMinimumWidth(t);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        rl_tab_parent.setLayoutParams(layoutParams);
    }
    public SmvSelectUpTab(Context context) {
        super(context);
        init();
    }



    private void init() {
        // Attaching to this view makes the layout's views its children, so the findViewById
        // lookups below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.smv_tab_select_up, this, true);
        rl_tab_parent = (RelativeLayout) findViewById(R.id.rl_tab_parent);
        tv_title = (TextView) findViewById(R.id.tv_title);
        view_underline = findViewById(R.id.iv_underline);

        FViewSelection.ofView(getViewUnderline()).setConfig(new PropertiesConfig<ViewProperties>() {
            @Override
            public void config(ViewProperties normal, ViewProperties selected) {
                normal.setVisibility(INVISIBLE);
                selected.setVisibility(VISIBLE);
            }
        }).setSelected(false);

        FViewSelection.ofTextView(getTextViewTitle()).setConfig(new PropertiesConfig<TextViewProperties>() {
            @Override
            public void config(TextViewProperties normal, TextViewProperties selected) {
                normal.setTextColor(getResources().getColor(R.color.res_text_gray_s));
                selected.setTextColor(getResources().getColor(R.color.res_text_gray_l));
            }
        }).setSelected(false);
    }

    public void setData(String info){
        getTextViewTitle().setText(info);
    }

    @Override
    public PositionData getPositionData() {
        return null;
    }

    @Override
    public void onShowPercent(float leavePercent, boolean leftToRight, boolean fromLeft) {

    }

    @Override
    public void onSelectChanged(boolean selected) {
        // Forwards the indicator's selection state to this view's selected state.
        setSelected(selected);
    }

    /**
     * tabTitle
     */
    public TextView getTextViewTitle() {
        return tv_title;
    }

    /**
     * tab滑动条
     */
    public View getViewUnderline() {
        return view_underline;
    }


}
