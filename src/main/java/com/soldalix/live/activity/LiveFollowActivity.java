/*
 * Follow list: it titles the shared list screen and fetches each page of followed users for
 * to_user_id, replacing the list on refresh and appending on load-more.
 */
package com.soldalix.live.activity;

import android.os.Bundle;
import android.util.TypedValue;

import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_focus_follow_ActModel;
import com.soldalix.live.module.http.common.AppRequestCallback;

/**
 * 关注的人
 */
public class LiveFollowActivity extends LiveFocusFollowBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already issued the first request; the title is styled afterwards.
        super.onCreate(savedInstanceState);
        mTitleView.getItemMiddle().textTop().setText("关注");
        mTitleView.getItemMiddle().textTop().setTextColor(getResources().getColor(R.color.res_text_gray_l));
        mTitleView.getItemMiddle().textTop().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    @Override
    protected void request(final boolean isLoadMore) {
        CommonInterface.requestUser_follow(page, to_user_id, new AppRequestCallback<App_focus_follow_ActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    // Stored only on ok replies, so footer pulls take has_next from the last
                    // successful page.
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
                // Stops the header or footer spinner once the request finishes.
                mPullToRefreshView.stopRefreshing();
            }
        });
    }
}
