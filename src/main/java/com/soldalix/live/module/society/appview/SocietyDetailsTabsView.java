/*
 * Hosts the society details tabs: a row of underline tabs tied to a pager whose pages are the
 * anchor, fan, join-application and quit-application lists. While the view is attached it observes
 * the view model's society details. The first ok details decide the page count: four when the
 * response type is 1, otherwise two, with the two application tabs hidden. Tab selection and pager
 * position follow each other through the select manager.
 */
package com.soldalix.live.module.society.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.model.Society_app_society_detailsResponse;
import com.sd.lib.adapter.FPagerAdapter;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.viewpager.FViewPager;

import java.util.ArrayList;
import java.util.List;

public class SocietyDetailsTabsView extends SocietyDetailsBaseView {
    private SocietyDetailUnderlineTabView tab_creater, tab_fans, tab_apply_list, tab_quit_list;
    private FViewPager vpg_content;
    /**
     * Holds the four tabs in order; the index of a tab in this manager is used as the pager
     * position.
     */
    private final FSelectViewManager<SocietyDetailUnderlineTabView> mSelectViewManager = new FSelectViewManager<>();

    /**
     * Each page view is built from its position alone; the string entries only set the page count,
     * so every entry is an empty placeholder.
     */
    private final FPagerAdapter<String> mPagerAdapter = new FPagerAdapter<String>() {
        @Override
        public View getView(ViewGroup parent, int position) {
            View view = null;
            switch (position) {
                case 0:
                    // 主播
                    view = new SocietyDetailsListCreaterView(getActivity(), null);
                    break;
                case 1:
                    // 粉丝
                    view = new SocietyDetailsListFansView(getActivity(), null);
                    break;
                case 2:
                    // 申请入会
                    view = new SocietyDetailsListApplyJoinView(getActivity(), null);
                    break;
                case 3:
                    // 退出申请
                    view = new SocietyDetailsListApplyQuitView(getActivity(), null);
                    break;
            }
            // Any position outside 0 to 3 returns null; bindData never adds more than four
            // entries.
            return view;
        }
    };

    public SocietyDetailsTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.society_view_society_details_tabs);

        tab_creater = findViewById(R.id.tab_creater);
        tab_fans = findViewById(R.id.tab_fans);
        tab_apply_list = findViewById(R.id.tab_apply_list);
        tab_quit_list = findViewById(R.id.tab_quit_list);
        vpg_content = findViewById(R.id.vpg_content);

        // Tabs are set up before the adapter is attached; the adapter has no data until the first
        // ok details arrive, so the pager starts with no pages.
        initTabs();
        vpg_content.setAdapter(mPagerAdapter);
    }

    private void bindData(Society_app_society_detailsResponse response) {
        // Pages are set up only once, so later details updates, such as those fired after each
        // list load or kick, leave the page count and tab visibility unchanged.
        if (mPagerAdapter.getDataHolder().size() <= 0) {
            List<String> listAdapter = new ArrayList<>();
            listAdapter.add("");
            listAdapter.add("");

            // type 1: the application tabs are only shown to the president
            if (response.getType() == 1) {
                listAdapter.add("");
                listAdapter.add("");
            } else {
                tab_apply_list.setVisibility(View.GONE);
                tab_quit_list.setVisibility(View.GONE);
            }
            mPagerAdapter.getDataHolder().setData(listAdapter);
        }
    }

    private void initTabs() {
        // The width argument is not used by changeLiveTabUnderline; only the text is set.
        changeLiveTabUnderline(tab_creater, getResources().getString(R.string.society_detail_tab_anchor), 46);
        changeLiveTabUnderline(tab_fans, getResources().getString(R.string.society_detail_tab_fans), 46);
        changeLiveTabUnderline(tab_apply_list, getResources().getString(R.string.society_detail_tab_member_application), 66);
        changeLiveTabUnderline(tab_quit_list, getResources().getString(R.string.society_detail_tab_exit_application), 66);

        mSelectViewManager.addCallback(new SelectManager.Callback<SocietyDetailUnderlineTabView>() {
            @Override
            public void onSelectedChanged(boolean selected, SocietyDetailUnderlineTabView item) {
                if (selected) {
                    // The pager moves to the tab's index in the manager, for example tab_fans at
                    // index 1 shows the fan list.
                    int currentItem = mSelectViewManager.indexOf(item);
                    vpg_content.setCurrentItem(currentItem);
                }
            }
        });
        mSelectViewManager.setItems(new SocietyDetailUnderlineTabView[]{
                tab_creater,
                tab_fans,
                tab_apply_list,
                tab_quit_list
        });
        // The anchor tab starts out selected, matching pager position 0.
        mSelectViewManager.setSelected(tab_creater, true);

        vpg_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe selects the tab at the same index, keeping the tab row in step with the
                // pager.
                mSelectViewManager.performClick(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 设置tab文字
     */
    private void changeLiveTabUnderline(SocietyDetailUnderlineTabView underline_tab, String textView, int textWidth) {
        // Only the text is applied; textWidth is ignored.
        underline_tab.setText(textView);
    }

    private final Observer<Society_app_society_detailsResponse> mDetailModelObserver = new Observer<Society_app_society_detailsResponse>() {
        @Override
        public void onChanged(Society_app_society_detailsResponse model) {
            // A null value carries no details and is skipped.
            if (model == null) {
                return;
            }
            // Only ok details set up the pages; other responses leave the pager as it is.
            if (model.isOk()) {
                bindData(model);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever is not bound to a lifecycle, so it is paired with removeObserver in
        // onDetachedFromWindow.
        getSocietyDetailsVM().getDataSocietyDetails().observeForever(mDetailModelObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getSocietyDetailsVM().getDataSocietyDetails().removeObserver(mDetailModelObserver);
    }
}
