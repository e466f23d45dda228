/*
 * Shows one user's small videos in a pull-to-refresh grid and leaves the actual fetching to
 * subclasses through requestData. A header pull or an activity resume resets page to 1 and asks
 * for a replacing load. A footer pull advances page and asks for an appending load, but only while
 * hasNext is 1. Subclasses hand results back through fillData, which writes them into the
 * adapter's data holder and stores the new hasNext so the next footer pull knows whether to fetch.
 * Tapping a cell copies the whole list and opens the player at that position.
 */
package com.soldalix.module_small_video.appview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.module_small_video.activity.SMVVideoPlayActivity;
import com.soldalix.module_small_video.adapter.SMVUserVideoAdapter;
import com.soldalix.module_small_video.model.SMVideoInfoDetailModel;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.pulltorefresh.pullcondition.SimpleViewPullCondition;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.view.FControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户小视频列表
 */
public abstract class SMVUserVideoListView extends FControlView {

    private FPullToRefreshView mPullToRefreshView;
    private FRecyclerView mListView;
    /**
     * Flag stored by the last fillData call; only the value 1 lets a footer pull fetch another
     * page, and any other value shows the no-more-data toast instead.
     */
    protected int hasNext = 1;
    /**
     * Page the subclass should request. It is reset to 1 on a header refresh or resume and
     * incremented just before each appending request.
     */
    protected int page = 1;
    /**
     * 显示列数
     */
    protected int spanCount = 2;

    private SMVUserVideoAdapter mAdapter;

    /**
     * Keeps the default spanCount of 2 columns.
     */
    public SMVUserVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * spanCount is assigned before init so that the grid built in initListView uses it.
     */
    public SMVUserVideoListView(Context context, AttributeSet attrs, int spanCount) {
        super(context, attrs);
        this.spanCount = spanCount;
        init();
    }

    /**
     * Reloads without appending on every resume. page is reset to 1 here, so the reload starts
     * from the first page.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        page = 1;
        requestData(false);
    }

    /**
     * The views and the adapter are set up before the first requestData(false); otherwise
     * appendData and updateData would find mAdapter null and drop the result.
     */
    protected void init() {
        setContentView(R.layout.smv_view_user_video_list);
        mListView = (FRecyclerView) findViewById(R.id.lv_content);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        initListView();
        requestData(false);
        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView pullToRefreshView) {
                page = 1;
                requestData(false);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView pullToRefreshView) {
                loadMoreViewer();
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The mask view is looked up in the hosting activity on every scroll and shifted
                // by the same vertical delta, so it moves with the list; activities without that
                // view are skipped by the null check.
                ImageView imageView = (ImageView) getActivity().findViewById(R.id.iv_content_mask);
                if (imageView == null) {
                    return;
                }
                imageView.scrollBy(0, dy);
            }
        });
    }

    private void initListView() {
        // Grid with spanCount columns.
        mListView.setGridLayoutManager(1, spanCount);
        RecyclerView.ItemDecoration mDivider = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 4.5dp on all four sides, so neighbouring cells sit 9dp apart
                // while the outer edge keeps 4.5dp.
                int i = FResUtil.dp2px(4.5f);
                outRect.set(i, i, i, i);
            }
        };
        mListView.addItemDecoration(mDivider);
        setAdapter();
    }

    /**
     * Subclasses fetch the current page and report back through fillData with the same isAppend
     * flag; when isAppend is true, page has already been advanced.
     */
    protected abstract void requestData(boolean isAppend);

    private void setAdapter() {
        mAdapter = new SMVUserVideoAdapter(getActivity());
        mAdapter.setItemClickCallback(new ItemClickCallback<SMVideoInfoModel>() {
            @Override
            public void onItemClick(int position, SMVideoInfoModel itemData, View view) {
                // The adapter's list is copied into a new ArrayList before starting the player, so
                // the activity gets its own list object, and position indexes into that copy.
                List<SMVideoInfoModel> listVideo = mAdapter.getDataHolder().getData();
                ArrayList<SMVideoInfoModel> arrayList = new ArrayList<>();
                arrayList.addAll(listVideo);
                SMVVideoPlayActivity.start(getActivity(), position, arrayList);
            }
        });
        mListView.setAdapter(mAdapter);
        // The pull condition wraps provideScrollingView, which returns null here unless a subclass
        // overrides it.
        mPullToRefreshView.setPullCondition(new SimpleViewPullCondition(provideScrollingView()));
    }

    /**
     * With hasNext at 1, page is bumped before requesting; for example, page 3 becomes 4 and the
     * subclass fetches page 4. Otherwise nothing is fetched, so the footer spinner has to be
     * stopped here directly.
     */
    private void loadMoreViewer() {
        if (hasNext == 1) {
            page++;
            requestData(true);
        } else {
            FToast.show("没有更多数据了");
            onRefreshComplete();
        }
    }

    protected void fillData(boolean isAppend, List<SMVideoInfoModel> vtList, int hasNext) {
        if (isAppend) {
            appendData(vtList);
        } else {
            updateData(vtList);
        }
        // hasNext is stored after the list changes, so passing 0 makes the next footer pull only
        // show the toast and stop.
        this.hasNext = hasNext;
    }

    protected void appendData(List<SMVideoInfoModel> vtList) {
        if (mAdapter != null) {
            mAdapter.getDataHolder().addData(vtList);
        }
    }

    protected void updateData(List<SMVideoInfoModel> vtList) {
        if (mAdapter != null) {
            mAdapter.getDataHolder().setData(vtList);
        }
    }

    protected void onRefreshComplete() {
        if (mListView != null)
            mPullToRefreshView.stopRefreshing();
    }

    protected View provideScrollingView() {
        return null;
    }

    /**
     * 设置当前播放的视频播放量
     */
    protected void updateVideoPlayCount(String weiboId, String videoCount) {
        // Scans the rows in order and updates only the first row whose info carries the matching
        // weibo id; rows with a null model or info are skipped. weiboId must be non-null because
        // equals is called on it.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            return;
        }
        int itemCount = mAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            SMVideoInfoModel model = mAdapter.getDataHolder().get(i);
            if (model != null) {
                SMVideoInfoDetailModel info = model.getInfo();
                if (info != null && weiboId.equals(info.getWeibo_id())) {
                    info.setVideo_count(videoCount);
                    // Writing the model back through the data holder after setVideo_count is what
                    // makes the row show the new count.
                    mAdapter.getDataHolder().updateData(i, model);
                    return;
                }
            }
        }
    }

    /**
     * Removes the first matching row; an unknown id or an empty adapter yields -1 and leaves the
     * list unchanged.
     */
    protected void removeVideo(String weiboID){
        int index = getVideoIndex(weiboID);
        if (index==-1){
            return;
        }
        mAdapter.getDataHolder().removeData(index);
    }

    /**
     * Returns the position of the first row whose info weibo id equals weiboId, or -1; rows with a
     * null model or null info never match.
     */
    private int getVideoIndex(String weiboId){
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            return -1;
        }
        int itemCount = mAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            SMVideoInfoModel model = mAdapter.getDataHolder().get(i);
            if (model != null&&model.getInfo()!=null) {
                if (weiboId.equals(model.getInfo().getWeibo_id())) {
                    return i;
                }
            }
        }
        return -1;
    }

    protected abstract boolean subscribeVideoRemovedEvent();
}
