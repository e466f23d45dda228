/*
 * Opens ShowDialogActivity with flag 1 after a parent password of 1234 has been stored, and types
 * that password into the dialog it shows. It then checks that the activity finishes, that
 * qsn_mode_open turns true and that the stored password is emptied.
 */
package com.soldalix.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.sd.lib.utils.context.FPreferencesUtil;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowDialogActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theParentPasswordInTheForbiddenHoursLiftsYouthMode()
    {
        FPreferencesUtil.putString("qsn_mode_open_key", "1234");
        // Starting from false lets the later check prove the flag was set to true.
        FPreferencesUtil.putBoolean("qsn_mode_open", false);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDialogActivity.class).putExtra("flag", 1);
        // setup runs create through resume, so the dialog already exists when it is read below.
        final ActivityController<ShowDialogActivity> controller = Robolectric.buildActivity(ShowDialogActivity.class, intent).setup();

        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_content)).setText("1234");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(controller.get().isFinishing());
        assertTrue(FPreferencesUtil.getBoolean("qsn_mode_open", false));
        // Reading back an empty string means the stored password was blanked or removed.
        assertEquals("", FPreferencesUtil.getString("qsn_mode_open_key", ""));
        // Ends the lifecycle so the activity does not outlive the test.
        controller.pause().stop().destroy();
    }
}
