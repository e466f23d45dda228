/*
 * Shows the same live grid, filtered by the sex and city stored in LiveFilterModel, and falls back
 * to the located city when no city is set. updateParams loads those filters at construction and
 * again on each ESelectLiveFinish event, and requestData then sends them to
 * CommonInterface.requestIndex. Results refresh both headers and replace the adapter's rooms,
 * sorted nearest first once the map manager reports a successful location. mRequestCount makes
 * every fifth request also trigger a new location fix, and onRoomClosed removes one closed room
 * from the grid.
 */
package com.soldalix.module_main.appview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveVideoRecyclerAdapter;
import com.soldalix.live.appview.LiveTabHotHeaderView;
import com.soldalix.live.appview.LiveTabLiveHotHeaderView;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.event.ESelectLiveFinish;
import com.soldalix.live.model.Index_indexActModel;
import com.soldalix.live.model.LiveBannerModel;
import com.soldalix.live.model.LiveFilterModel;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.views.FRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike the live tab, no category click listener or invite button is wired here.
 */
public class LiveTabLocationView extends LiveTabBaseView {


    private LiveTabHotHeaderView mBannerHeaderView;
    private LiveTabLiveHotHeaderView mHotHeaderView;
    private FPullToRefreshView mPullToRefreshView;
    private FRecyclerView mRvContent;

    private List<LiveRoomModel> mLiveRoomList = new ArrayList<>();

    private LiveVideoRecyclerAdapter mVideoAdapter;
    /**
     * Counts requestData calls and is incremented after each request is dispatched, whatever its
     * outcome; it drives the location refresh on every fifth request.
     */
    private int mRequestCount;
    /**
     * Filter values last read by updateParams and sent with every request.
     */
    private int mSex;
    private String mCity;

    /**
     * The filters may have changed when this event fires, so they are reloaded before the new
     * request.
     */
    private FEventObserver<ESelectLiveFinish> eSelectLiveFinishFEventObserver = new FEventObserver<ESelectLiveFinish>() {
        @Override
        public void onEvent(ESelectLiveFinish event) {
            updateParams();
            requestData();
        }
    }.setLifecycle(this);

