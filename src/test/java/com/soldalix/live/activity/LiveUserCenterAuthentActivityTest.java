/*
 * Drives the identity-verification form end to end against the backend held by BackendRule. Two
 * users are signed in, and the screen loads its state and option lists. The form is then filled
 * and submitted. The test checks the screen's new state and also the fields recorded on the user's
 * record. It reads those fields back from the object signIn returned, so it relies on that object
 * reflecting later server writes.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveUserCenterAuthentActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theFormIsSubmittedWithTheChosenTypesAndGoesToReview()
    {
        // User 8002 only has to exist so that the invite id typed below names a known user. The
        // later signIn's user 8001 is the one whose record the submission changes, as the final
        // assertions show.
        mBackend.signIn("8002", 0);
        final JSONObject user = mBackend.signIn("8001", 0);
        final ActivityController<LiveUserCenterAuthentActivity> controller = Robolectric.buildActivity(LiveUserCenterAuthentActivity.class).setup();
        final LiveUserCenterAuthentActivity activity = controller.get();
        final TextView state = activity.findViewById(R.id.tv_authent_state);
        final GridView inviteTypes = activity.findViewById(R.id.gv_invite_type);
        // Both the state text and the three invite types arrive asynchronously. Clicking before
        // both have arrived would hit empty adapters, so the test waits for the two together.
        BackendRule.await(() -> "未认证".equals(state.getText().toString()) && inviteTypes.getCount() == 3);
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv_authent_type)).getCount());

        ((GridView) activity.findViewById(R.id.gv_authent_type)).performItemClick(null, 1, 1);
        ((EditText) activity.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_identify_number)).setText("440300199001011234");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("13700001234");
        // Choosing invite type 1 is what leads the test to fill the invite id field with the
        // inviter 8002.
        inviteTypes.performItemClick(null, 1, 1);
        ((EditText) activity.findViewById(R.id.et_invite_id)).setText("8002");
        activity.findViewById(R.id.btn_submit).performClick();

        // The state text is polled until it reads "认证审核中", and only after that is the form checked
        // as hidden.
        BackendRule.await(() -> "认证审核中".equals(state.getText().toString()));
        assertFalse(activity.findViewById(R.id.ll_authent_form).isShown());
        // Position 1 of the two authentication types, clicked above, is recorded as "主播认证".
        assertEquals("主播认证", user.getString("authentication_type"));
        assertEquals("张三", user.getString("authentication_name"));
        assertEquals("8002", user.getString("invite_id"));
        controller.pause().stop().destroy();
    }
}
