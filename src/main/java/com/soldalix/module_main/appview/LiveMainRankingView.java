/*
 * Ranking screen with two contribution lists, local and total, switched by two text tabs. Each
 * list view is made on first use and kept. Every switch marks the chosen tab, shows its view in
 * fl_content and asks that view to load again. The local list is shown first.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.appview.ranking.LiveContLocalView;
import com.soldalix.live.appview.ranking.LiveContTotalView;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.utils.FViewUtil;

import android.widget.FrameLayout;

/**
 * 排行榜：本场和总榜两个贡献榜
 */
public class LiveMainRankingView extends BaseAppView {
    private TextView tv_tab_local;
    private TextView tv_tab_total;
    /**
     * The container that holds whichever list is showing.
     */
    private FrameLayout fl_content;

    /**
     * Each list view is null until its tab is first chosen.
     */
    private LiveContLocalView mLocalView;
    private LiveContTotalView mTotalView;

    public LiveMainRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.view_live_main_ranking);
        tv_tab_local = (TextView) findViewById(R.id.tv_tab_local);
        tv_tab_total = (TextView) findViewById(R.id.tv_tab_total);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        tv_tab_local.setOnClickListener(this);
        tv_tab_total.setOnClickListener(this);
        selectLocal();
    }

    /**
     * Each call marks the local tab as selected, puts the local list into fl_content and loads it
     * again.
     */
    private void selectLocal() {
        if (mLocalView == null) {
            mLocalView = new LiveContLocalView(getActivity(), null);
        }
        tv_tab_local.setSelected(true);
        tv_tab_total.setSelected(false);
        // toggleView switches fl_content to the chosen list.
        FViewUtil.toggleView(fl_content, mLocalView);
        // The list is asked to load again on every switch, not only when it is first made.
        mLocalView.requestCont(false);
    }

    private void selectTotal() {
        if (mTotalView == null) {
            mTotalView = new LiveContTotalView(getActivity(), null);
        }
        tv_tab_local.setSelected(false);
        tv_tab_total.setSelected(true);
        FViewUtil.toggleView(fl_content, mTotalView);
        mTotalView.requestCont(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on other views only run the base onClick.
        if (v == tv_tab_local) {
            selectLocal();
        } else if (v == tv_tab_total) {
            selectTotal();
        }
    }
}
