/*
 * Shows one user's store: a header with avatar, store name and a sales caption above a grid of
 * goods, filled page by page from the store_index request. The constructor keeps the user id and
 * head URL, binds the views, wires the pull-to-refresh and click listeners, and builds the
 * adapter, which starts the first load. Pulling the header resets page to 1 and replaces the list.
 * Pulling the footer moves to the next page only when the last response reports one, and appends.
 * The page and actModel fields, the last good response, are shared between these paths and the
 * request callbacks.
 */
package com.soldalix.shop.appview.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.live.activity.LiveWebViewActivity;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.App_InitH5Model;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.shop.activity.StoreStatusActivity;
import com.soldalix.shop.adapter.store.StoreSellViewAdapter;
import com.soldalix.shop.common.StoreCommonInterface;
import com.soldalix.shop.model.SellItemModel;
import com.soldalix.shop.model.StoreSellActModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.view.CircleImageView;

import java.util.List;

public class StoreSellView extends BaseAppView {

    private FRecyclerView mFrv;
    private CircleImageView mCiv;
    private TextView mTvStoreName;
    private TextView mTvSellCount;

    private FPullToRefreshView mPullToRefreshView;
    private ImageView mIvBack;
    private ImageView mIvWantSell;
    private ImageView mIvContentMask;

    private StoreSellViewAdapter mAdapter;

    /**
     * Page number sent with the next request: 1 after each refresh, raised by loadMore and lowered
     * again when that load fails.
     */
    private int page = 1;
    /**
     * Last response that passed isOk. It stays null until the first such load, and while null,
     * loadMore falls back to refresh.
     */
    private StoreSellActModel actModel;
    private String mUserId;
    private String mHeadUrl;

    /**
     * userId must parse as an int, because each request sends it through Integer.valueOf. A
     * non-empty headUrl is loaded as the avatar at once, and the response's head image then never
     * replaces it.
     */
    public StoreSellView(Context context, AttributeSet attrs, String userId, String headUrl) {
        super(context, attrs);
        mUserId = userId;
        mHeadUrl = headUrl;
        // init runs only after both fields are set, since initView loads mHeadUrl and bindAdapter
        // already sends the first request with mUserId.
        init();
    }

    private void init() {
        setContentView(R.layout.sell_view_good);

        initView();
        initTitle();

        bindAdapter();
    }

    private void initView() {
        mFrv = (FRecyclerView) findViewById(R.id.rv_content);
        mCiv = (CircleImageView) findViewById(R.id.civ);
        mTvStoreName = (TextView) findViewById(R.id.tv_store_name);
        mTvSellCount = (TextView) findViewById(R.id.tv_sell_count);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvWantSell = (ImageView) findViewById(R.id.iv_want_sell);
        mIvContentMask = (ImageView) findViewById(R.id.iv_content_mask);

        GlideUtil.loadHeadImage(mHeadUrl).into(mCiv);
        mFrv.setGridLayoutManager(1, 2);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 4.5dp on every side puts 9dp between two neighbouring items and 4.5dp against
                // the list's outer edge.
                int offset = FResUtil.dp2px(4.5f);
                outRect.set(offset, offset, offset, offset);
            }
        };
        mFrv.addItemDecoration(itemDecoration);

        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view) {
                refresh();
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view) {
                loadMore();
            }
        });

    }


    /**
     * Restarting at page 1 with isLoadMore false makes a successful non-empty reply replace the
     * adapter's data instead of appending to it.
     */
    public void refresh() {
        page = 1;
        requestData(false);
    }

    private void initTitle() {
        mIvBack.setOnClickListener(this);
        mIvWantSell.setOnClickListener(this);
    }

    private void bindAdapter() {
        mAdapter = new StoreSellViewAdapter(getActivity());
        mAdapter
                .setItemClickCallback(new ItemClickCallback<SellItemModel>() {
                    @Override
                    public void onItemClick(int position, SellItemModel data, View which) {
                        Intent intent = new Intent(getActivity(), LiveWebViewActivity.class);
                        intent.putExtra("extra_url", data.getUrl());
                        getActivity().startActivity(intent);
                    }
                });

        mFrv.setAdapter(mAdapter);
        refresh();
    }


    private void requestData(final boolean isLoadMore) {
        StoreCommonInterface.requestSellGoodsList(Integer.valueOf(mUserId), page, new AppRequestCallback<StoreSellActModel>() {
            @Override
            public void onSuccess() {
                // Everything below runs only when the response passes isOk; otherwise the header,
                // the list and page stay as they were.
                if (getActModel().isOk()) {
                    StoreSellView.this.actModel = getActModel();
                    mTvSellCount.setText(StoreSellView.this.actModel.getTitle_desc());

                    // A null podcast_info counts as a null user. The podcast user wins over cuser,
                    // and the cuser fallback only runs when the user is null.
                    UserModel userModel = StoreSellView.this.actModel.getPodcast_info() != null
                            ? StoreSellView.this.actModel.getPodcast_info().getUser() : null;
                    if (userModel != null) {

                        if (TextUtils.isEmpty(mHeadUrl)) {
                            GlideUtil.load(userModel.getHead_image()).into(mCiv);
                        }

                        // The store name is the shop_store_name format string with the nickname
                        // filled in.
                        mTvStoreName.setText(String.format(getActivity().getResources().getString(R.string.shop_store_name), userModel.getNick_name()));
                    } else {
                        StoreSellActModel.CUser cuser = StoreSellView.this.actModel.getCuser();
                        if (cuser != null) {

                            if (TextUtils.isEmpty(mHeadUrl)) {
                                GlideUtil.load(cuser.getHead_image()).into(mCiv);
                            }

                            mTvStoreName.setText(String.format(getActivity().getResources().getString(R.string.shop_store_name), cuser.getNick_name()));
                        }
                    }

                    List<SellItemModel> list = StoreSellView.this.actModel.getList();
                    // An empty or missing list leaves the adapter's current items in place, on
                    // refresh as well as on load-more.
                    if (FCollectionUtil.isEmpty(list))
                        return;
                    // Example: after a refresh, page is 1. A footer pull with has_next 1 requests
                    // page 2, and its items are appended after the first page's.
                    if (isLoadMore) {
                        mAdapter.getDataHolder().addData(list);
                    } else {
                        mAdapter.getDataHolder().setData(list);
                    }
                }


            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (isLoadMore) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The spinner is stopped from the callback's finish hook rather than in onSuccess
                // or onError.
                mPullToRefreshView.stopRefreshing();

            }
        });
    }

    /**
     * Asks for the next page only when the last good response carries page info with has_next
     * equal to 1. Otherwise it shows a toast and stops the footer. Before any good response, it
     * does a full refresh instead.
     */
    private void loadMore() {

        if (actModel != null) {
            if (actModel.getPage() != null) {
                if (actModel.getPage().getHas_next() == 1) {
                    page++;
                    requestData(true);
                } else {
                    FToast.show("没有更多数据了");
                    mPullToRefreshView.stopRefreshing();
                }
            }
        } else {
            refresh();
        }


    }

    /**
     * Back closes the host activity. The want-sell button opens StoreStatusActivity with the app's
     * H5 config and does nothing while that config is null.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.iv_want_sell) {
            App_InitH5Model h5Url = AppRuntimeWorker.getH5Url();
            if (h5Url == null) return;
            StoreStatusActivity.start(getActivity(), h5Url);
        }
    }
}
