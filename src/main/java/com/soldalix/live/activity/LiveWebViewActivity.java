/*
 * Opens a web page in AppWebViewActivity and can hide its title bar through an extra passed in the
 * intent.
 */
package com.soldalix.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldalix.module_common.activity.AppWebViewActivity;

public class LiveWebViewActivity extends AppWebViewActivity {

    /**
     * Read in onCreate; any other extras are handled by the parent activity.
     */
    public static final String EXTRA_IS_SHOW_TITLE = "extra_is_show_title";

    public static void start(Activity activity, String url) {
        // The short form shows the title, does not scale the page to fit, and passes a null title.
        start(activity, url, true, false, null);
    }

    public static void start(Activity activity, String url, boolean isShowTitle, boolean isScaleToShowAll, String title) {
        Intent intent = new Intent(activity, LiveWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IS_SHOW_TITLE, isShowTitle);
        intent.putExtra(EXTRA_IS_SCALE_TO_SHOW_ALL, isScaleToShowAll);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is true when the extra is missing, so intents not built by start keep the
        // title, and only an explicit false hides it.
        if (!getIntent().getBooleanExtra(EXTRA_IS_SHOW_TITLE, true)) {
            mTitleView.setVisibility(View.GONE);
        }
    }
}
