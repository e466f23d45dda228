package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.UserModelDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SVUserHomeActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theFollowButtonFollowsAndTurnsIntoTheChatEntry()
    {
        mBackend.signIn("4101", 0);
        mBackend.signIn("4102", 0);
        final UserModel me = new UserModel();
        me.setUser_id("4102");
        UserModelDao.insertOrUpdate(me);

        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SVUserHomeActivity.class)
                .putExtra(SVUserHomeActivity.EXTRA_USER_ID, "4101");
        final SVUserHomeActivity activity = Robolectric.buildActivity(SVUserHomeActivity.class, intent).setup().get();
        final View follow = activity.findViewById(R.id.tv_title_focus);
        BackendRule.await(() -> follow.getVisibility() == View.VISIBLE);

        follow.performClick();

        BackendRule.await(() -> activity.findViewById(R.id.ll_title_chat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals(1, mBackend.server().getStore().table("follows").size());
        assertEquals("4101", mBackend.server().getStore().table("follows").getJSONObject(0).getString("to_user_id"));
    }
}
