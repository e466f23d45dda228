/*
 * Shows a sell view for one user, built from the user id and head image URL passed in the
 * launching intent and placed into fl_container. The view is refreshed every time the activity
 * resumes, including the first time it appears.
 */
package com.soldalix.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.shop.appview.store.StoreSellView;
import com.sd.lib.utils.FViewUtil;

/**
 * 抢购和卖货
 */
public class StoreSellActivity extends BaseActivity {

    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_HEAD_IMAGE = "EXTRA_HEAD_IMAGE";

    private StoreSellView mSellView;

    private String mUserId;
    private String mHeadUrl;

    /**
     * Either argument may be null; getStringExtra then returns null and the view is built with
     * null.
     */
    public static void start(Activity activity, String userId, String headUrl) {
        Intent intent = new Intent(activity, StoreSellActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_HEAD_IMAGE, headUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_sell);
        // Both extras are read once here; a new intent delivered to this instance later would not
        // change them.
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        mHeadUrl = getIntent().getStringExtra(EXTRA_HEAD_IMAGE);
        mSellView = new StoreSellView(this, null, mUserId, mHeadUrl);
        FViewUtil.toggleView((ViewGroup) findViewById(R.id.fl_container), mSellView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on first launch, so the view refreshes right after being
        // built and again on every return to this screen.
        if (mSellView != null) {
            mSellView.refresh();
        }
    }
}
