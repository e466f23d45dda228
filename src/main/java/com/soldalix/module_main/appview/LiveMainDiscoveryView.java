/*
 * Builds a tabbed discovery screen: a title bar with a pager indicator sits above a pager whose
 * pages are nearby, follow and, when the runtime flag allows, a society tab. One list of tab
 * models feeds both the indicator and the pager adapter, and the pager opens on the follow tab.
 * Page views are cached by position so that a repeated tap on the first bottom tab can scroll the
 * current page to the top. After a retry-init event the tab list is rebuilt and the previous
 * selection is restored, or follow is chosen if it is gone.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.soldalix.live.R;
import com.soldalix.live.appview.pagerindicator.LiveHomeTitleTab;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.event.EReSelectTabLiveBottom;
import com.soldalix.live.model.HomeTabTitleModel;
import com.soldalix.live.module.common.event.ERetryInitSuccess;
import com.soldalix.live.module.society.appview.SocietyListView;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.adapter.FPagerAdapter;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.indicator.adapter.PagerIndicatorAdapter;
import com.sd.lib.indicator.item.PagerIndicatorItem;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.viewpager.FViewPager;
import com.sd.lib.viewpager.pullcondition.SimpleIgnoredPullCondition;
import com.sd.libcore.view.FControlView;

import java.util.ArrayList;
import java.util.List;

public class LiveMainDiscoveryView extends BaseAppView {
    private LiveMainHomeTitleView mViewTitle;
    private FViewPager mVpgContent;

    private List<HomeTabTitleModel> mListModel = new ArrayList<>();
    /**
     * Updated from onPageSelected; it holds the model rather than an index so the selection can be
     * looked up again after the list is rebuilt.
     */
    private HomeTabTitleModel mSelectTitleModel;
    /**
     * Keyed by adapter position; written in getView and read when the bottom tab is re-selected.
     */
    private final SparseArray<View> mPageViews = new SparseArray<>();

    public LiveMainDiscoveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters: init finds the views the later steps use, and initTabsData must fill
        // mListModel before the indicator and pager adapters read it.
        init();
        initTabsData();
        initViewPagerIndicator();
        initViewPager();
    }

    private void init() {
        setContentView(R.layout.view_live_main_home);
        mViewTitle = (LiveMainHomeTitleView) findViewById(R.id.view_title);
        mVpgContent = (FViewPager) findViewById(R.id.vpg_content);
        mVpgContent.addOnPageChangeListener(mOnPageChangeListener);

        mViewTitle.getViewSearch().setVisibility(View.GONE);
        mViewTitle.getViewMsg().setVisibility(GONE);

        // Pushes the pager down by the title's height so the pages start below the title bar.
        FViewUtil.setMarginTop(mVpgContent, FViewUtil.getHeight(mViewTitle));
    }

    private void initTabsData() {
        // Cleared first because the retry observer calls this again; without it the tabs would be
        // added twice.
        mListModel.clear();

        HomeTabTitleModel tabNearby = new HomeTabTitleModel();
        tabNearby.setTitle(getResources().getString(R.string.live_tab_new_text));
        mListModel.add(tabNearby);

        HomeTabTitleModel tabFollow = new HomeTabTitleModel();
        tabFollow.setTitle(getResources().getString(R.string.live_tab_follow_text));
        mListModel.add(tabFollow);

        // The third tab exists only when the flag equals 1; its title is the runtime name, or the
        // resource string when that name is empty.
        if (AppRuntimeWorker.getOpen_sociaty_module() == 1){
            HomeTabTitleModel tabSociaty = new HomeTabTitleModel();
            String sociatyName = AppRuntimeWorker.getSociatyNmae();
            tabSociaty.setTitle(TextUtils.isEmpty(sociatyName) ? getResources().getString(R.string.live_tab_society) : sociatyName);
            mListModel.add(tabSociaty);
        }
    }

    private void initViewPagerIndicator() {
        PagerIndicatorAdapter indicatorAdapter = new PagerIndicatorAdapter() {
            @Override
            protected PagerIndicatorItem onCreatePagerIndicatorItem(int i, ViewGroup parent) {
                LiveHomeTitleTab tab = new LiveHomeTitleTab(getActivity());
                tab.setData(FCollectionUtil.get(mListModel, i));
                tab.showLocationMenu(false);
                return tab;
            }
        };

        mViewTitle.setViewPager(mVpgContent);
        mViewTitle.setAdapter(indicatorAdapter);
    }

    private void initViewPager() {
        mPagerAdapter.getDataHolder().setData(mListModel);
        // A limit of 2 keeps two pages on each side alive, so with at most three tabs every page
        // stays attached once created and its entry in mPageViews stays usable.
        mVpgContent.setOffscreenPageLimit(2);
        mVpgContent.setAdapter(mPagerAdapter);
        // Opens on index 1, the follow tab.
        mVpgContent.setCurrentItem(1);
    }

    private FEventObserver<ERetryInitSuccess> mERetryInitSuccessFEventObserver = new FEventObserver<ERetryInitSuccess>() {
        @Override
        public void onEvent(ERetryInitSuccess event) {
            initTabsData();
            // Rebuild the models, tell the adapter, then select again, in that order, so the index
            // is looked up in the new list.
            mPagerAdapter.notifyDataSetChanged();
            LiveMainDiscoveryView.this.dealLastSelected();
        }
    }.setLifecycle(this);


    private FEventObserver<EReSelectTabLiveBottom> mEReSelectTabLiveBottomFEventObserver = new FEventObserver<EReSelectTabLiveBottom>() {
        @Override
        public void onEvent(EReSelectTabLiveBottom event) {
            // Only a re-tap on bottom tab 0 scrolls the visible page back to the top.
            if (event.index == 0) {
                try {
                    int pos = mVpgContent.getCurrentItem();
                    // The page view is looked up by adapter position. A wrong type or a null
                    // view is absorbed by the catch below.
                    LiveTabBaseView tabBaseView = (LiveTabBaseView) mPageViews.get(pos);
                    tabBaseView.scrollToTop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }.setLifecycle(this);


    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            mSelectTitleModel = mListModel.get(i);
        }
    };

    private FPagerAdapter<HomeTabTitleModel> mPagerAdapter = new FPagerAdapter<HomeTabTitleModel>(getActivity()) {
        @Override
        public View getView(ViewGroup container, int position) {
            FControlView view;
            // The page type depends on the position alone. At position 2 the society list is used
            // only when the flag is 1 and the name is non-empty. With the flag at 1 and an empty
            // name, the third tab shows the resource title but gets a LiveTabCategoryView bound to
            // mListModel.get(2).
            switch (position) {
                case 0:
                    view = new LiveTabNearbyView(getActivity(), null);
                    break;
                case 1:
                    view = new LiveTabFollowView(getActivity(), null);
                    break;
                case 2:
                    if (AppRuntimeWorker.getOpen_sociaty_module() == 1 && !TextUtils.isEmpty(AppRuntimeWorker.getSociatyNmae())) {
                     view = new SocietyListView(getActivity(), null);
                    } else {
                        view = new LiveTabCategoryView(getActivity(), null);
                        ((LiveTabCategoryView) view).setTabTitleModel(mListModel.get(position));
                    }
                    break;

                default:
                    view = new LiveTabCategoryView(getActivity(), null);
                    ((LiveTabCategoryView) view).setTabTitleModel(mListModel.get(position));
                    break;
            }

            // Adds a pull condition built from the page's ignore-pull view, if it has one; a new
            // condition is added on each getView call for such a page.
            if (view instanceof LiveTabBaseView) {
                View vIgnorePull = ((LiveTabBaseView) view).getViewPagerIgnorePullView();
                if (vIgnorePull != null) {
                    mVpgContent.addPullCondition(new SimpleIgnoredPullCondition(vIgnorePull));
                }
            }

            // A page recreated for the same position replaces the earlier entry.
            mPageViews.put(position, view);
            return view;
        }
    };

    private void dealLastSelected() {
        // indexOf returns -1 when the stored model is null or no longer matches any entry in the
        // rebuilt list.
        int idx = mListModel.indexOf(mSelectTitleModel);
        // fall back to the follow tab when the previous selection is gone
        if (idx < 0) {
            idx = 1;
        }
        mVpgContent.setCurrentItem(idx);
    }
}
