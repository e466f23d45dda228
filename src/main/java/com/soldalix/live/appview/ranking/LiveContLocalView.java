/*
 * Loads type 0 contribution rankings one page at a time for the base view's user id and current
 * page. On an ok response, it posts the total-number text with tab index 0 so a tab title can show
 * it. It then passes the model to fillData, with the load-more flag saying whether this is a
 * further page.
 */
package com.soldalix.live.appview.ranking;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.event.EContributionTabName;
import com.soldalix.live.model.App_ContActModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.sd.lib.eventbus.FEventBus;

public class LiveContLocalView extends LiveContBaseView {

    public LiveContLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestCont(final boolean isLoadMore) {
        CommonInterface.requestCont(0, getUser_id(), page, new AppRequestCallback<App_ContActModel>() {
            @Override
            public void onSuccess() {
                // If the response is not ok, nothing is posted or filled.
                if (getActModel().isOk()) {
                    FEventBus.getDefault().post(new EContributionTabName(0,getActModel().getTotal_num_str()));
                    fillData(getActModel(), isLoadMore);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This is kept outside the isOk check, so a response that is not ok still ends the
                // refresh.
                onRefreshComplete();
            }
        });
    }

}
