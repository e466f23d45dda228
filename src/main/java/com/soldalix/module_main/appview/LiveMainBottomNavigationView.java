/*
 * Bottom navigation with four tabs and a create-live button. Tapping a tab calls selectTab, which
 * marks only that tab as selected and tells the callback; tapping the tab that is already selected
 * reports a reselect instead. toggleNavigationMode renames the first three tabs to match the app
 * type and sets the background.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.module_common.appview.BaseAppView;

/**
 * 主页底部导航：四个页面和中间的开播按钮
 */
public class LiveMainBottomNavigationView extends BaseAppView {
    private TextView[] mTabs;
    private View iv_create_live;

    /**
     * -1 means no tab is selected yet, so the first selectTab call always counts as a change.
     */
    private int mSelectIndex = -1;
    private Callback mCallback;

    public LiveMainBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.view_live_main_bottom_navigation);
        // The array order sets the tab indexes: 0 home, 1 discovery, 2 ranking, 3 me.
        mTabs = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_home),
                (TextView) findViewById(R.id.tv_tab_discovery),
                (TextView) findViewById(R.id.tv_tab_ranking),
                (TextView) findViewById(R.id.tv_tab_me),
        };
        iv_create_live = findViewById(R.id.iv_create_live);
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        iv_create_live.setOnClickListener(this);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void selectTab(int index) {
        // Selecting the current tab again changes nothing and only reports onTabReselected.
        if (index == mSelectIndex) {
            if (mCallback != null)
                mCallback.onTabReselected(index);
            return;
        }
        mSelectIndex = index;
        // Only the tab at index is marked selected; an index outside 0 to 3 unmarks all four.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        if (mCallback != null)
            mCallback.onTabSelected(index);
    }

    /**
     * 重新选中某个页面（重新创建该页面的内容）
     */
    public void reselectTab(int index) {
        // Clearing the index to -1 makes selectTab treat the call as a new selection, so
        // onTabSelected fires instead of onTabReselected.
        mSelectIndex = -1;
        selectTab(index);
    }

    /**
     * 页面名称随应用类型：小视频版（app_type 1）是小视频、首页、消息、我的
     *
     * @param isSmallVideo true-在小视频上：导航栏背景透明
     */
    public void toggleNavigationMode(boolean isSmallVideo) {
        // App type 1 relabels tabs 0 to 2 to small video, home and chat; tab 3 keeps its text.
        final boolean smvApp = AppRuntimeWorker.getAppType() == 1;
        mTabs[0].setText(smvApp ? R.string.live_tab_small_video : R.string.live_main_tab_home);
        mTabs[1].setText(smvApp ? R.string.live_main_tab_home : R.string.live_main_tab_discovery);
        mTabs[2].setText(smvApp ? R.string.live_main_tab_chat : R.string.live_main_tab_ranking);
        // Transparent on small-video pages, white otherwise.
        setBackgroundResource(isSmallVideo ? android.R.color.transparent : R.color.white);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The create-live button goes straight to its callback and never changes the selected tab.
        if (v == iv_create_live) {
            if (mCallback != null)
                mCallback.onClickCreateLive(v);
            return;
        }
        for (int i = 0; i < mTabs.length; i++) {
            if (v == mTabs[i]) {
                selectTab(i);
                return;
            }
        }
    }

    public interface Callback {
        void onTabSelected(int index);

        void onTabReselected(int index);

        void onClickCreateLive(View v);
    }
}
