/*
 * Tab strip of the user home that switches between profile info, live replays and short videos.
 * Selecting a tab calls attach(true) on that tab's lazily created content view. Each content view
 * is bound to the shared fl_tab_content container when it is created. bindData forwards the home
 * model to the info and live views and creates them on demand even if their tabs were never
 * selected. The video view gets no model and reads the user id through an overridden getUserId.
 */
package com.soldalix.live.appview.userhome;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.soldalix.live.R;
import com.soldalix.live.model.App_user_homeActModel;
import com.soldalix.module_small_video.appview.SMVOtherVideoListView;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;
import com.sd.lib.selection.views.FTabUnderline;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.context.FResUtil;

public class LiveUserHomeTabsView extends LiveUserHomeBaseView
{
    private FTabUnderline tab_info;
    /**
     * 直播
     */
    private FTabUnderline tab_live;
    /**
     * 小视频
     */
    private FTabUnderline tab_video;

    /**
     * Selection manager over the three tabs; its callback is the only place where content views
     * are attached.
     */
    private FSelectViewManager<FTabUnderline> mSelectManager = new FSelectViewManager<>();

    private LiveUserHomeTabInfoView mTabInfoView;
    private LiveUserHomeTabLiveView mTabLiveView;
    private SMVOtherVideoListView mTabVideoView;

    public LiveUserHomeTabsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        super.onBaseInit();
        setContentView(R.layout.view_live_user_home_tabs);

        tab_info = (FTabUnderline) findViewById(R.id.tab_info);
        tab_live = (FTabUnderline) findViewById(R.id.tab_live);
        tab_video = (FTabUnderline) findViewById(R.id.tab_video);

        initTabs();
    }

    private void initTabs()
    {
        // Text style per state: gray in out and main colour in none, both with 8dp bottom padding
        // so the label does not shift between states.
        final PropertiesConfig<TextViewProperties> textViewPropertiesConfig = new PropertiesConfig<TextViewProperties>()
        {
            @Override
            public void config(TextViewProperties out, TextViewProperties none)
            {
                out.setTextColor(getResources().getColor(R.color.res_text_gray_m));
                none.setTextColor(getResources().getColor(R.color.res_main_color));
                out.setPaddingBottom(FResUtil.dp2px(8));
                none.setPaddingBottom(FResUtil.dp2px(8));
            }
        };

        // Underline style per state: in out it is 13dp wide and transparent, in none it is filled
        // with the main colour.
        final PropertiesConfig<ViewProperties> viewPropertiesConfig = new PropertiesConfig<ViewProperties>()
        {
            @Override
            public void config(ViewProperties out, ViewProperties none)
            {
                out.setWidth(FResUtil.dp2px(13));
                out.setBackgroundColor(Color.TRANSPARENT);
                none.setBackgroundColor(getResources().getColor(R.color.res_main_color));
            }
        };

        tab_info.tv_text.setText("主页");
        // The text and underline of every tab start in the unselected state.
        FViewSelection.ofTextView(tab_info.tv_text).setConfig(textViewPropertiesConfig).setSelected(false);
        FViewSelection.ofView(tab_info.view_underline).setConfig(viewPropertiesConfig).setSelected(false);

        tab_live.tv_text.setText("直播");
        FViewSelection.ofTextView(tab_live.tv_text).setConfig(textViewPropertiesConfig).setSelected(false);
        FViewSelection.ofView(tab_live.view_underline).setConfig(viewPropertiesConfig).setSelected(false);

        tab_video.tv_text.setText("小视频");
        FViewSelection.ofTextView(tab_video.tv_text).setConfig(textViewPropertiesConfig).setSelected(false);
        FViewSelection.ofView(tab_video.view_underline).setConfig(viewPropertiesConfig).setSelected(false);

        mSelectManager.addCallback(new SelectManager.Callback<FTabUnderline>()
        {
            @Override
            public void onSelectedChanged(boolean selected, FTabUnderline item)
            {
                if (selected)
                {
                    if (item == tab_info)
                    {
                        getTabInfoView().attach(true);
                    } else if (item == tab_live)
                    {
                        getTabLiveView().attach(true);
                    } else if (item == tab_video)
                    {
                        getTabVideoView().attach(true);
                    }
                }
            }
        });
        mSelectManager.setItems(tab_info, tab_live, tab_video);
        // Selecting the info tab here creates the info view and attaches it as the first content.
        mSelectManager.performClick(tab_info);
    }

    @Override
    public void bindData(App_user_homeActModel model)
    {
        super.bindData(model);
        // The info and live views are built here if needed; building the live view starts its
        // first request.
        getTabInfoView().bindData(model);
        getTabLiveView().bindData(model);
    }

    private LiveUserHomeTabInfoView getTabInfoView()
    {
        if (mTabInfoView == null)
        {
            // Created with a null AttributeSet and bound to fl_tab_content once; later calls
            // return the same instance.
            mTabInfoView = new LiveUserHomeTabInfoView(getContext(), null);
            mTabInfoView.setContainer(findViewById(R.id.fl_tab_content));
        }
        return mTabInfoView;
    }

    private LiveUserHomeTabLiveView getTabLiveView()
    {
        if (mTabLiveView == null)
        {
            // Same lazy pattern. Its constructor hooks into the activity's scroll view and
            // requests data.
            mTabLiveView = new LiveUserHomeTabLiveView(getContext(), null);
            mTabLiveView.setContainer(findViewById(R.id.fl_tab_content));
        }
        return mTabLiveView;
    }

    private SMVOtherVideoListView getTabVideoView()
    {
        if (mTabVideoView == null)
        {
            // Anonymous subclass so the video list uses this view's user id, the intent's
            // extra_user_id, instead of its own getUserId.
            mTabVideoView = new SMVOtherVideoListView(getContext(), null)
            {
                @Override
                public String getUserId()
                {
                    return LiveUserHomeTabsView.this.getUserId();
                }
            };
            mTabVideoView.setContainer(findViewById(R.id.fl_tab_content));
        }
        return mTabVideoView;
    }
}
