/*
 * Live-replay tab of the user home: pages through the viewed user's past broadcasts with
 * CommonInterface.requestUser_review, sorted by newest or hottest, and opens playback for a tapped
 * item. Choosing a sort tab reloads page one. The host activity's scroll-to-bottom event triggers
 * a delayed next-page load. mPageModel, sort and the last successful response are shared by these
 * paths. register must run before initTabs so the adapter exists before a tab selection starts a
 * request.
 */
package com.soldalix.live.appview.userhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.activity.LiveUserHomeActivity;
import com.soldalix.live.adapter.LiveUserHomeTabLiveAdapter;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_user_reviewActModel;
import com.soldalix.live.model.ItemApp_user_reviewModel;
import com.soldalix.live.model.JoinPlayBackData;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.view.SlideToBottomScrollView;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.gridlayout.FGridLayout;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.statelayout.FStateLayout;
import com.sd.lib.statelayout.empty.AdapterEmptyStrategy;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.extend.FDelayRunnable;
import com.sd.libcore.utils.FPageModel;

public class LiveUserHomeTabLiveView extends LiveUserHomeBaseView
{
    private TextView tv_count;
    private FGridLayout lv_live_content;
    private LinearLayout ll_loading;

    /**
     * 排序方式
     */
    private TextView tab_sort_new, tab_sort_hot;
    /**
     * Tracks selection of the two sort tabs; its callback sets sort and reloads.
     */
    private FSelectViewManager<TextView> mSelectManager = new FSelectViewManager<>();

    private FStateLayout mStateLayout;

    private LiveUserHomeTabLiveAdapter mAdapter;
    /**
     * getPageForRequest picks the page to ask for, and updatePageOnSuccess records each successful
     * response together with its has-next flag.
     */
    private FPageModel mPageModel = new FPageModel();
    /**
     * Last successful response. It stays null until the first one arrives, which makes
     * loadMoreIfNeed request page one instead of the next page.
     */
    private App_user_reviewActModel app_user_reviewActModel;

    /**
     * 排序方式 0：时间，1：人气
     */
    private int sort = 0;

