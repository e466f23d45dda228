/*
 * Shows one paged list of pay records inside a pull-to-refresh view, for one record type (deducted
 * or charged) and one pay type (time or scene). Callers set both types and then call requestData.
 * Pulling the header reloads the list and pulling the footer loads more. Each ok reply moves the
 * page model forward and then either replaces or appends the adapter's rows, and each finished
 * request stops the refresh animation. Tapping a row opens that row's user home page.
 */
package com.soldalix.module_live_pay.appview.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_live_pay.adapter.PayBalanceAdapter;
import com.soldalix.module_live_pay.common.PayCommonInterface;
import com.soldalix.module_live_pay.model.AppLivePayContActModel;
import com.soldalix.module_live_pay.model.LivePayContDataModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.libcore.utils.FPageModel;

public class PayBalanceListView extends BaseAppView
{
    /**
     * 扣点记录
     */
    public static final int RECORD_TYPE_PAY = 0;
    /**
     * 收费记录
     */
    public static final int RECORD_TYPE_CHARGE = 1;

    /**
     * 按时间付费
     */
    public static final int PAY_TYPE_TIME = 0;
    /**
     * 按场景付费
     */
    public static final int PAY_TYPE_SCENE = 1;

    /**
     * 记录类型：扣点 收费
     */
    private int mRecordType = RECORD_TYPE_PAY;
    /**
     * 付费类型：按时间付费 按场景付费
     */
    private int mPayType = PAY_TYPE_TIME;

    /**
     * Decides which page to ask for. Header and footer requests share it, and it is only moved
     * forward in onSuccess after an ok reply.
     */
    private FPageModel mPageModel = new FPageModel();
    private PayBalanceAdapter mAdapter;

    private ListView lv_content;
    private FPullToRefreshView mPullToRefreshView;

    public PayBalanceListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setContentView(R.layout.view_pay_balance_list);

        lv_content = (ListView) findViewById(R.id.lv_content);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);

        // getAdapter() is first called here, so mAdapter is non-null from construction on. The
        // request callback in requestData relies on that when it reads mAdapter directly.
        lv_content.setAdapter(getAdapter());
        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback()
        {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view)
            {
                requestData(false);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view)
            {
                requestData(true);
            }
        });
    }

    /**
     * Creates the adapter on the first call and returns that same instance afterwards. Its click
     * callback opens the home page for the tapped item's user_id.
     */
    public final PayBalanceAdapter getAdapter()
    {
        if (mAdapter == null)
        {
            mAdapter = new PayBalanceAdapter(getActivity());
            mAdapter.setItemClickCallback(new ItemClickCallback<LivePayContDataModel>()
            {
                @Override
                public void onItemClick(int index, LivePayContDataModel item, View view)
                {
                    AppRuntimeWorker.openUserHomeActivity(getActivity(), item.getUser_id());
                }
            });
        }
        return mAdapter;
    }

    /**
     * The value is only stored here. It is read at the next requestData call, so set it and the
     * record type before requesting; changing it later does not reload the list.
     */
    public final void setPayType(int payType)
    {
        mPayType = payType;
    }

    public final void setRecordType(int recordType)
    {
        mRecordType = recordType;
    }

    /**
     * 请求数据
     *
     * @param isLoadMore
     */
    public final void requestData(final boolean isLoadMore)
    {
        // The page model picks the page from isLoadMore, and it is sent together with the record
        // and pay types current at this moment.
        int page = mPageModel.getPageForRequest(isLoadMore);

        PayCommonInterface.requestLivePayCont(page, mRecordType, mPayType, new AppRequestCallback<AppLivePayContActModel>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    // The page model is only updated for an ok reply. More pages count as
                    // available only when has_next equals 1; any other value marks the end.
                    mPageModel.updatePageOnSuccess(isLoadMore, getActModel().getPage().getHas_next() == 1);

                    // A load-more appends the new rows, while a header refresh replaces the whole
                    // list, so earlier rows are dropped.
                    if (isLoadMore)
                    {
                        mAdapter.getDataHolder().addData(getActModel().getData());
                    } else
                    {
                        mAdapter.getDataHolder().setData(getActModel().getData());
                    }
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Stops the header or footer spinner when the request finishes, including when
                // onSuccess skipped a reply that was not ok.
                mPullToRefreshView.stopRefreshing();
            }
        });
    }
}
