/*
 * Exercises LiveCreateDialog, the chooser for shooting a video or going live, against the test
 * server's user record. Each open call writes the user's authentication and agreement flags on the
 * server, clears the locally stored user and waits until the dialog has fetched the user again.
 * The single test then walks the gates in order: the permission request, the recorder, the
 * real-name tip, the agreement screen and finally room creation. It checks which activity each
 * click starts.
 */
package com.soldalix.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.utils.json.FJson;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.activity.LiveCreateRoomActivity;
import com.soldalix.live.activity.LiveCreaterAgreementActivity;
import com.soldalix.live.activity.LiveUserCenterAuthentActivity;
import com.soldalix.live.module.smv.record.activity.RecordVideoActivity;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveCreateDialogTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Host for every dialog; nextStarted reads the intents it records, so dialogs must be built on
     * it.
     */
    private Activity mActivity;

    /**
     * The chooser as the main screen opens it, once it has read the user's state from the server.
     */
    private LiveCreateDialog open(int isAuthentication, int isAgree)
    {
        final JSONObject user = mBackend.server().getStore().find("users", "user_id", "1");
        user.put("is_authentication", isAuthentication);
        user.put("is_agree", isAgree);
        // Deleting the local user makes the wait below depend on the dialog's own fetch; a stale
        // stored user with the same is_agree could pass the check before the server answered.
        UserModelDao.delete();
        final LiveCreateDialog dialog = new LiveCreateDialog(mActivity);
        dialog.show();
        BackendRule.await(() -> UserModelDao.query() != null && UserModelDao.query().getIs_agree() == isAgree);
        return dialog;
    }

    private String nextStarted()
    {
        final Intent intent = shadowOf(mActivity).getNextStartedActivity();
        // Null when nothing was started since the last read; each call takes one intent off the
        // recorded queue.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void shootAndGoLiveThroughTheirGates()
    {
        mBackend.signIn("1", 0);
        // The stored init data sets is_authentication to 1 before any dialog reads it.
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"is_authentication\":1}", InitActModel.class));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();

        // no camera or microphone yet: the system is asked for them, nothing else opens
        final LiveCreateDialog shoot = open(2, 1);
        shoot.findViewById(R.id.ll_create_video).performClick();
        // Runs the work the click posted, so the permission request exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(mActivity).getLastRequestedPermission().requestedPermissions[0]);
        // the system's permission screen is the only one started
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(mActivity).getNextStartedActivity().getAction());
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        // Granting these lets the same click get past the permission check on the second try.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.BLUETOOTH);

        // shoot: the server lets the user shoot, the recorder opens
        shoot.findViewById(R.id.ll_create_video).performClick();
        // The chooser closes only after the server's answer, hence the wait before reading the
        // started activity.
        BackendRule.await(() -> !shoot.isShowing());
        assertEquals(RecordVideoActivity.class.getName(), nextStarted());

        // go live without real name: the way to authentication
        LiveCreateDialog dialog = open(0, 1);
        dialog.findViewById(R.id.ll_create_live).performClick();
        // The tip is a separate dialog, so it is read as the latest dialog shown rather than from
        // the chooser.
        final Dialog tip = ShadowDialog.getLatestDialog();
        final FDialogConfirmView view = (FDialogConfirmView) ((FDialoger) tip).getContentView();
        assertEquals("开播需要先进行实名认证", view.tv_content.getText().toString());
        view.tv_confirm.performClick();
        assertEquals(LiveUserCenterAuthentActivity.class.getName(), nextStarted());

        // authenticated but the agreement not yet agreed: the agreement first, then the room
        dialog = open(2, 0);
        dialog.findViewById(R.id.ll_create_live).performClick();
        assertEquals(LiveCreaterAgreementActivity.class.getName(), nextStarted());
        // The same authentication with the agreement now set leads to the room screen, and the
        // chooser dismisses itself.
        dialog = open(2, 1);
        dialog.findViewById(R.id.ll_create_live).performClick();
        assertEquals(LiveCreateRoomActivity.class.getName(), nextStarted());
        assertFalse(dialog.isShowing());
    }
}
