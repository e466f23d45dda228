/*
 * Shows a tab bar above a content area. Each tab comes from a TabViewHandler that gives a name and
 * a ready-made view. setTabHandler stores the handlers and rebuilds the tabs: it adds one
 * underlined tab per handler to the bar, puts all the tabs into a select manager, and on selection
 * swaps that handler's view into the content area. The first tab is selected at the end of each
 * rebuild. tabBeautyFilter and tabBeautyType create handlers whose names come from string
 * resources.
 */
package com.soldalix.live.module.bty.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldalix.live.module.bty.R;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;
import com.sd.lib.selection.views.FTabUnderline;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.libcore.view.FViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeautySettingsView extends FViewGroup
{
    private ViewGroup ll_beauty_tabs;
    private ViewGroup fl_beauty_content;

    /**
     * Handlers in tab order. A selected tab's index in the select manager is used to find its
     * handler in this list.
     */
    private List<TabViewHandler> mListTabHandler;

    private SelectManager<FTabUnderline> mSelectManager;

    public BeautySettingsView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.bty_view_beauty_settings);

        ll_beauty_tabs = findViewById(R.id.ll_beauty_tabs);
        fl_beauty_content = findViewById(R.id.fl_beauty_content);
    }

    public void setTabHandler(TabViewHandler... tabHandler)
    {
        // A null or empty argument clears the tab bar and leaves no handlers.
        if (tabHandler == null || tabHandler.length <= 0)
        {
            setListTabHandler(null);
        } else
        {
            setListTabHandler(Arrays.asList(tabHandler));
        }
    }

    private void setListTabHandler(List<TabViewHandler> listTabHandler)
    {
        mListTabHandler = listTabHandler;
        initTabs();
    }

    private void initTabs()
    {
        // Old tabs are removed first, so calling again does not add a second set.
        ll_beauty_tabs.removeAllViews();

        if (mListTabHandler == null || mListTabHandler.isEmpty())
            return;

        // Unselected tab text is 12dp in one gray, and selected text switches to a second gray.
        final PropertiesConfig tabConfig = new PropertiesConfig<TextViewProperties>()
        {
            @Override
            public void config(TextViewProperties normal, TextViewProperties selected)
            {
                normal.setTextSize(FResUtil.dp2px(12));
                normal.setTextColor(getResources().getColor(R.color.res_text_gray_s));

                selected.setTextColor(getResources().getColor(R.color.res_text_gray_l));
            }
        };

        // The underline is 18dp by 2dp, 6dp below the text. It has color 0 (transparent) when
        // unselected and a gray when selected, so only the selected tab shows a bar.
        final PropertiesConfig underlineConfig = new PropertiesConfig<ViewProperties>()
        {
            @Override
            public void config(ViewProperties normal, ViewProperties selected)
            {
                normal.setWidth(FResUtil.dp2px(18))
                        .setHeight(FResUtil.dp2px(2))
                        .setMarginTop(FResUtil.dp2px(6));

                normal.setBackgroundColor(0);
                selected.setBackgroundColor(getResources().getColor(R.color.res_text_gray_l));
            }
        };

        final List<FTabUnderline> listTab = new ArrayList<>(mListTabHandler.size());

        int index = 0;
        for (TabViewHandler item : mListTabHandler)
        {
            // index starts at 0, so only tabs after the first get a left margin in newTab.
            final FTabUnderline tab = newTab(index++);
            tab.tv_text.setText(item.getTabName());
            // Each tab starts unselected. The select manager picks one at the end of this method.
            FViewSelection.ofTextView(tab.tv_text).setConfig(tabConfig).setSelected(false);
            FViewSelection.ofView(tab.view_underline).setConfig(underlineConfig).setSelected(false);
            ll_beauty_tabs.addView(tab);
            listTab.add(tab);
        }

        getSelectManager().setItems(listTab);
        // When a tab is selected, its position maps back to a handler. That handler's view
        // replaces the content area's child. A null handler skips the swap.
        getSelectManager().addCallback(new SelectManager.Callback<FTabUnderline>()
        {
            @Override
            public void onSelectedChanged(boolean selected, FTabUnderline item)
            {
                if (selected)
                {
                    final int index = getSelectManager().indexOf(item);
                    final TabViewHandler tabViewHandler = FCollectionUtil.get(mListTabHandler, index);
                    if (tabViewHandler != null)
                    {
                        FViewUtil.replaceView(fl_beauty_content, tabViewHandler.getTabView());
                    }
                }
            }
        });

        // This runs after the callback is registered, so the first tab's view shows at once.
        getSelectManager().setSelected(0, true);
    }

    /**
     * Builds a wrap-content tab with 5dp padding on each side and a minimum height of 28dp. Every
     * tab but the first gets a 13dp left margin, so three tabs sit 13dp apart with no gap before
     * the first.
     */
    private FTabUnderline newTab(int index)
    {
        final int minPaddingH = FResUtil.dp2px(5);
        final FTabUnderline tab = new FTabUnderline(getContext(), null);
        tab.setPadding(minPaddingH, 0, minPaddingH, 0);
        tab.setMinimumHeight(FResUtil.dp2px(28));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (index > 0)
            params.leftMargin = FResUtil.dp2px(13);

        tab.setLayoutParams(params);

        return tab;
    }

    /**
     * Created lazily, and kept across rebuilds of the tabs.
     */
    private SelectManager<FTabUnderline> getSelectManager()
    {
        if (mSelectManager == null)
            mSelectManager = new FSelectViewManager<>();
        return mSelectManager;
    }

    public static TabViewHandler tabBeautyFilter(final View tabView)
    {
        return new TabViewHandler(tabView)
        {
            @Override
            public String getTabName()
            {
                return FResUtil.getResources().getString(R.string.bty_beauty_filter);
            }
        };
    }

    public static TabViewHandler tabBeautyType(final View tabView)
    {
        return new TabViewHandler(tabView)
        {
            @Override
            public String getTabName()
            {
                return FResUtil.getResources().getString(R.string.bty_beauty_type);
            }
        };
    }

    /**
     * Pairs a tab's view, fixed at construction, with a name supplied by the subclass.
     */
    public static abstract class TabViewHandler
    {
        private final View mTabView;

        public TabViewHandler(View tabView)
        {
            mTabView = tabView;
        }

        public final View getTabView()
        {
            return mTabView;
        }

        abstract public String getTabName();
    }
}
