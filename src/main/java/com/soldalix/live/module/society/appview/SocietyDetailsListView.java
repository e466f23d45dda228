/*
 * Base for the society detail lists: it inflates the shared pull-to-refresh layout and pages
 * through the society details request. Subclasses configure rv_list, pick the list through
 * getListType and receive each ok page in onRequestDataSuccess. They call requestData(false)
 * themselves to load the first page, while header pulls request with loadMore false and footer
 * pulls with true. The page counter lives in one FPageModel per view.
 */
package com.soldalix.live.module.society.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.common.SocietyInterface;
import com.soldalix.live.module.society.model.Society_app_society_detailsResponse;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.utils.FPageModel;

public abstract class SocietyDetailsListView extends SocietyDetailsBaseView {
    private FPullToRefreshView mPullToRefreshView;
    /**
     * Protected so subclasses can set its layout manager, dividers and adapter once this
     * constructor has assigned it.
     */
    protected FRecyclerView rv_list;
    /**
     * Updated only after an ok response, from the server's next-page flag.
     */
    private final FPageModel mPageModel = new FPageModel();

    public SocietyDetailsListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(R.layout.society_view_society_details_list);

        rv_list = findViewById(R.id.rv_list);
        mPullToRefreshView = findViewById(R.id.view_pull_to_refresh);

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
    }

    protected final void requestData(final boolean loadMore) {
        // The page is taken before the request goes out, and loadMore is captured for the
        // callback.
        final int page = mPageModel.getPageForRequest(loadMore);
        SocietyInterface.requestSocietyDetails(getSocietyDetailsVM().getSocietyId(), getListType(), page, new AppRequestCallback<Society_app_society_detailsResponse>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    // Page state is updated before the subclass sees the data, and the view model
                    // is asked to reload the society details, so every ok list page also triggers
                    // a details refresh.
                    mPageModel.updatePageOnSuccess(loadMore, getActModel().getPage().hasNextPage());
                    getSocietyDetailsVM().requestSocietyDetails();
                    onRequestDataSuccess(getActModel(), loadMore);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stopping here rather than in onSuccess ends the refresh indicator even when the
                // response is not ok.
                mPullToRefreshView.stopRefreshing();
            }
        });
    }

    /**
     * 返回列表类型
     */
    protected abstract int getListType();

    /**
     * Called only for ok responses, after the page state is updated; loadMore tells the subclass
     * whether to append or replace.
     */
    protected abstract void onRequestDataSuccess(Society_app_society_detailsResponse response, boolean loadMore);
}
