/*
 * Opens the store recommendation screen and delivers the chosen goods back through a callback. A
 * one-shot activity-result observer on the same activity waits for request code 1 and unregisters
 * itself. On an OK result with data, it reads the goods id, goods name and podcast flag from the
 * intent extras.
 */
package com.soldalix.stream_impl.common;

import android.app.Activity;
import android.content.Intent;

import com.soldalix.live.module.common.stream.ComStreamStoreRecommendLauncher;
import com.soldalix.shop.activity.StoreRecommendActivity;
import com.sd.lib.eventact.observer.ActivityResultObserver;
import com.sd.lib.stream.FStream;

/**
 * 打开动态商品推荐
 */
public class ComStreamStoreRecommendLauncherImpl implements ComStreamStoreRecommendLauncher
{
    @Override
    public void comOpenStoreRecommend(Activity activity, final Callback callback)
    {
        if (activity == null || callback == null)
            return;

        StoreRecommendActivity.start(activity);
        new ActivityResultObserver()
        {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
            {
                // Only request code 1 is handled; other codes are ignored and keep the observer
                // registered.
                if (requestCode == 1)
                {
                    unregister();
                    if (resultCode == Activity.RESULT_OK && data != null)
                    {
                        final String goodsId = data.getStringExtra("recommend_good_id");
                        final String goodsName = data.getStringExtra("recommend_good_name");
                        // A missing podcast extra yields -1, and missing string extras yield null.
                        final int isPodcast = data.getIntExtra("recommend_is_podcast", -1);
                        callback.result(goodsId, goodsName, isPodcast);
                    }
                }
            }
        }.register(activity);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c)
    {
        return null;
    }
}
