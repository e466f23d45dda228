/*
 * Shows the current user's store goods in a ListView with an empty-state view. Data reloads each
 * time the host activity resumes, so returning from editing shows the changes. Each row shows name
 * and price and an edit button that opens ShopAddGoodsEmptyActivity with the model as an extra.
 * The request uses the logged-in user id and, on an ok response, replaces the list and toggles the
 * empty view.
 */
package com.soldalix.shop.appview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sd.lib.adapter.FSimpleAdapter;
import com.soldalix.live.R;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.shop.activity.ShopAddGoodsEmptyActivity;
import com.soldalix.shop.common.StoreCommonInterface;
import com.soldalix.shop.model.App_shop_mystoreItemModel;
import com.soldalix.shop.model.RecommendResponse;

/**
 * 我的店铺：我的商品，点击编辑，回到页面时刷新
 */
public class ShopPodcastMyStoreView extends BaseAppView {
    private final FSimpleAdapter<App_shop_mystoreItemModel> mAdapter;
    private final View mEmptyView;

    public ShopPodcastMyStoreView(Activity activity) {
        super(activity);
        setContentView(R.layout.view_shop_podcast_mystore);
        final ListView listView = findViewById(R.id.lv_goods);
        mEmptyView = findViewById(R.id.tv_empty);
        mAdapter = new FSimpleAdapter<App_shop_mystoreItemModel>(activity) {
            @Override
            public int getLayoutId(int position, View convertView, ViewGroup parent) {
                return R.layout.item_shop_mystore_goods;
            }

            @Override
            public void onBindData(int position, View convertView, ViewGroup parent, final App_shop_mystoreItemModel model) {
                final TextView tv_name = get(R.id.tv_name, convertView);
                final TextView tv_price = get(R.id.tv_price, convertView);
                tv_name.setText(model.getName());
                // Price is a string shown after the ￥ sign; e.g. 12.50 shows ￥12.50.
                tv_price.setText("￥" + model.getPrice());
                get(R.id.tv_edit, convertView).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(getActivity(), ShopAddGoodsEmptyActivity.class);
                        // Being Serializable is what lets the model travel as an Intent extra.
                        intent.putExtra(ShopAddGoodsEmptyActivity.EXTRA_MODEL, model);
                        getActivity().startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Reloading on each resume covers both the first show and the return from editing.
        requestData();
    }

    private void requestData() {
        // The user id is parsed as int; a non-numeric id throws NumberFormatException here.
        StoreCommonInterface.requestRecommmendList(Integer.parseInt(UserModelDao.getUserId()), new AppRequestCallback<RecommendResponse>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    mAdapter.getDataHolder().setData(getActModel().getList());
                    // The empty view shows only when the new list has 0 rows; a response that is
                    // not ok leaves list and empty view as they were.
                    mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
