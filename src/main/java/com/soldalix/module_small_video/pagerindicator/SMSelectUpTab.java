/*
 * A tab item for a pager indicator that inflates a title and an underline and ties their look to
 * the selected state. Two selection configs hide the underline and use one title color when
 * unselected, and show the underline with another color when selected. The indicator drives the
 * change through onSelectChanged, and setData fills the title text.
 */
package com.soldalix.module_small_video.pagerindicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldalix.live.R;
import com.sd.lib.indicator.item.PagerIndicatorItem;
import com.sd.lib.indicator.model.PositionData;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;
import com.sd.lib.utils.context.FResUtil;

/**
 * 切换tab选中时的选中状态item
 */
public class SMSelectUpTab extends RelativeLayout implements PagerIndicatorItem {
    //顶部title文本
    private TextView tv_title;


    //当前item底部下划线
    private View view_underline;


    public SMSelectUpTab(Context context) {
        super(context);

        init();
    }

    private void init() {
        // Attaches the inflated layout to this view, so both lookups below need that layout to
        // hold these two ids.
        LayoutInflater.from(getContext()).inflate(R.layout.item_live_tab_underline_new, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        view_underline = (View) findViewById(R.id.iv_underline);


        //设置下划线的状态，在点击和没有点击的时候
        FViewSelection.ofView(getViewUnderline())
                .setConfig(new PropertiesConfig<ViewProperties>() {
                    @Override
                    public void config(ViewProperties unselectedProperties, ViewProperties selectedProperties) {
                        unselectedProperties.setVisibility(INVISIBLE);
                        selectedProperties.setVisibility(VISIBLE);
                    }
                })
                .setSelected(false);

        // The title color switches between two library color resources; both configs start
        // unselected, so a new tab shows its idle look before the indicator reports anything.
        FViewSelection.ofTextView(getTextViewTitle())
                .setConfig(new PropertiesConfig<TextViewProperties>() {
                    @Override
                    public void config(
                            TextViewProperties unselectedProperties,
                            TextViewProperties selectedProperties)
                    {
                        unselectedProperties.setTextColor(getResources().getColor(com.sd.lib.res.R.color.white));
                        selectedProperties.setTextColor(getResources().getColor(com.sd.lib.res.R.color.res_text_gray_s));
                    }
                })
                .setSelected(false);



        // Keeps short titles at least 40dp wide and gives the title 10dp of padding on each side,
        // converted to pixels.
        setMinimumWidth(FResUtil.dp2px(40));
        int padding = FResUtil.dp2px(10);
        getTextViewTitle().setPadding(padding, 0, padding, 0);
    }

    public void setData(String title) {
        getTextViewTitle().setText(title);
    }

    @Override
    public void onSelectChanged(boolean selected) {
        // Passes the indicator's selection on to this view's own selected state.
        setSelected(selected);
    }

    @Override
    public void onShowPercent(float percent, boolean isLeft, boolean isRight) {

    }

    public TextView getTextViewTitle() {
        return tv_title;
    }

    public View getViewUnderline() {
        return view_underline;
    }

    @Override
    public PositionData getPositionData() {
        return null;
    }
}
