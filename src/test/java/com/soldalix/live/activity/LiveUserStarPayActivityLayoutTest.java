package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveUserStarPayActivityLayoutTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void everyPaymentWayIsLaidOutOnTheScreen()
    {
        mBackend.signIn("7101", 500);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveUserStarPayActivity.class).putExtra("weiboId", "31");
        final ActivityController<LiveUserStarPayActivity> controller = Robolectric.buildActivity(LiveUserStarPayActivity.class, intent).setup();
        final RecyclerView types = controller.get().findViewById(R.id.rv_recharge_type);
        BackendRule.await(() -> types.getAdapter().getItemCount() == 4);
        ShadowLooper.idleMainLooper();

        assertEquals(4, types.getChildCount());
        final TextView diamond = types.getChildAt(3).findViewById(R.id.tv_name);
        assertEquals("钻石支付", diamond.getText().toString());
        assertTrue(diamond.getHeight() > 0);
        controller.pause().stop().destroy();
    }
}
