/*
 * Grid list of a user's videos with footer pull-to-refresh paging. Subclasses supply requestData,
 * which calls fillData with the loaded page and onRefreshComplete when the request ends. Paging
 * state lives in page and hasNext: loadMoreViewer advances page only while hasNext is 1, and
 * fillData appends or replaces the adapter data and stores the new hasNext. The first request is
 * made during construction, and each activity resume reloads from page 1, replacing the list.
 * Tapping an item opens the player with a copy of the loaded list and the tapped position, and
 * list scrolling is mirrored onto a mask view in the hosting activity.
 */
package com.soldalix.module_small_video.appview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.module_small_video.activity.SMVVideoPlayActivity;
import com.soldalix.module_small_video.adapter.SVUserVideoAdapter;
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
 * 用户个人主页视频列表
 */
public abstract class SVUserVideoListView extends FControlView
{
    private FRecyclerView mListView;
    private FPullToRefreshView mPullToRefreshView;
    private TextView tv_black;
    /**
     * Page to request next. It starts at 1, is raised by loadMoreViewer, and is reset to 1 on
     * header refresh or resume.
     */
    protected int page = 1;
    /**
     * 1 while the server reports more pages; any other value stops load-more.
     */
    protected int hasNext = 1;
    /**
     * Number of grid columns. The three-argument constructor overrides it before init runs.
     */
    protected int spanCount = 3;

    /**
     * 列表适配器
     */
    private SVUserVideoAdapter mAdapter;

    public SVUserVideoListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SVUserVideoListView(Context context, AttributeSet attrs, int spanCount)
    {
        super(context, attrs);
        this.spanCount = spanCount;
        init();
    }

