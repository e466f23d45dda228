/*
 * Fills the shared follow-list screen from LiveFocusFollowBaseActivity. It sets its own title and
 * supplies the request for each page. Each request fetches the current page for to_user_id and
 * appends or replaces the adapter's data.
 */
package com.soldalix.live.activity;

import android.os.Bundle;
import android.util.TypedValue;

import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_focus_follow_ActModel;
import com.soldalix.live.module.http.common.AppRequestCallback;

public class LiveMyFocusActivity extends LiveFocusFollowBaseActivity {

	public static final String TAG = "LiveMyFocusActivity";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
	}

	private void initTitle() {
		mTitleView.getItemMiddle().textTop().setText("粉丝");
		mTitleView.getItemMiddle().textTop().setTextColor(getResources().getColor(R.color.res_text_gray_l));
		mTitleView.getItemMiddle().textTop().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	}

	/**
	 * A true isLoadMore appends the next page, and false replaces the list. A response with a
	 * status other than 1 leaves the data unchanged.
	 */
	@Override
	protected void request(final boolean isLoadMore) {
		CommonInterface.requestMy_focus(page, to_user_id, new AppRequestCallback<App_focus_follow_ActModel>() {
			@Override
			public void onSuccess() {
				if (getActModel().getStatus() == 1) {
					// Keeps the latest response in the shared field so the base screen can use it.
					app_my_focusActModel = getActModel();
					if (isLoadMore) {
						adapter.getDataHolder().addData(getActModel().getList());
					} else {
						adapter.getDataHolder().setData(getActModel().getList());
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Stopped in onFinish rather than inside the status check, so a response with a
				// status other than 1 still ends the refresh.
				mPullToRefreshView.stopRefreshing();
			}
		});
	}
}
