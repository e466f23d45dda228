/*
 * Checks the youth-mode dialogs, whose shared state lives in preferences. Opening requires ticking
 * the privacy box; a second dialog then creates the parent password, saved under
 * qsn_mode_open_key. A QsnModeOpenKeyDialog in mode 2 closes the mode only when the same password
 * is typed. qsn_mode_open reads false after the password is created and true after it has been
 * entered again to close.
 */
package com.soldalix.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.lib.utils.context.FPreferencesUtil;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QsnModeOpenDialogTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void openWithAPasswordThenCloseWithIt()
    {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final QsnModeOpenDialog dialog = new QsnModeOpenDialog(activity);
        dialog.show();

        // confirm needs the agreement ticked first
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Without the checkbox ticked, the click leaves the dialog open.
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cv_privacy)).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());

        // The confirm click shows the password dialog, so it is the latest dialog.
        final Dialog keyDialog = ShadowDialog.getLatestDialog();
        assertEquals("创建家长密码", ((TextView) keyDialog.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) keyDialog.findViewById(R.id.tv_content)).setText("1234");
        keyDialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(keyDialog.isShowing());
        assertEquals("1234", FPreferencesUtil.getString("qsn_mode_open_key", ""));
        // The default of true makes this fail if the flag was never written.
        assertFalse(FPreferencesUtil.getBoolean("qsn_mode_open", true));

        // closing asks for the same password
        final QsnModeOpenKeyDialog close = new QsnModeOpenKeyDialog(activity);
        // Mode 2 with the closing title; the third argument is left empty.
        close.setContent(2, "关闭未成年模式", "");
        close.show();
        ((EditText) close.findViewById(R.id.tv_content)).setText("4321");
        close.findViewById(R.id.btn_confirm).performClick();
        // A wrong password, 4321 against 1234, keeps the dialog open.
        assertTrue(close.isShowing());
        ((EditText) close.findViewById(R.id.tv_content)).setText("1234");
        close.findViewById(R.id.btn_confirm).performClick();
        assertFalse(close.isShowing());
        // The default of false means only a written true passes.
        assertTrue(FPreferencesUtil.getBoolean("qsn_mode_open", false));
    }
}
