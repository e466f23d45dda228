/*
 * Waits for a moment when the app can join the live room described by the given data, then joins
 * it once. A looper repeatedly checks the top activity, the current room id and whether a push
 * viewer screen is open, and stops itself after joining or when no activity is left.
 */
package com.soldalix.module_live.runnable;

import android.app.Activity;

import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.model.JoinLiveData;
import com.soldalix.module_live.activity.LivePushViewerActivity;
import com.soldalix.module_live.common.LiveInfo;
import com.sd.lib.looper.impl.FSimpleTimeoutLooper;
import com.sd.libcore.utils.FActivityStack;

public class JoinLiveRunnable implements Runnable
{
    private final JoinLiveData mData;

    public JoinLiveRunnable(JoinLiveData data)
    {
        mData = data;
    }

    @Override
    public void run()
    {
        // Interval 300 and timeout 10 * 1000 bound how often and for how long the check below
        // repeats.
        final FSimpleTimeoutLooper looper = new FSimpleTimeoutLooper();
        looper.setTimeout(10 * 1000);
        looper.setInterval(300);
        looper.start(new Runnable()
        {
            @Override
            public void run()
            {
                final Activity activity = FActivityStack.getInstance().getLastActivity();
                // With no activity on the stack there is nothing to join from, so polling ends
                // without joining.
                if (activity == null)
                {
                    looper.stop();
                    return;
                }

                // A room id of 0 or less is taken as not being in a room; while it is positive,
                // polling just continues.
                if (LiveInfo.get().getRoomId() <= 0)
                {
                    // An open push viewer screen makes this tick wait for a later one instead of
                    // joining.
                    if (FActivityStack.getInstance().containsActivity(LivePushViewerActivity.class))
                        return;

                    // Stopping before joining keeps a later tick from joining a second time.
                    looper.stop();
                    AppRuntimeWorker.joinLive(mData, activity);
                }
            }
        });
    }
}
