/*
 * Shows a pull-to-refresh, two-column grid of live rooms with two header views and an invite
 * button, and fills it from CommonInterface.requestIndex. The constructor builds the layout, the
 * headers and the adapter. After that, requestData is reached from a header pull, from onLoopRun
 * and from every ESelectLiveFinish event. Each successful response feeds the same model to both
 * headers and replaces the adapter's room list. onRoomClosed drops a single room from that list,
 * and a content mask image scrolls with the grid and snaps back to the top when a request
 * finishes.
 */
package com.soldalix.module_main.appview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.live.activity.LiveVideoCategoryActivity;
import com.soldalix.live.activity.LiveWebViewActivity;
import com.soldalix.live.adapter.LiveVideoRecyclerAdapter;
import com.soldalix.live.appview.LiveTabHotHeaderView;
import com.soldalix.live.appview.LiveTabLiveHotHeaderView;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.event.ESelectLiveFinish;
import com.soldalix.live.model.HomeTabTitleModel;
import com.soldalix.live.model.Index_indexActModel;
import com.soldalix.live.model.LiveBannerModel;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.views.FRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the hot header's category callback, so a category tap opens
 * LiveVideoCategoryActivity.
 */
public class LiveTabLiveView extends LiveTabBaseView implements LiveTabLiveHotHeaderView.OnCategoryItemClickListener {


    private LiveTabHotHeaderView mBannerHeaderView;
    private LiveTabLiveHotHeaderView mHotHeaderView;
    private FPullToRefreshView mPullToRefreshView;
    private FRecyclerView mRvContent;
    private GifImageView tv_invite_friends;
    /**
     * Starts as the empty list handed to the adapter; requestData reassigns this field to each
     * response's list and passes that list to the adapter's data holder.
     */
    private List<LiveRoomModel> mLiveRoomList = new ArrayList<>();
    private LiveVideoRecyclerAdapter mVideoAdapter;

    /**
     * Re-requests the index whenever an ESelectLiveFinish event arrives; setLifecycle(this) binds
     * the observer to this view.
     */
    private FEventObserver<ESelectLiveFinish> eSelectLiveFinishFEventObserver = new FEventObserver<ESelectLiveFinish>() {
        @Override
        public void onEvent(ESelectLiveFinish event) {
            requestData();
        }
    }.setLifecycle(this);

    public LiveTabLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters here: the adapter must exist before initHeaderView, which adds headers to it,
     * and both must be ready before setAdapter.
     */
    private void init() {
        setContentView(R.layout.view_live_tab_live);
        mRvContent = (FRecyclerView) findViewById(R.id.rv_content);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        tv_invite_friends=(GifImageView) findViewById(R.id.tv_invite_friends);
        // The invite button is forced visible whatever the layout's default is.
        tv_invite_friends.setVisibility(VISIBLE);
        initListener();
        mRvContent.setGridLayoutManager(FRecyclerView.VERTICAL, 2);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts 4.5dp on each side of every cell, so two neighbouring cells end up 9dp
                // apart and the grid edges get 4.5dp.
                int space = FResUtil.dp2px(4.5f);
                outRect.set(space, space, space, space);
            }
        };
        mRvContent.addItemDecoration(decoration);

        mPullToRefreshView.setMode(PullToRefreshView.Mode.PULL_FROM_HEADER);
        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view) {
                requestData();
            }

            // Only header pulls are enabled by the mode set above, so nothing is loaded here.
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

                // The mask is left alone while refreshing; onFinish resets it to zero afterwards.
                if (mPullToRefreshView.isRefreshing())
                    return;
                // The mask is looked up on each scroll event and is optional in the layout;
                // without it the listener does nothing.
                ImageView mask = (ImageView) findViewById(R.id.iv_content_mask);
                if (mask == null)
                    return;

                // Move the mask along with the list, never above its initial position
                if (mask.getScrollY() < 0 || mask.getScrollY() + dy < 0) {
                    // Example: with scrollY 10 and dy -15 the sum is -5, so the mask is pinned at
                    // 0; with dy 5 it moves to 15 instead.
                    mask.scrollTo(0, 0);
                } else {
                    mask.scrollBy(0, dy);
                }
            }
        });
    }

    private void  initListener(){
        tv_invite_friends.setOnClickListener(this);
    }
    /**
     * Builds both headers; the hot header is added to the adapter before the banner header.
     */
    private void initHeaderView() {
        mBannerHeaderView = new LiveTabHotHeaderView(getActivity(), null);
        mBannerHeaderView.setMarquee();
        mBannerHeaderView.setBannerItemClickCallback(new ItemClickCallback<LiveBannerModel>() {
            @Override
            public void onItemClick(int position, LiveBannerModel model, View itemView) {
                // Each banner model decides its own target; a null intent means the tap does
                // nothing.
                Intent intent = model.parseType(getActivity());
                if (intent != null)
                    getActivity().startActivity(intent);
            }
        });

        mHotHeaderView = new LiveTabLiveHotHeaderView(getActivity(), null);
        mHotHeaderView.setCategoryItemClickListener(this);
        mVideoAdapter.addHeaderView(mHotHeaderView);
        mVideoAdapter.addHeaderView(mBannerHeaderView);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

    /**
     * Fetches the index with the fixed arguments 0 and an empty string, unlike the location tab,
     * which passes its filter values.
     */
    private void requestData() {
        CommonInterface.requestIndex(0, "", new AppRequestCallback<Index_indexActModel>() {
            @Override
            public void onSuccess() {
                Index_indexActModel model = getActModel();
                // A response that is not ok leaves the current headers and rooms as they were.
                if (model.isOk()) {
                    mBannerHeaderView.setData(model);
                    mHotHeaderView.setData(model);

                    // The list field and the adapter data are swapped together under a lock on
                    // this view.
                    synchronized (LiveTabLiveView.this) {
                        mLiveRoomList = model.getList();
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
                // Ends the pull spinner and resets the mask to its top position; if the mask is
                // missing, the early return also skips super.onFinish.
                mPullToRefreshView.stopRefreshing();
                ImageView mask = (ImageView) findViewById(R.id.iv_content_mask);
                if (mask == null)
                    return;
                mask.scrollTo(0, 0);
                super.onFinish();
            }
        });
    }

    @Override
    protected void onRoomClosed(final int roomId) {
        // Takes a snapshot of the adapter data so the search on the computation thread does not
        // iterate a list the main thread may change. Only the first room with a matching id is
        // emitted; if none matches, the stream completes without calling accept.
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
                        // The adapter is refreshed only when the removal actually found the room
                        // in its data holder.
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

    @Override
    public boolean onCategoryItemClick(HomeTabTitleModel model) {
        Activity activity = getActivity();
        // The tapped category travels to the new activity as the "tab_category" extra, and the
        // method always returns true.
        Intent intent = new Intent(activity, LiveVideoCategoryActivity.class);
        intent.putExtra("tab_category", model);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv_invite_friends ){
            // Reads the stored user after the base click handling. With no user saved the tap is
            // ignored; otherwise the user's distribution URL opens in LiveWebViewActivity.
            UserModel userModel = UserModelDao.query();
            if (userModel == null)
                return;
            LiveWebViewActivity.start(getActivity(), userModel.getDistribution_url());

        }
    }
}
