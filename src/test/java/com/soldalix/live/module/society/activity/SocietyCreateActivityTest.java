/*
 * Checks that a guild created with an icon picked, cropped and uploaded is saved on the test
 * server and that its id comes back to the caller. It signs in user 8001 and stores that user and
 * empty init settings, grants image read permission, and opens the create screen. It then picks
 * the icon through ImageUploadSupport, fills in name and declaration, and submits until no toast
 * is shown. After waiting for the activity to finish it reads the saved guild record and the
 * result intent.
 */
package com.soldalix.live.module.society.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.ImageUploadSupport;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.society.R;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SocietyCreateActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aGuildIsCreatedWithTheIconPickedAndUploaded() throws Exception
    {
        // The signed-in id matches the user id stored just below, so both agree on who is creating
        // the guild.
        mBackend.signIn("8001", 0);
        final UserModel user = new UserModel();
        user.setUser_id("8001");
        UserModelDao.insertOrUpdate(user);
        InitActModelDao.insertOrUpdate(new InitActModel());
        // Granted on the application before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        final ActivityController<SocietyCreateActivity> controller = Robolectric.buildActivity(SocietyCreateActivity.class).setup();
        final SocietyCreateActivity activity = controller.get();
        // the picker takes taps less than 600 ms after its last one for double taps
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        activity.findViewById(R.id.iv_society_image).performClick();
        // Picks, crops and uploads an icon for this activity right after the image view is tapped.
        ImageUploadSupport.pickCropAndUpload(activity, 300, 200);

        ((EditText) activity.findViewById(R.id.et_society_name).findViewById(R.id.society_et_input)).setText("夜猫公会");
        ((EditText) activity.findViewById(R.id.et_society_declaration).findViewById(R.id.society_et_input)).setText("一起聊天");
        // refused (请上传公会图标) until the upload has answered
        BackendRule.await(() ->
        {
            // Each evaluation clears the toast record and taps submit again; the condition holds
            // only when a tap shows no toast, so taps refused while the upload is still running
            // are simply repeated.
            ShadowToast.reset();
            activity.findViewById(R.id.tv_submit).performClick();
            return ShadowToast.shownToastCount() == 0;
        });
        // A finishing activity marks a submit that was accepted.
        BackendRule.await(activity::isFinishing);

        // Looks up the new guild by name in the server's store to check the fields the screen
        // sent.
        final JSONObject society = mBackend.server().getStore().find("societies", "name", "夜猫公会");
        assertEquals("一起聊天", society.getString("manifesto"));
        assertFalse(TextUtils.isEmpty(society.getString("logo")));
        // String.valueOf lets the extra match the stored id whatever type the extra was put with.
        assertEquals(society.getString("id"), String.valueOf(shadowOf(activity).getResultIntent().getExtras().get("create_society_id")));
        controller.pause().stop().destroy();
    }
}
