/*
 * Covers LiveMainActivity's start paths against the test backend. The first test follows
 * InitActivity to MainActivity to LiveMainActivity, checking each started intent. It then waits
 * for the hot list to show the store's room and checks the one-page banner. The second test sets
 * the youth-mode use time to 40 minutes already used and accepts the youth-mode offer with a
 * password, then expects the timer to start ShowDialogActivity. Entering the same password there
 * finishes that activity and resets the stored use time to 0.
 */
package com.soldalix.module_main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.dialog.ShowDialogActivity;
import com.soldalix.module_common.activity.MainActivity;
import com.soldalix.module_init.activity.InitActivity;
import com.soldalix.module_main.MainTestSupport;
import com.sd.lib.utils.context.FPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveMainActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aLoggedInStartOpensTheHotListWithTheServersRoomsAndBanner()
    {
        // Room 1 of host 2001 (sex 2) is live, with the title the hot list is later searched for.
        MainTestSupport.addLiveRoom(mBackend, 1, "2001", 2, "深圳", "room of 2001");
        // login signs 1001 in, stores it as the app's user and waits for init, so the start screen
        // finds an init result.
        MainTestSupport.login(mBackend, "1001");
        // no start ad this time
        mBackend.server().getStore().table("app_init").getJSONObject(0).remove("start_diagram");

        // With start_diagram removed from the init record, InitActivity is expected to start
        // MainActivity, which the intent check below asserts.
        final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // peekNextStartedActivity waits without taking the intent, and the following
        // getNextStartedActivity takes it.
        BackendRule.await(() -> shadowOf(init).peekNextStartedActivity() != null);
        final Intent main = shadowOf(init).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        final MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // MainActivity starts LiveMainActivity during setup, so its intent is read without
        // waiting.
        final Intent live = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), live.getComponent().getClassName());

        final LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class, live).setup().get();
        // the home tab shows the hot list first
        assertTrue(activity.findViewById(R.id.tv_tab_home).isSelected());
        // texts collects only shown text views, so a match means the room title is on screen.
        BackendRule.await(() -> MainTestSupport.texts(activity.findViewById(R.id.rv_content)).contains("room of 2001"));
        final ViewPager banner = activity.findViewById(R.id.vpg_banner);
        assertTrue(banner.isShown());
        // The store's init data gives exactly one banner page.
        assertEquals(1, banner.getAdapter().getCount());

        // the banner opens its page's address in the browser
        banner.getChildAt(0).performClick();
        // The banner's click is checked only for an ACTION_VIEW intent.
        final Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
    }

    @Test
    public void youthModeOpensWithAPasswordAndItsTimerShowsTheDialog()
    {
        MainTestSupport.login(mBackend, "1001");
        // the use time (40 minutes) is used up already
        FPreferencesUtil.putLong("qsn_mode_use_time", 40 * 60);
        // The use time was put as 40 * 60 = 2400, the 40 minutes in seconds, before the activity
        // starts.
        final LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class).setup().get();

        // the main screen offers youth mode; it opens once a parent password is made
        final Dialog offer = ShadowDialog.getLatestDialog();
        ((CheckBox) offer.findViewById(R.id.cv_privacy)).setChecked(true);
        // The privacy check box is ticked before confirming, and the password dialog that follows
        // is fetched as the latest dialog.
        offer.findViewById(R.id.btn_confirm).performClick();
        final Dialog key = ShadowDialog.getLatestDialog();
        ((EditText) key.findViewById(R.id.tv_content)).setText("1234");
        // After "1234" is saved, qsn_mode_open is read with a default of true and expected to be
        // false.
        key.findViewById(R.id.btn_confirm).performClick();
        assertFalse(FPreferencesUtil.getBoolean("qsn_mode_open", true));

        // in youth mode the timer counts, and opens the time dialog
        BackendRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowDialogActivity.class.getName(), intent.getComponent().getClassName());
        // showDialog is the activity's flag that the time dialog is up; the password is expected
        // to clear it.
        assertTrue(activity.showDialog);

        // the parent password closes it and the count starts again
        final ShowDialogActivity dialogActivity = Robolectric.buildActivity(ShowDialogActivity.class, intent).setup().get();
        final Dialog time = ShadowDialog.getLatestDialog();
        ((EditText) time.findViewById(R.id.tv_content)).setText("1234");
        // The same password "1234" closes the dialog activity. The stored use time then reads 0,
        // where the default of -1 would show a missing value.
        time.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialogActivity.isFinishing());
        assertFalse(activity.showDialog);
        assertEquals(0L, FPreferencesUtil.getLong("qsn_mode_use_time", -1L));
    }
}
