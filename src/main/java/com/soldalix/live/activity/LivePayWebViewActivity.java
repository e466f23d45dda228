/*
 * Loads the URL given under extra_url in a web view, with an AppJsHandler exposed to the page's
 * scripts under the handler's own name. Each time the screen is destroyed, it posts
 * EPayWebViewClose on the default event bus so listeners learn it has closed.
 */
package com.soldalix.live.activity;

import android.os.Bundle;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.event.EPayWebViewClose;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.module_common.jshandler.AppJsHandler;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.title.FTitle;
import com.sd.lib.webview.FWebView;

public class LivePayWebViewActivity extends BaseActivity {

	public static final String EXTRA_URL = "extra_url";

	private FTitle mTitleView;
	private FWebView mWebView;
	private String mUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_live_pay_web);
		mWebView = (FWebView) findViewById(R.id.webview);
		// mTitleView is only assigned in onCreateTitleView, so that must have run before this
		// line.
		mTitleView.getItemMiddle().textTop().setText("详情");
		mUrl = getIntent().getStringExtra(EXTRA_URL);
		AppJsHandler handler = new AppJsHandler(this);
		// Registered before loading the page, so scripts can reach the handler from the first
		// load.
		mWebView.addJavascriptInterface(handler, handler.getName());
		mWebView.get(mUrl);
	}

	@Override
	protected View onCreateTitleView()
	{
		mTitleView = new FTitle(this);
		return mTitleView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FEventBus.getDefault().post(new EPayWebViewClose());
	}
}
