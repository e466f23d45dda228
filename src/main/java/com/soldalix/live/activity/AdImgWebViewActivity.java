/*
 * A web-view screen that, once destroyed, posts an EFinishAdImg event on the default FEventBus so
 * that subscribers learn the screen has closed.
 */
package com.soldalix.live.activity;

import com.soldalix.live.event.EFinishAdImg;
import com.sd.lib.eventbus.FEventBus;

public class AdImgWebViewActivity extends LiveWebViewActivity {
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onSendEvent();
    }

    private void onSendEvent() {
        EFinishAdImg eFinishAdImg = new EFinishAdImg();
        FEventBus.getDefault().post(eFinishAdImg);
    }
}
