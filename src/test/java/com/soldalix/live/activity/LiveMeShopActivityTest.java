/*
 * Tests the shop hub screen. The user is flagged to see the shop, and the init record gets an
 * order page URL and the vehicle module switch. Init and the user's info are requested and
 * awaited. The hub is opened through its own start method from a plain activity, with the user and
 * H5 URLs from that answer. All four entries must be visible, the orders entry must open the web
 * view on the order URL, and the my-mounts entry must open the owned-vehicles list.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.carmall.activity.CarMyMallListActivity;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_userinfoActModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LiveMeShopActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theShopHubShowsTheEntriesTheServerOpensAndTheOrdersEntryOpensItsPage()
    {
        final JSONObject user = mBackend.signIn("8001", 0);
        final JSONObject h5 = new JSONObject();
        // The URL points at the test server's own base address.
        h5.put("url_user_order", mBackend.server().getBaseUrl() + "/h5/user_order.html");
        synchronized (mBackend.server().getStore())
        {
            // The user record signIn returned is changed in the store under the same lock as the
            // init row.
            user.put("is_show_shop", 1);
            final JSONObject init = mBackend.server().getStore().table("app_init").getJSONObject(0);
            init.put("h5_url", h5);
            init.put("open_vehicle_module", 1);
        }
        final AtomicBoolean initDone = new AtomicBoolean();
        CommonInterface.requestInit(new AppRequestCallback<InitActModel>()
        {
            @Override
            public void onSuccess()
            {
                initDone.set(true);
            }
        });
        final AtomicReference<App_userinfoActModel> info = new AtomicReference<>();
        CommonInterface.requestMyUserInfo(new AppRequestCallback<App_userinfoActModel>()
        {
            @Override
            public void onSuccess()
            {
                info.set(getActModel());
            }
        });
        // Both answers must be in before the screen opens, because the user info supplies the user
        // and H5 URLs passed to start.
        BackendRule.await(() -> initDone.get() && info.get() != null);

        // A bare activity serves as the caller, because start needs an activity to launch from.
        // Its recorded intent then builds the hub.
        final Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        LiveMeShopActivity.start(me, info.get().getUser(), info.get().getH5_url());
        final LiveMeShopActivity activity = Robolectric.buildActivity(LiveMeShopActivity.class,
                Shadows.shadowOf(me).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.ll_shop_my_shop, R.id.ll_shop_my_order, R.id.ll_mounts_shop, R.id.ll_my_mounts})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());

        // One shadow is reused. getNextStartedActivity takes each intent off in order, so the
        // second call gets the my-mounts intent, not the orders one.
        final ShadowActivity shadow = Shadows.shadowOf(activity);
        activity.findViewById(R.id.ll_shop_my_order).performClick();
        final Intent order = shadow.getNextStartedActivity();
        assertEquals(LiveWebViewActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(h5.getString("url_user_order"), order.getStringExtra("extra_url"));
        activity.findViewById(R.id.ll_my_mounts).performClick();
        assertEquals(CarMyMallListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
