package com.soldalix.star_ad;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_common.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StarAdActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void anAnchorWhoAppliedIsNotOfferedTheApplyAgainAfterAStart()
    {
        mBackend.signIn("8201", 0);
        Utils.is_start = 0;
        final ActivityController<StarAdActivity> first = Robolectric.buildActivity(StarAdActivity.class).setup();
        first.get().findViewById(R.id.tvRequest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        BackendRule.await(() -> first.get().findViewById(R.id.tvRequest).getVisibility() == View.GONE);
        first.pause().stop().destroy();

        // the app starts again: the state comes from the server
        Utils.is_start = 0;
        final ActivityController<StarAdActivity> again = Robolectric.buildActivity(StarAdActivity.class).setup();
        BackendRule.await(() -> Utils.is_start == 1);
        assertEquals(View.GONE, again.get().findViewById(R.id.tvRequest).getVisibility());
        again.pause().stop().destroy();
    }

    @Test
    public void acceptingOneApplicantGivesTheAdToThatApplicant()
    {
        mBackend.signIn("8301", 0);
        final JSONObject ad = JSONObject.parseObject("{\"id\":\"1\",\"user_id\":\"8301\",\"title\":\"新品\",\"status\":1,"
                + "\"child\":[{\"user_id\":\"8302\",\"created_at\":\"2026-12-18\"},{\"user_id\":\"8303\",\"created_at\":\"2026-12-18\"}]}");
        mBackend.server().getStore().table("star_ads").add(ad);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreeRequestActivity.class)
                .putExtra("bean", new Gson().fromJson(ad.toJSONString(), AdBean.class));
        final AgreeRequestActivity activity = Robolectric.buildActivity(AgreeRequestActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);

        list.getChildAt(1).findViewById(R.id.tvAgree).performClick();

        BackendRule.await(activity::isFinishing);
        assertEquals(2, ad.getIntValue("status"));
        assertEquals("8303", ad.getString("agree_user_id"));
    }
}
