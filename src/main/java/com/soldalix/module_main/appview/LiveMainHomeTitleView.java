/*
 * Home title bar holding the page indicator and the search and message buttons. The owner connects
 * the indicator through setViewPager and setAdapter; the two buttons open their screens from
 * onClick.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.activity.LiveChatC2CActivity;
import com.soldalix.live.activity.LiveSearchUserActivity;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.indicator.adapter.PagerIndicatorAdapter;
import com.sd.lib.indicator.view.PagerIndicator;
import com.sd.lib.viewpager.FViewPager;

/**
 * 首页标题栏：页面指示器、搜索、消息
 */
public class LiveMainHomeTitleView extends BaseAppView {
    private PagerIndicator view_indicator;
    private View iv_search;
    private View iv_msg;

    public LiveMainHomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.view_live_main_home_title);
        view_indicator = (PagerIndicator) findViewById(R.id.view_indicator);
        iv_search = findViewById(R.id.iv_search);
        iv_msg = findViewById(R.id.iv_msg);
        iv_search.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
    }

    /**
     * Exposes the search and message buttons to the owner.
     */
    public View getViewSearch() {
        return iv_search;
    }

    public View getViewMsg() {
        return iv_msg;
    }

    /**
     * Connects the indicator to the pager; the caller also sets the adapter that builds each tab.
     */
    public void setViewPager(FViewPager viewPager) {
        view_indicator.setViewPager(viewPager);
    }

    public void setAdapter(PagerIndicatorAdapter adapter) {
        view_indicator.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Search opens LiveSearchUserActivity and message opens LiveChatC2CActivity, both started
        // from the hosting activity.
        if (v == iv_search) {
            getActivity().startActivity(new Intent(getActivity(), LiveSearchUserActivity.class));
        } else if (v == iv_msg) {
            getActivity().startActivity(new Intent(getActivity(), LiveChatC2CActivity.class));
        }
    }
}