    public LiveUserHomeTabLiveView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setContentView(R.layout.view_live_user_home_tab_live);
        tv_count = (TextView) findViewById(R.id.tv_count);
        lv_live_content = (FGridLayout) findViewById(R.id.lv_live_content);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);

        tab_sort_new = (TextView) findViewById(R.id.tab_sort_new);
        tab_sort_hot = (TextView) findViewById(R.id.tab_sort_hot);

        mStateLayout = (FStateLayout) findViewById(R.id.view_state_layout);

        // Adapter and state layout first, then the scroll hook, then the sort tabs, whose initial
        // click selects "newest".
        register();
        registerScrollListner();
        initTabs();

        requestData(false);
    }

    /**
     * Requires the host activity to be a LiveUserHomeActivity, otherwise the cast fails. Reaching
     * the bottom of its scroll view is the only caller of loadMoreIfNeed.
     */
    private void registerScrollListner()
    {
        ((LiveUserHomeActivity) getActivity()).getLsv().setOnScrollToBottomListener(new SlideToBottomScrollView.OnScrollToBottomListener()
        {
            @Override
            public void onScrollToBottom()
            {
                loadMoreIfNeed();
            }
        });
    }

    private void register()
    {
        mAdapter = new LiveUserHomeTabLiveAdapter(getActivity());
        mAdapter.setItemClickCallback(new ItemClickCallback<ItemApp_user_reviewModel>()
        {
            @Override
            public void onItemClick(int position, ItemApp_user_reviewModel itemApp_user_reviewModel, View view)
            {
                // Tapping a replay joins its playback by the item's id as room id; a null item is
                // ignored.
                if (itemApp_user_reviewModel != null)
                {
                    JoinPlayBackData joinPlayBackData = new JoinPlayBackData();
                    joinPlayBackData.setRoomId(itemApp_user_reviewModel.getId());
                    AppRuntimeWorker.joinPlayback(joinPlayBackData, getActivity());
                }
            }
        });

        lv_live_content.setAdapter(mAdapter);
        mStateLayout.setEmptyStrategy(new AdapterEmptyStrategy(mAdapter));
    }

    private void initTabs()
    {
        // The two states get different styles. out gets gray text and no background; none gets
        // white text, 5dp/10dp padding and the rounded main-colour drawable.
        final PropertiesConfig<TextViewProperties> textViewPropertiesConfig = new PropertiesConfig<TextViewProperties>()
        {
            @Override
            public void config(TextViewProperties out, TextViewProperties none)
            {
                out.setTextColor(getResources().getColor(R.color.res_text_gray_l));
                out.setBackgroundColor(0);

                none.setTextColor(getResources().getColor(R.color.white));
                none.setPaddingBottom(FResUtil.dp2px(5));
                none.setPaddingTop(FResUtil.dp2px(5));
                none.setPaddingLeft(FResUtil.dp2px(10));
                none.setPaddingRight(FResUtil.dp2px(10));
                none.setBackgroundDrawable(getResources().getDrawable(R.drawable.res_layer_main_color_corner_l));
            }
        };

        tab_sort_new.setText("最新");
        FViewSelection.ofTextView(tab_sort_new).setConfig(textViewPropertiesConfig);

        tab_sort_hot.setText("最热");
        FViewSelection.ofTextView(tab_sort_hot).setConfig(textViewPropertiesConfig);

        mSelectManager.addCallback(new SelectManager.Callback<TextView>()
        {
            @Override
            public void onSelectedChanged(boolean selected, TextView item)
            {
                // Only selection events act. The chosen tab sets sort and reloads with
                // requestData(false), which replaces the list instead of appending, so results
                // from the old sort are dropped.
                if (selected)
                {
                    if (item == tab_sort_new)
                    {
                        sort = 0;
                        requestData(false);
                    } else if (item == tab_sort_hot)
                    {
                        sort = 1;
                        requestData(false);
                    }
                }
            }
        });
        mSelectManager.setItems(tab_sort_new, tab_sort_hot);
        mSelectManager.performClick(tab_sort_new);
    }

    /**
     * Hiding also cancels any pending delayed load, so a load-more scheduled before a finish or
     * detach does not fire afterwards.
     */
    private void showLoadingMore(boolean showLoading)
    {
        if (showLoading)
        {
            ll_loading.setVisibility(VISIBLE);
        } else
        {
            ll_loading.setVisibility(GONE);
            mLoadMoreRunnable.removeDelay();
        }
    }

    private void loadMoreIfNeed()
    {
        // Ignored while detached or not shown, so scroll events do not page this list while it is
        // off screen.
        if (!FViewUtil.isAttached(LiveUserHomeTabLiveView.this) || !isShown())
            return;

        // After a successful response, show the loading row and request the next page 1000 ms
        // later. Before any success, retry page one instead.
        if (app_user_reviewActModel != null)
        {
            showLoadingMore(true);
            mLoadMoreRunnable.runDelay(1000);
        } else
        {
            requestData(false);
        }
    }

    private FDelayRunnable mLoadMoreRunnable = new FDelayRunnable()
    {
        @Override
        public void run()
        {
            requestData(true);
        }
    };

    /**
     * 请求数据
     */
    private void requestData(final boolean isLoadMore)
    {
        // getPageForRequest(isLoadMore) decides between the first page and the next one. The
        // request also carries the current sort and the user id taken from the intent.
        CommonInterface.requestUser_review(mPageModel.getPageForRequest(isLoadMore), sort, getUserId(), new AppRequestCallback<App_user_reviewActModel>()
        {
            @Override
            public void onSuccess()
            {
                // Only status 1 updates state; other statuses leave the list, count and page model
                // unchanged.
                if (getActModel().getStatus() == 1)
                {
                    app_user_reviewActModel = getActModel();

                    // has_next == 1 tells the page model whether more pages exist.
                    mPageModel.updatePageOnSuccess(isLoadMore, getActModel().getHas_next() == 1);

                    tv_count.setText(String.valueOf(getActModel().getCount()));

                    // Load-more appends to the current list; a fresh request replaces it.
                    if (isLoadMore)
                    {
                        mAdapter.getDataHolder().addData(getActModel().getList());
                    } else
                    {
                        mAdapter.getDataHolder().setData(getActModel().getList());
                    }
                }
            }

            @Override
            public void onFinish()
            {
                // Once the request finishes, hides the loading row and cancels any pending delayed
                // load.
                super.onFinish();
                showLoadingMore(false);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Detaching also cancels a pending delayed load-more.
        super.onDetachedFromWindow();
        showLoadingMore(false);
    }
}
