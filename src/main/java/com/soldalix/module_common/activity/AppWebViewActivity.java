/*
 * Generic web page screen driven by intent extras: the URL to load, an optional title, and whether
 * to fit wide pages to the screen. mTitleView is assigned only in onCreateTitleView, so that hook
 * must have run before onCreate applies the title. A JavaScript handler is registered under its
 * own name before the page loads, and Back steps through the page history before it leaves the
 * screen.
 */
package com.soldalix.module_common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.sd.lib.title.FTitle;
import com.sd.lib.webview.FWebView;
import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.module_common.jshandler.AppJsHandler;

/**
 * 网页
 */
public class AppWebViewActivity extends BaseActivity
{
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_IS_SCALE_TO_SHOW_ALL = "extra_is_scale_to_show_all";

    protected FTitle mTitleView;
    protected FWebView mWebView;
    protected String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_webview);
        mWebView = findViewById(R.id.webview);

        mUrl = getIntent().getStringExtra(EXTRA_URL);
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title))
            mTitleView.getItemMiddle().textTop().setText(title);

        // A wide viewport with overview mode lays the page out at its own width and zooms out so
        // the whole page fits the screen.
        if (getIntent().getBooleanExtra(EXTRA_IS_SCALE_TO_SHOW_ALL, false))
        {
            final WebSettings settings = mWebView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }

        final AppJsHandler handler = new AppJsHandler(this);
        // The handler is registered before loading, so scripts on the first page can reach it.
        mWebView.addJavascriptInterface(handler, handler.getName());
        // A missing URL extra leaves mUrl null, and it is passed to the web view as it is.
        mWebView.get(mUrl);
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    @Override
    public void onBackPressed()
    {
        // The null check covers a back press that comes before onCreate has found the web view.
        if (mWebView != null && mWebView.canGoBack())
        {
            mWebView.goBack();
        } else
        {
            super.onBackPressed();
        }
    }
}
