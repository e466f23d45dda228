/*
 * Shows the seller's store screen: a title bar with a heading and a right-side add action, plus a
 * store view attached into the fl_content frame. Tapping the add action opens
 * ShopAddGoodsEmptyActivity with no extras.
 */
package com.soldalix.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.shop.appview.ShopPodcastMyStoreView;
import com.sd.lib.title.FTitle;

/**
 * 我的商铺
 */
public class ShopMyStoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shopping_mystore);
        // initTitle dereferences mTitleView, which is only assigned in onCreateTitleView, so it
        // must run after the base class has created the title view.
        initTitle();
        addAuctionShopMystoreView();
    }

    private void addAuctionShopMystoreView() {
        final ShopPodcastMyStoreView storeView = new ShopPodcastMyStoreView(ShopMyStoreActivity.this);
        storeView.setContainer(this.findViewById(R.id.fl_content));
        storeView.attach(true);
    }

    /**
     * Null until onCreateTitleView runs.
     */
    private FTitle mTitleView;

    @Override
    protected View onCreateTitleView() {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void initTitle() {
        mTitleView.getItemMiddle().textTop().setText("我的店铺");
        mTitleView.getItemMiddle().textTop().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        // The click listener is set on the whole right item reached through item(), not only on
        // its bottom text.
        mTitleView.getItemRight()
                .textBottom()
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 15)
                .setText("新增")
                .setTextColor(getResources().getColor(com.sd.lib.res.R.color.res_main_color))
                .item()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No EXTRA_MODEL is put here, so the add screen receives a null model.
                        Intent intent = new Intent(getActivity(), ShopAddGoodsEmptyActivity.class);
                        startActivity(intent);
                    }
                });
    }


}
