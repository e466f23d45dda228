/*
 * Shows the videos of one category, picked from a horizontal tab strip, as a banner header above a
 * grid. onCreate reads the starting category from the intent, builds the tab strip and the video
 * list, wires the back button and tab clicks, then makes the first request. The tabs come from the
 * locally stored init configuration. mChosenTab holds the current category and is shared by tab
 * clicks, pull-to-refresh and the request callback, which drops replies for a category that is no
 * longer chosen. Each successful reply replaces the whole video list and rebinds the banner.
 */
package com.soldalix.live.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveVideoRecyclerAdapter;
import com.soldalix.live.adapter.VideoCategoryAdapter;
import com.soldalix.live.appview.LiveTabHotHeaderView;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.HomeTabTitleModel;
import com.soldalix.live.model.Index_new_videoActModel;
import com.soldalix.live.model.LiveBannerModel;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.view.widget.CenterLayoutManager;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.views.FRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoCategoryActivity extends BaseActivity implements ItemClickCallback<HomeTabTitleModel> {

    /**
     * Intent extra key for the HomeTabTitleModel to preselect; a tab not found in the configured
     * list falls back to the first tab.
     */
    public static final String KEY_TAB_CATEGORY = "tab_category";

    private ImageView mIvBack;
    private FRecyclerView mRvCategory;
    private FPullToRefreshView mPullToRefreshView;

    private List<LiveRoomModel> mVideoList = new ArrayList<LiveRoomModel>();
    private LiveVideoRecyclerAdapter mVideoListAdapter;

    private List<HomeTabTitleModel> mCategoryList = new ArrayList<HomeTabTitleModel>();
    private VideoCategoryAdapter mCategoryAdapter;
    private CenterLayoutManager mCenterLayoutManager;

    private LiveTabHotHeaderView mHeaderView;

    /**
     * Category whose videos are requested: taken from the intent, from the first-tab fallback in
     * initView, or from a tab click.
     */
    private HomeTabTitleModel mChosenTab;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category);

        // Order matters: initView selects the tab from mChosenTab, and initListener uses the
        // mCategoryAdapter that initView creates.
        initIntentData();
        initView();
        initListener();
        initData();
    }

    private void initIntentData() {
        mChosenTab = (HomeTabTitleModel) getIntent().getSerializableExtra(KEY_TAB_CATEGORY);
    }

    private void initView()
    {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRvCategory = (FRecyclerView) findViewById(R.id.rv_video_category);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        FRecyclerView recyclerView = (FRecyclerView) findViewById(R.id.rv_video_list);

        mCenterLayoutManager = new CenterLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRvCategory.setLayoutManager(mCenterLayoutManager);
        recyclerView.setGridLayoutManager(1, 2);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);
                // 8dp on every side of each item, so neighbouring items end up 16dp apart.
                final int space = FResUtil.dp2px(8);
                outRect.set(space, space, space, space);
            }
        });


        // When no configuration is stored, the list stays the empty list created with the field.
        InitActModel model = InitActModelDao.query();
        if(model != null) mCategoryList = model.getVideo_classified();

        mCategoryAdapter = new VideoCategoryAdapter(mCategoryList, getActivity());
        SelectManager<HomeTabTitleModel> manager = mCategoryAdapter.getSelectManager();

        mRvCategory.setAdapter(mCategoryAdapter);

        // contains and indexOf match by HomeTabTitleModel's equals, so an intent tab that matches
        // no entry takes the else branch.
        if(mChosenTab != null && mCategoryList != null && mCategoryList.contains(mChosenTab)) {
            int selectedPosition = mCategoryList.indexOf(mChosenTab);
            manager.setItems(mCategoryList);
            manager.setSelected(selectedPosition, true);
        } else {
            // If this fallback leaves mChosenTab null, requestData only ends the refresh and sends
            // no request.
            manager.setSelected(0, true);
            mChosenTab = FCollectionUtil.get(mCategoryList, 0);
        }
        // Scrolls the strip so the selected tab comes into view; a new RecyclerView.State is
        // passed because none is at hand here.
        mCenterLayoutManager.smoothScrollToPosition(mRvCategory, new RecyclerView.State(), manager.getSelectedIndex());

        mVideoListAdapter = new LiveVideoRecyclerAdapter(mVideoList, getActivity(), 2);
        // The header is added only once; later replies only rebind its banner data.
        addHeaderView();
        recyclerView.setAdapter(mVideoListAdapter);
    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveVideoCategoryActivity.this.finish();
            }
        });

        mCategoryAdapter.setItemClickCallback(this);
    }

    private void initData()
    {
        mPullToRefreshView.setMode(PullToRefreshView.Mode.PULL_FROM_HEADER);
        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback()
        {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view)
            {
                // Pulling from the header reloads the current category; the footer callback stays
                // empty because the mode allows only header pulls.
                requestData();
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view)
            {

            }
        });

        requestData();
    }

    private void addHeaderView()
    {
        mHeaderView = new LiveTabHotHeaderView(getActivity(), null);
        mHeaderView.setBannerItemClickCallback(new ItemClickCallback<LiveBannerModel>()
        {
            @Override
            public void onItemClick(int position, LiveBannerModel item, View v)
            {
                // parseType turns the banner into an Intent; a null result means the click opens
                // nothing.
                Intent intent = item.parseType(getActivity());
                if(intent != null) getActivity().startActivity(intent);
            }
        });

        mVideoListAdapter.addHeaderView(mHeaderView);
    }

    private void requestData()
    {
        // Without a category from the intent or the configured list there is nothing to request.
        if (mChosenTab == null)
        {
            mPullToRefreshView.stopRefreshing();
            return;
        }
        // Snapshot used by onSuccess to compare by reference: tap A, then B, and A's late reply
        // sees requestTab A != mChosenTab B and is dropped.
        final HomeTabTitleModel requestTab = mChosenTab;
        CommonInterface.requestCategoryVideo(mChosenTab.getClassified_id(), new AppRequestCallback<Index_new_videoActModel>()
        {
            @Override
            public void onSuccess()
            {
                if (requestTab != mChosenTab) return;
                if (getActModel().isOk())
                {
                    mHeaderView.bindDataBanner(getActModel().getBanner());
                    synchronized (LiveVideoCategoryActivity.this.getActivity())
                    {
                        // The list is replaced, not appended to, so each refresh shows only the
                        // latest reply.
                        mVideoList = getActModel().getList();
                        mVideoListAdapter.getDataHolder().setData(mVideoList);
                    }
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Stopping here ends the refresh indicator after success and after error alike.
                mPullToRefreshView.stopRefreshing();
                super.onFinish();
            }

            @Override
            public void onError(Exception e)
            {
                super.onError(e);
            }
        });
    }

    @Override
    public void onItemClick(int position, HomeTabTitleModel item, View v) {
        SelectManager<HomeTabTitleModel> manager = mCategoryAdapter.getSelectManager();
        // Tapping the tab that is already selected neither scrolls nor reloads.
        if(manager.getSelectedIndex() == position) return;

        mChosenTab = item;

        // The tab is selected and centred before the request, so the strip updates without waiting
        // for the reply.
        manager.setSelected(position, true);
        mCenterLayoutManager.smoothScrollToPosition(mRvCategory, new RecyclerView.State(), position);

        requestData();
    }
}
