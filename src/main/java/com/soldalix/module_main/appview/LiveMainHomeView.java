/*
 * The home page with two live lists, hot and nearby, in a pager under a title indicator.
 * mListModel holds one title model per page, in page order, and the indicator tabs and the pager
 * adapter both read it, so indexes match. A page change updates mSelectTitleModel. The nearby tab
 * also shows the chosen or located city, and gets a menu button and a city button. Two event
 * observers, both bound to this view's lifecycle, react to a reselected home tab in the bottom
 * navigation and to a finished live filter selection.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soldalix.live.R;
import com.soldalix.live.activity.LocationSelectActivity;
import com.soldalix.live.appview.pagerindicator.LiveHomeTitleTab;
import com.soldalix.live.dialog.LiveSelectLiveDialog;
import com.soldalix.live.event.EReSelectTabLiveBottom;
import com.soldalix.live.event.ESelectLiveFinish;
import com.soldalix.live.model.HomeTabTitleModel;
import com.soldalix.live.model.LiveFilterModel;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.adapter.FPagerAdapter;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.indicator.adapter.PagerIndicatorAdapter;
import com.sd.lib.indicator.item.PagerIndicatorItem;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.viewpager.FViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：热门和附近两个直播列表
 */
public class LiveMainHomeView extends BaseAppView {
    /**
     * Page positions, which must match the order the titles are added to mListModel.
     */
    private static final int INDEX_HOT = 0;
    private static final int INDEX_NEARBY = 1;

    private LiveMainHomeTitleView mViewTitle;
    private FViewPager mVpgContent;

    /**
     * Shared by the indicator, the pager adapter and the page listener.
     */
    private final List<HomeTabTitleModel> mListModel = new ArrayList<>();
    /**
     * Starts as the hot model and follows every page change.
     */
    private HomeTabTitleModel mSelectTitleModel;
    private TextView mTvNearbyCity;

    public LiveMainHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.view_live_main_home);
        mViewTitle = (LiveMainHomeTitleView) findViewById(R.id.view_title);
        mVpgContent = (FViewPager) findViewById(R.id.vpg_content);
        // The position is used as a list index, so mListModel must keep one model per page.
        mVpgContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelectTitleModel = mListModel.get(position);
            }
        });

        // Hot is added first and nearby second, matching INDEX_HOT 0 and INDEX_NEARBY 1.
        HomeTabTitleModel tabHot = new HomeTabTitleModel();
        tabHot.setTitle(getResources().getString(R.string.live_tab_hot));
        mListModel.add(tabHot);
        HomeTabTitleModel tabNearby = new HomeTabTitleModel();
        tabNearby.setTitle(getResources().getString(R.string.live_tab_nearby));
        mListModel.add(tabNearby);

        mViewTitle.setViewPager(mVpgContent);
        mViewTitle.setAdapter(new PagerIndicatorAdapter() {
            @Override
            protected PagerIndicatorItem onCreatePagerIndicatorItem(int i, ViewGroup parent) {
                LiveHomeTitleTab tab = new LiveHomeTitleTab(getActivity());
                // FCollectionUtil.get reads the model at index i for this tab.
                tab.setData(FCollectionUtil.get(mListModel, i));
                // Only the nearby tab gets the location menu, which opens the live filter dialog.
                tab.showLocationMenu(i == INDEX_NEARBY);
                if (i == INDEX_NEARBY) {
                    tab.findViewById(R.id.iv_location_menu).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new LiveSelectLiveDialog(getActivity()).show();
                        }
                    });
                    // The city view is saved so later filter events can update its text.
                    mTvNearbyCity = (TextView) tab.findViewById(R.id.tv_location_city);
                    mTvNearbyCity.setVisibility(VISIBLE);
                    mTvNearbyCity.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().startActivity(new Intent(getActivity(), LocationSelectActivity.class));
                        }
                    });
                    // Fills the city as soon as the nearby tab is built.
                    bindNearbyCity();
                }
                return tab;
            }
        });

        // mPagerAdapter is a field initializer, so it already exists before this constructor body
        // runs.
        mPagerAdapter.getDataHolder().setData(mListModel);
        mVpgContent.setAdapter(mPagerAdapter);
        // Sets the hot page as selected, because the page listener has not fired yet.
        mSelectTitleModel = mListModel.get(INDEX_HOT);
    }

    /**
     * 附近的城市：筛选的城市，没选时为定位的城市
     */
    private void bindNearbyCity() {
        // The filter's city wins; when it is empty the short name of the located city is used
        // instead.
        String city = LiveFilterModel.get().getCity();
        if (TextUtils.isEmpty(city))
            city = BaiduMapManager.getInstance().getCityShort();
        // When both are empty the tab shows the text "地区".
        mTvNearbyCity.setText(TextUtils.isEmpty(city) ? "地区" : city);
    }

    public HomeTabTitleModel getSelectTitleModel() {
        return mSelectTitleModel;
    }

    /**
     * Builds a new page view for each position: a location list for nearby and a live list for
     * every other position.
     */
    private final FPagerAdapter<HomeTabTitleModel> mPagerAdapter = new FPagerAdapter<HomeTabTitleModel>(getActivity()) {
        @Override
        public View getView(ViewGroup container, int position) {
            if (position == INDEX_NEARBY) {
                return new LiveTabLocationView(getActivity(), null);
            }
            return new LiveTabLiveView(getActivity(), null);
        }
    };

    private final FEventObserver<EReSelectTabLiveBottom> mEReSelectTabLiveBottomFEventObserver = new FEventObserver<EReSelectTabLiveBottom>() {
        @Override
        public void onEvent(EReSelectTabLiveBottom event) {
            // Acts only when home (index 0) is reselected in the bottom navigation, and scrolls
            // the current page's list to its top.
            if (event.index == 0) {
                // Takes the pager child at the current item's index and scrolls it only if it is a
                // LiveTabBaseView.
                View child = mVpgContent.getChildAt(mVpgContent.getCurrentItem());
                if (child instanceof LiveTabBaseView) {
                    ((LiveTabBaseView) child).scrollToTop();
                }
            }
        }
    }.setLifecycle(this);

    private final FEventObserver<ESelectLiveFinish> mESelectLiveFinishFEventObserver = new FEventObserver<ESelectLiveFinish>() {
        @Override
        public void onEvent(ESelectLiveFinish event) {
            // The check skips the update until the nearby tab has been built and mTvNearbyCity has
            // been set.
            if (mTvNearbyCity != null)
                bindNearbyCity();
        }
    }.setLifecycle(this);
}