    protected void init()
    {
        setContentView(R.layout.sv_view_user_video);
        mListView = (FRecyclerView) findViewById(R.id.rv_content);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        tv_black = (TextView) findViewById(R.id.tv_black);

        initListView();

        // Runs inside the constructor, so overrides of requestData and the getUserId they call
        // execute before subclass fields are assigned. They must not depend on those fields.
        requestData(false);

        mPullToRefreshView.setMode(PullToRefreshView.Mode.PULL_FROM_FOOTER);
        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback()
        {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view)
            {
                // A header refresh restarts from the first page and replaces the list.
                page = 1;
                requestData(false);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view)
            {
                loadMoreViewer();
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Looks up the mask on every scroll event and moves it by the same dy, so it
                // follows the list content. Hosts without that view are skipped.
                ImageView maskView = getActivity().findViewById(R.id.iv_content_mask);
                if (maskView == null)
                {
                    return;
                }
                maskView.scrollBy(0, dy);
            }
        });
    }

    private void initListView()
    {
        mListView.setGridLayoutManager(RecyclerView.VERTICAL, spanCount);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);
                // 1dp on every side of each item, so neighbouring items end up 2dp apart.
                int itemOffset = FResUtil.dp2px(1.0f);
                outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
            }
        };

        mListView.addItemDecoration(itemDecoration);

        setAdapter();
    }

    private void setAdapter()
    {
        mAdapter = new SVUserVideoAdapter(getActivity());
        mAdapter.setItemClickCallback(new ItemClickCallback<SMVideoInfoModel>()
        {
            @Override
            public void onItemClick(int position, SMVideoInfoModel item, View view)
            {
                // Copies the adapter's list into a new ArrayList because the player is started
                // with an ArrayList; position indexes into this copy.
                List<SMVideoInfoModel> mUserVideoInfoList = mAdapter.getDataHolder().getData();
                ArrayList<SMVideoInfoModel> mUploadVideoInfoList = new ArrayList<SMVideoInfoModel>();
                mUploadVideoInfoList.addAll(mUserVideoInfoList);
                SMVVideoPlayActivity.start(getActivity(), position, mUploadVideoInfoList);
            }
        });

        mListView.setAdapter(mAdapter);

        // provideScrollingView returns null here; subclasses can override it to choose the view
        // given to the pull condition.
        mPullToRefreshView.setPullCondition(new SimpleViewPullCondition(provideScrollingView()));
    }

    protected View provideScrollingView()
    {
        return null;
    }

    /**
     * 添加更多
     */
    private void loadMoreViewer()
    {
        // For example, page 2 with hasNext 1 requests page 3. If that load fails, the subclass's
        // onError takes page back to 2.
        if (hasNext == 1)
        {
            page += 1;
            requestData(true);
        } else
        {
            // No further pages, so no request will run to call onRefreshComplete. The footer
            // refresh is therefore ended here.
            FToast.show("没有更多数据了");
            onRefreshComplete();
        }
    }

    /**
     * has_black of 1 shows the album text and disables pulling. Any other value hides the text and
     * restores footer load-more. The text is set in both cases.
     */
    public void setHasBlack(int has_black, String album)
    {
        tv_black.setText(album);
        if (has_black == 1)
        {
            tv_black.setVisibility(VISIBLE);
            mPullToRefreshView.setMode(PullToRefreshView.Mode.PULL_DISABLE);
        } else
        {
            tv_black.setVisibility(GONE);
            mPullToRefreshView.setMode(PullToRefreshView.Mode.PULL_FROM_FOOTER);
        }
    }

    protected abstract void requestData(boolean isLoadMore);

    protected void fillData(boolean isLoadMore, List<SMVideoInfoModel> list, int has_next)
    {
        if (isLoadMore)
        {
            appendData(list);
        } else
        {
            updateData(list);
        }

        // Stored from the response, so the next loadMoreViewer decides with the latest flag.
        hasNext = has_next;
    }

    /**
     * 附加数据
     *
     * @param uploadVideoInfoList
     */
    protected void appendData(List<SMVideoInfoModel> uploadVideoInfoList)
    {
        if (mAdapter != null)
        {
            mAdapter.getDataHolder().addData(uploadVideoInfoList);
        }
    }

    /**
     * 刷新数据
     *
     * @param uploadVideoInfoList
     */
    protected void updateData(List<SMVideoInfoModel> uploadVideoInfoList)
    {
        if (mAdapter != null)
        {
            mAdapter.getDataHolder().setData(uploadVideoInfoList);
        }
    }

    /**
     * Drops any extra pages already loaded: the list is reloaded from page 1 and replaced.
     */
    private void resumeData()
    {
        page = 1;
        requestData(false);
    }

    /**
     * Ends the pull indicator. Subclasses call it from their request's onFinish.
     */
    protected void onRefreshComplete()
    {
        if (mListView != null)
        {
            mPullToRefreshView.stopRefreshing();
        }
    }

    /**
     * Updates only the first item whose weibo_id matches, then stops. weibo_id must be non-null
     * because equals is called on it. If no item matches, nothing changes.
     */
    protected void updateVideoPlayCount(String weibo_id, String video_count)
    {
        if (mAdapter == null || mAdapter.getItemCount() == 0)
        {
            return;
        }

        int itemCount = mAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++)
        {
            SMVideoInfoModel infoModel = mAdapter.getDataHolder().get(i);
            if (infoModel != null)
            {
                SMVideoInfoDetailModel detailModel = infoModel.getInfo();
                if (detailModel != null && weibo_id.equals(detailModel.getWeibo_id()))
                {
                    detailModel.setVideo_count(video_count);
                    mAdapter.getDataHolder().updateData(i, infoModel);
                    break;
                }
            }
        }
    }

    /**
     * Removes the first matching video. An unknown id or an empty list leaves the data untouched.
     */
    protected void removeVideo(String weibo_id)
    {
        final int videoIndex = getVideoIndex(weibo_id);
        if (videoIndex == -1)
        {
            return;
        }
        mAdapter.getDataHolder().removeData(videoIndex);
    }

    /**
     * 获得视频position
     *
     * @param weibo_id
     * @return
     */
    private int getVideoIndex(String weibo_id)
    {
        // -1 means not found, including for a missing or empty adapter; removeVideo checks for it
        // before using the index.
        if (mAdapter == null || mAdapter.getItemCount() == 0)
        {
            return -1;
        }

        int itemCount = mAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++)
        {
            SMVideoInfoModel videoInfoModel = mAdapter.getDataHolder().get(i);
            if (videoInfoModel != null && videoInfoModel.getInfo() != null && weibo_id.equals(videoInfoModel.getInfo().getWeibo_id()))
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        resumeData();
    }
}
