/*
 * Checks that on a mobile data connection the network check asks the user before going on. It
 * shows a confirm dialog and calls neither listener until the user answers; on confirm it calls
 * onAccepted once and closes the dialog.
 */
package com.soldalix.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.soldalix.backend.ScreensRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveNetCheckerTest
{
    @Rule
    public final ScreensRule mScreens = new ScreensRule();

    @Test
    public void mobileDataAsksFirst()
    {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the shadow connectivity manager report a connected mobile network as the active
        // one, which is the case that brings up the prompt.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        // Records each listener call in order, so the test can check both which one fired and how
        // often.
        final List<String> results = new ArrayList<>();
        LiveNetChecker.check(activity, new LiveNetChecker.CheckResultListener()
        {
            @Override
            public void onAccepted()
            {
                results.add("accepted");
            }

            @Override
            public void onRejected()
            {
                results.add("rejected");
            }
        });

        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is recorded yet, because the result waits for the user's answer in the dialog.
        assertTrue(results.isEmpty());
        // The dialog is an FDialoger whose content view is the confirm view, which gives the test
        // its text and buttons.
        final FDialogConfirmView view = (FDialogConfirmView) ((FDialoger) dialog).getContentView();
        assertEquals("当前处于数据网络下，会耗费较多流量，是否继续？", view.tv_content.getText().toString());

        view.tv_confirm.performClick();
        assertEquals("[accepted]", results.toString());
        assertFalse(dialog.isShowing());
    }
}
