/*
 * Screen for recommending an item, opened for a result so the caller is called back when it
 * closes. Here it only inflates its layout; the constants give the request code and string keys
 * for extras.
 */
package com.soldalix.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;

/**
 * 推荐物品
 */
public class StoreRecommendActivity extends BaseActivity {

    /**
     * Callers compare the request code in onActivityResult against this to recognize results
     * started by start().
     */
    public static final int REQUEST_CODE = 1;
    public static final String RECOMMEND_GOOD_NAME = "recommend_good_name";
    public static final String RECOMMEND_GOOD_ID = "recommend_good_id";
    public static final String RECOMMEND_IS_PODCAST = "recommend_is_podcast";

    /**
     * Must be given an Activity, since startActivityForResult delivers the result back to that
     * instance.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, StoreRecommendActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_recommend);
    }
}