    public LiveTabLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setContentView(R.layout.view_live_tab_live);
        mRvContent = (FRecyclerView) findViewById(R.id.rv_content);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        mRvContent.setGridLayoutManager(FRecyclerView.VERTICAL, 2);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts 8dp on each side of every cell, so neighbouring cells end up 16dp apart.
                int space = FResUtil.dp2px(8);
                outRect.set(space, space, space, space);
            }
        };
        mRvContent.addItemDecoration(decoration);
        // Loads the filters before any requestData can run, so the first request already carries
        // sex and city.
        updateParams();
        mPullToRefreshView.setMode(PullToRefreshView.Mode.PULL_FROM_HEADER);
        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view) {
                requestData();
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view) {

            }
        });

        mVideoAdapter = new LiveVideoRecyclerAdapter(mLiveRoomList, getActivity(), 2);
        initHeaderView();
        mRvContent.setAdapter(mVideoAdapter);
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The mask is left alone during a refresh; onFinish resets it afterwards.
                if (mPullToRefreshView.isRefreshing())
                    return;
                // The mask is optional in the layout; without it scrolling changes nothing here.
                ImageView mask = (ImageView) findViewById(R.id.iv_content_mask);
                if (mask == null)
                    return;

                // Move the mask along with the list, never above its initial position
                if (mask.getScrollY() < 0 || mask.getScrollY() + dy < 0) {
                    // Example: with scrollY 4 and dy -6 the sum is -2, so the mask is clamped to
                    // 0; with dy 6 it scrolls to 10.
                    mask.scrollTo(0, 0);
                } else {
                    mask.scrollBy(0, dy);
                }
            }
        });
    }

    private void initHeaderView() {
        mBannerHeaderView = new LiveTabHotHeaderView(getActivity(), null);
        mBannerHeaderView.setBannerItemClickCallback(new ItemClickCallback<LiveBannerModel>() {
            @Override
            public void onItemClick(int position, LiveBannerModel model, View itemView) {
                Intent intent = model.parseType(getActivity());
                if (intent != null)
                    getActivity().startActivity(intent);
            }
        });

        // Built with an extra false argument and no category listener, unlike the live tab.
        mHotHeaderView = new LiveTabLiveHotHeaderView(getActivity(), null, false);
        mVideoAdapter.addHeaderView(mHotHeaderView);
        mVideoAdapter.addHeaderView(mBannerHeaderView);
    }

    /**
     * An empty or null city from the filter is replaced by the short city name from
     * BaiduMapManager.
     */
    private void updateParams() {
        LiveFilterModel filterModel = LiveFilterModel.get();
        mSex = filterModel.getSex();

        mCity = filterModel.getCity();
        if (TextUtils.isEmpty(mCity)) {
            mCity = BaiduMapManager.getInstance().getCityShort();
        }
    }


    private void requestData() {
        // Refresh the location on every fifth request
        if (mRequestCount % 5 == 0)
            BaiduMapManager.getInstance().startLocation(null);

        CommonInterface.requestIndex(mSex, mCity, new AppRequestCallback<Index_indexActModel>() {
            @Override
            public void onSuccess() {
                Index_indexActModel model = getActModel();
                if (model.isOk()) {
                    // Both headers and the list are updated under a lock on this view.
                    synchronized (LiveTabLocationView.this) {
                        mBannerHeaderView.setData(model);
                        mHotHeaderView.setData(model);

                        // The model's own list is sorted in place and then given to the adapter.
                        mLiveRoomList = model.getList();
                        sortData(mLiveRoomList);
                        mVideoAdapter.getDataHolder().setData(mLiveRoomList);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                // Ends the pull spinner and resets the mask; if the mask is missing, the early
                // return also skips super.onFinish.
                mPullToRefreshView.stopRefreshing();
                ImageView mask = (ImageView) findViewById(R.id.iv_content_mask);
                if (mask == null)
                    return;
                mask.scrollTo(0, 0);
                super.onFinish();
            }
        });

        mRequestCount++;
    }

    /**
     * Empty input is returned untouched, and without a successful location the server order is
     * kept.
     */
    private void sortData(List<LiveRoomModel> list) {
        if (FCollectionUtil.isEmpty(list))
            return;

        if (BaiduMapManager.getInstance().hasLocationSuccess()) {
            Collections.sort(list, new Comparator<LiveRoomModel>() {
                @Override
                public int compare(LiveRoomModel o1, LiveRoomModel o2) {
                    // Sorts by ascending distance using the sign of the difference: for example,
                    // 3.2 and 1.5 give 1.7, so 1.5 sorts first. Using the sign instead of casting
                    // the difference to int keeps gaps under 1 from collapsing to 0.
                    double value = o1.getDistance() - o2.getDistance();
                    if (value < 0) {
                        return -1;
                    } else if (value == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

    @Override
    protected void onRoomClosed(final int roomId) {
        // Takes a snapshot so the computation thread searches a stable copy; only the first room
        // with a matching id is emitted, and no match means accept is never called.
        final List<LiveRoomModel> listModel = new ArrayList<>(mVideoAdapter.getDataHolder().getData());
        Observable.create(new ObservableOnSubscribe<LiveRoomModel>() {
            @Override
            public void subscribe(ObservableEmitter<LiveRoomModel> emitter) throws Exception {
                for (LiveRoomModel item : listModel) {
                    if (item.getRoom_id() == roomId) {
                        emitter.onNext(item);
                        break;
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveRoomModel>() {
                    @Override
                    public void accept(LiveRoomModel liveRoomModel) throws Exception {
                        // The grid is redrawn only when the room was actually found and removed.
                        if (mVideoAdapter.getDataHolder().removeData(liveRoomModel)) {
                            mVideoAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void scrollToTop() {
        // Jumps without animation to adapter position 0.
        mRvContent.scrollToPosition(0);
    }

    @Override
    protected void onLoopRun() {
        requestData();
    }
}
