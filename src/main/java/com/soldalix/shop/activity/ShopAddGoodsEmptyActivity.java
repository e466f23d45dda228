/*
 * Hosts a full-size goods-adding view inside an empty container layout, handing it the store item
 * model carried by the launching intent.
 */
package com.soldalix.shop.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.shop.appview.ShopAddGoodsView;
import com.soldalix.shop.model.App_shop_mystoreItemModel;

/**
 * 添加商品
 */
public class ShopAddGoodsEmptyActivity extends BaseActivity {
    public static final String EXTRA_MODEL = "extra_model";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_empty_ll_content);
        addView();
    }

    private void addView() {
        // Null when the intent has no EXTRA_MODEL, as when ShopMyStoreActivity opens this screen;
        // the view is still built with it.
        App_shop_mystoreItemModel model = (App_shop_mystoreItemModel) getIntent().getSerializableExtra(EXTRA_MODEL);

        final ShopAddGoodsView goodsView = new ShopAddGoodsView(getActivity(),model);

        // Fills the container in both directions, since the layout holds nothing else.
        goodsView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        goodsView.setContainer(this.findViewById(R.id.ll_content));
        goodsView.attach(true);
    }
}
