/*
 * Opens user pages for other modules: a user's home page by id through AppRuntimeWorker, and the
 * user profit screen through its static start method. No arguments are checked here.
 */
package com.soldalix.stream_impl.common;

import android.app.Activity;

import com.soldalix.live.activity.LiveUserProfitActivity;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.stream.ComStreamPageLauncher;
import com.sd.lib.stream.FStream;

public class ComStreamPageLauncherImpl implements ComStreamPageLauncher {
    @Override
    public void comOpenUserDetails(Activity activity, String userId) {
        AppRuntimeWorker.openUserHomeActivity(activity, userId);
    }

    @Override
    public void comOpenUserProfit(Activity activity) {
        LiveUserProfitActivity.start(activity);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c) {
        return null;
    }
}
