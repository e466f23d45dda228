/*
 * Shows the paged society list in a two-column grid with pull-to-refresh. A full reload runs each
 * time the view is attached and each time its activity resumes; header pulls replace the data and
 * footer pulls append the next page. While the list scrolls, a mask image found by id moves with
 * it, clamped so its scroll offset never goes below zero. The mask is reset to zero whenever a
 * request finishes.
 */
package com.soldalix.live.module.society.appview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.module.common.model.PageModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.adapter.SocietyListAdapter;
import com.soldalix.live.module.society.common.SocietyInterface;
import com.soldalix.live.module.society.model.Index_societyResponse;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.utils.FPageModel;
import com.sd.libcore.view.FControlView;

public class SocietyListView extends FControlView {
    private FPullToRefreshView mPullToRefreshView;
    private FRecyclerView lv_content;
    /**
     * Holds every loaded page; replaced on a full reload and extended on load more.
     */
    private final SocietyListAdapter mAdapter = new SocietyListAdapter();
    /**
     * Tracks the page to request, updated only after an ok response that carries a page block.
     */
    private final FPageModel mPageModel = new FPageModel();

    public SocietyListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(R.layout.society_view_society_list);
        lv_content = findViewById(R.id.lv_content);
        mPullToRefreshView = findViewById(R.id.view_pull_to_refresh);

        lv_content.setGridLayoutManager(1, 2);
        lv_content.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Each item gets 4.5 dp on every side, so neighbouring items end up 9 dp apart
                // while the outer edge keeps 4.5 dp.
                int offset = FResUtil.dp2px(4.5f);
                outRect.set(offset, offset, offset, offset);
            }
        });
        lv_content.setAdapter(mAdapter);

        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view) {
                requestData(false);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view) {
                requestData(true);
            }
        });
        lv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The mask stays still while a refresh is running.
                if (mPullToRefreshView.isRefreshing()) {
                    return;
                }

                // Looked up on every scroll and skipped when the layout has no such view.
                final ImageView iv_content_mask = findViewById(R.id.iv_content_mask);
                if (iv_content_mask == null) {
                    return;
                }

                // For example, at scrollY 20 with dy -30 the sum is -10, so the mask snaps back to
                // 0; at scrollY 20 with dy 5 it moves to 25.
                if ((iv_content_mask.getScrollY() < 0) || (iv_content_mask.getScrollY() + dy < 0)) {
                    iv_content_mask.scrollTo(0, 0);
                } else {
                    iv_content_mask.scrollBy(0, dy);
                }
            }
        });
    }

    private void requestData(final boolean loadMore) {
        SocietyInterface.requestSocietyList(
                mPageModel.getPageForRequest(loadMore),
                new AppRequestCallback<Index_societyResponse>() {
                    @Override
                    public void onSuccess() {
                        if (getActModel().isOk()) {
                            final PageModel pageModel = getActModel().getPage();
                            // A missing page block drops the whole response, leaving both the page
                            // state and the list unchanged.
                            if (pageModel == null) {
                                return;
                            }

                            mPageModel.updatePageOnSuccess(loadMore, pageModel.hasNextPage());
                            // Load more appends the page; a full reload replaces all items.
                            if (loadMore) {
                                mAdapter.getDataHolder().addData(getActModel().getList());
                            } else {
                                mAdapter.getDataHolder().setData(getActModel().getList());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure, so the refresh indicator always stops.
                        mPullToRefreshView.stopRefreshing();

                        final ImageView iv_content_mask = findViewById(R.id.iv_content_mask);
                        if (iv_content_mask == null) {
                            return;
                        }
                        // The mask returns to its resting offset after every request, since a
                        // reload may have changed the list's scroll position.
                        iv_content_mask.scrollTo(0, 0);
                    }
                }
        );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach reloads from scratch, so re-adding the view replaces the list.
        requestData(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each activity resume also runs a full reload, so returning to the screen shows fresh
        // data.
        requestData(false);
    }
}
