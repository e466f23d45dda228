/*
 * Contribution ranking screen with two pages, local and total, shown in a ViewPager; each page is
 * backed by a ranking view created once. Tab clicks switch pages, and page changes update which
 * tab is selected. An event observer tied to this activity's lifecycle renames a tab when an
 * EContributionTabName event arrives with type 0 or 1. Both views start loading at creation.
 */
package com.soldalix.live.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.appview.ranking.LiveContBaseView;
import com.soldalix.live.appview.ranking.LiveContLocalView;
import com.soldalix.live.appview.ranking.LiveContTotalView;
import com.soldalix.live.event.EContributionTabName;
import com.soldalix.live.module.common.activity.BaseActivity;

/**
 * 贡献榜：本场和总榜，extra_user_id 为榜单所属用户，没有时是自己
 */
public class LiveMySelfContActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_USER_ID = "extra_user_id";

    private FTitle mTitleView;
    private TextView tv_tab_local;
    private TextView tv_tab_total;
    private ViewPager vpg_content;
    private LiveContBaseView[] mViews;

    /**
     * Type 0 renames the local tab and type 1 the total tab; other types are ignored, and
     * setLifecycle binds the observer to this activity.
     */
    private final FEventObserver<EContributionTabName> mTabNameObserver = new FEventObserver<EContributionTabName>() {
        @Override
        public void onEvent(EContributionTabName event) {
            if (event.type == 0) {
                tv_tab_local.setText(event.name);
            } else if (event.type == 1) {
                tv_tab_total.setText(event.name);
            }
        }
    }.setLifecycle(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_myself_cont);
        mTitleView.getItemMiddle().textTop().setText("贡献榜");
        tv_tab_local = findViewById(R.id.tv_tab_local);
        tv_tab_total = findViewById(R.id.tv_tab_total);
        vpg_content = findViewById(R.id.vpg_content);
        tv_tab_local.setOnClickListener(this);
        tv_tab_total.setOnClickListener(this);

        // Index 0 is the local view and index 1 the total view; selectTab and onClick rely on the
        // same indices.
        mViews = new LiveContBaseView[]{new LiveContLocalView(this, null), new LiveContTotalView(this, null)};
        vpg_content.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The pager's page objects are the views themselves, so an identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Views are created once and reused: instantiate adds the stored view, and destroy
                // removes it without discarding it.
                container.addView(mViews[position]);
                return mViews[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpg_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager starts on page 0 without firing onPageSelected, so the tab state is set by
        // hand.
        selectTab(0);
        for (LiveContBaseView view : mViews) {
            // Both pages request data up front with false, not only the visible one.
            view.requestCont(false);
        }
    }

    @Override
    protected View onCreateTitleView() {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void selectTab(int position) {
        // For position 0 or 1 exactly one tab ends up selected.
        tv_tab_local.setSelected(position == 0);
        tv_tab_total.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_tab_local) {
            vpg_content.setCurrentItem(0);
        } else if (v == tv_tab_total) {
            vpg_content.setCurrentItem(1);
        }
    }
}
