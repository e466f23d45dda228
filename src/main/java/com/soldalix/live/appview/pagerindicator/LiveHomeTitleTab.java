/*
 * A tab item for a paging indicator, inflated from one layout, with a title, an underline and a
 * location icon. init links each child to a pair of normal and selected property sets and starts
 * them all unselected. After that, the indicator changes the look only through onSelectChanged,
 * which sets this layout's selected state. setData stores the model and copies its title into the
 * text view. Swipe progress is ignored, and no position data is supplied.
 */
package com.soldalix.live.appview.pagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.HomeTabTitleModel;
import com.sd.lib.indicator.item.PagerIndicatorItem;
import com.sd.lib.indicator.model.PositionData;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.ImageViewProperties;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;

public class LiveHomeTitleTab extends RelativeLayout implements PagerIndicatorItem {
    private TextView tv_title;
    private View view_underline;
    private ImageView iv_location_menu;
    /**
     * Holds the last model passed to setData and returned by getData; it may be null.
     */
    private HomeTabTitleModel mData;

    public LiveHomeTitleTab(Context context) {
        super(context);
        init();
    }

    public LiveHomeTitleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing true attaches the inflated children to this layout, so findViewById below can
        // find them; the underline is looked up by the id iv_underline.
        LayoutInflater.from(getContext()).inflate(R.layout.item_live_tab_underline_new, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        view_underline = findViewById(R.id.iv_underline);
        iv_location_menu = (ImageView) findViewById(R.id.iv_location_menu);

        // The underline is invisible while unselected and visible while selected;
        // setSelected(false) puts it in the unselected state from the start.
        FViewSelection.ofView(getViewUnderline())
                .setConfig(new PropertiesConfig<ViewProperties>() {
                    @Override
                    public void config(ViewProperties normalProperties, ViewProperties selectedProperties) {
                        normalProperties
                                .setVisibility(View.INVISIBLE);//未选中的时候显示的data

                        selectedProperties//选中的时候显示的data
                                .setVisibility(View.VISIBLE);
                    }
                })
                .setSelected(false);

        // Both states use the same white, so selection does not change the title color.
        FViewSelection.ofTextView(getTextViewTitle())
                .setConfig(new PropertiesConfig<TextViewProperties>() {
                    @Override
                    public void config(TextViewProperties normalProperties, TextViewProperties selectedProperties) {
                        normalProperties
                                .setTextColor(getResources().getColor(R.color.white));//未选中的时候显示的data

                        selectedProperties//选中的时候显示的data
                                .setTextColor(getResources().getColor(R.color.white));
                    }
                })
                .setSelected(false);

        // Selection only picks between the two icon drawables; whether the icon appears at all is
        // set separately by showLocationMenu.
        FViewSelection.ofImageView(getViewLocationMenu())
                .setConfig(new PropertiesConfig<ImageViewProperties>() {
                    @Override
                    public void config(ImageViewProperties normalProperties, ImageViewProperties selectedProperties) {
                        normalProperties
                                .setImageResId(R.drawable.home_tab_location_hot);//未选中的时候显示的data

                        selectedProperties//选中的时候显示的data
                                .setImageResId(R.drawable.home_tab_location_down);
                    }
                })
                .setSelected(false);

        // Gives the tab a 60dp minimum width and the title 6dp of padding on each side.
        setMinimumWidth(FResUtil.dp2px(60));

        int padding = FResUtil.dp2px(6);
        getTextViewTitle().setPadding(padding, 0, padding, 0);
    }

    public void setData(HomeTabTitleModel data) {
        mData = data;
        // A null model is still stored, but the title keeps whatever text it showed before.
        if (data != null) {
            getTextViewTitle().setText(data.getTitle());
        }
    }

    public void showLocationMenu(boolean showMenu) {
        // This is independent of selection: a selected tab can still have its icon hidden.
        FViewUtil.setVisibleOrGone(getViewLocationMenu(), showMenu);
    }

    public HomeTabTitleModel getData() {
        return mData;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        // ViewGroup.setSelected also passes the state to the child views, so the title, underline
        // and icon switch together.
        setSelected(selected);
    }

    /**
     * Swipe progress is ignored; the tab changes only when a selection change arrives.
     */
    @Override
    public void onShowPercent(float percent, boolean leftToRight, boolean selected) {
    }

    /**
     * Returns null, so this item offers no position data of its own.
     */
    @Override
    public PositionData getPositionData() {
        return null;
    }

    public ImageView getViewLocationMenu() {
        return iv_location_menu;
    }

    public TextView getTextViewTitle() {
        return tv_title;
    }

    public View getViewUnderline() {
        return view_underline;
    }
}
