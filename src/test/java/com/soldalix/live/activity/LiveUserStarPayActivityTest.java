/*
 * Tips a video with diamonds. Video 31, owned by 7002, is added to the backend store, and 7001
 * signs in with 500 diamonds. The pay screen opens for weiboId 31, the diamond payment row is
 * chosen, the privacy box is ticked and the payment is confirmed. As a result, 100 diamonds move
 * from 7001 to 7002.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveUserStarPayActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Lays the list out at exactly 720 by 1280 so that rows exist as children. It then returns the
     * first child whose tv_name text equals the name, skipping children without that view. If no
     * laid-out row matches, it throws AssertionError.
     */
    private static View row(RecyclerView recycler, String name)
    {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        for (int i = 0; i < recycler.getChildCount(); i++)
        {
            final TextView tvName = recycler.getChildAt(i).findViewById(R.id.tv_name);
            if (tvName != null && name.equals(tvName.getText().toString()))
                return recycler.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void tippingAVideoWithTheFirstDiamondAmountTakesItFromTheBalance()
    {
        mBackend.signIn("7002", 0);
        final JSONObject video = new JSONObject();
        video.put("weibo_id", "31");
        video.put("user_id", "7002");
        // The row is added while the store's monitor is held, so it cannot interleave with other
        // code that locks the same store.
        synchronized (mBackend.server().getStore())
        {
            mBackend.server().getStore().table("videos").add(video);
        }
        // 7001 is signed in last with 500 diamonds, and the assertions below show it is the payer.
        mBackend.signIn("7001", 500);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveUserStarPayActivity.class)
                .putExtra("weiboId", "31");
        final LiveUserStarPayActivity activity = Robolectric.buildActivity(LiveUserStarPayActivity.class, intent).setup().get();
        final TextView diamonds = activity.findViewById(R.id.tv_user_diamond);
        BackendRule.await(() -> "500".equals(diamonds.getText().toString()));

        final RecyclerView types = activity.findViewById(R.id.rv_recharge_type);
        row(types, "钻石支付").performClick();
        activity.findViewById(R.id.cv_privacy).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();

        // 500 minus the 100-diamond tip leaves 400, both on screen and in the store.
        BackendRule.await(() -> "400".equals(diamonds.getText().toString()));
        assertEquals(400, mBackend.server().getStore().find("users", "user_id", "7001").getLongValue("diamonds"));
        // The owner started at 0 diamonds, so it receives the whole 100.
        assertEquals(100, mBackend.server().getStore().find("users", "user_id", "7002").getLongValue("diamonds"));
    }
}
