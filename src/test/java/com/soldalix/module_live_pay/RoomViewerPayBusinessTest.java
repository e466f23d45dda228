/*
 * Exercises paid live rooms from the viewer's side against a test backend, with one room and its
 * own user ids per test. A paid room asks for confirmation before the viewer joins the room's
 * group. Confirming charges the viewer and credits the host, while cancelling or being unable to
 * pay ends the viewer's activity. The middle test switches the shared HTTP cookie to the host's
 * session to turn on pay by the minute while the viewer is already inside. Each test stores its
 * controller in mController so tearDown destroys it.
 */
package com.soldalix.module_live_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.http.RequestManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.module_live.LiveRoomTestSupport;
import com.soldalix.module_live.activity.LiveActivity;
import com.soldalix.module_live.activity.LivePushViewerActivity;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_live_pay.common.PayCommonInterface;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RoomViewerPayBusinessTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private ActivityController<LivePushViewerActivity> mController;

    @After
    public void tearDown()
    {
        // Only a created controller is destroyed; a test that failed before setup leaves the field
        // null.
        if (mController != null)
            mController.destroy();
    }

    @Test
    public void viewerPaysTheShowBeforeWatching()
    {
        final JSONObject host = mBackend.signIn("3301", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 331, "3301");
        room.put("live_in", 1);
        room.put("is_live_pay", 1);
        room.put("live_pay_type", 1);
        // The pay flag, live_pay_type 1 and a fee of 5 set up the paid show, and the expected
        // dialog text quotes that 5.
        room.put("live_fee", 5);
        // The viewer starts with 8 diamonds, so paying the fee of 5 leaves 3, as checked after
        // confirming.
        final JSONObject viewer = mBackend.signIn("3302", 8);
        LiveRoomTestSupport.login(viewer);
        // The chained assignment stores the controller for tearDown and also keeps a final local
        // that the await lambdas can capture.
        final ActivityController<LivePushViewerActivity> controller = mController = Robolectric.buildActivity(LivePushViewerActivity.class,
                new Intent(FContext.get(), LivePushViewerActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 331)).setup();
        final LivePushViewerActivity activity = controller.get();

        // the price is asked first; the room's group is not joined before paying
        LiveRoomTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final FDialogConfirmView tip = (FDialogConfirmView) ((FDialoger) ShadowDialog.getLatestDialog()).getContentView();
        assertEquals("这是付费直播间，本场5钻石", tip.tv_content.getText().toString());
        // Letting 500 ms pass with the dialog unanswered gives the viewer time to join if it were
        // going to, so the false result shows the join waits for payment.
        LiveRoomTestSupport.idle(500);
        assertFalse(activity.getViewerIM().hasJoinGroupSuccess());

        tip.tv_confirm.performClick();
        LiveRoomTestSupport.await(() -> activity.getViewerIM().hasJoinGroupSuccess());
        // The backend's user record goes from 8 to 3 diamonds (8 minus 5), and the host's ticket
        // grows by the same 5.
        assertEquals(3, viewer.getLongValue("diamonds"));
        assertEquals(5, host.getLongValue("ticket"));
        // the viewer's kept diamonds, which the gift panel shows
        assertEquals(3, UserModelDao.query().getDiamonds());
    }

    @Test
    public void viewerWhoWillNotPayLeavesWhenTheHostStartsPaying()
    {
        mBackend.signIn("3311", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 332, "3311");
        room.put("live_in", 1);
        // This viewer has 8 diamonds, and the room has no pay flags at entry, so the group is
        // joined without a dialog.
        LiveRoomTestSupport.login(mBackend.signIn("3312", 8));
        final ActivityController<LivePushViewerActivity> controller = mController = Robolectric.buildActivity(LivePushViewerActivity.class,
                new Intent(FContext.get(), LivePushViewerActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 332)).setup();
        LiveRoomTestSupport.await(() -> controller.get().getViewerIM().hasJoinGroupSuccess());

        // the host's device turns on pay by the minute
        RequestManager.getInstance().getCookieStore().add(URI.create(mBackend.server().getBaseUrl()),
                Collections.singletonList(new HttpCookie("PHPSESSID", "sid3311")));
        // Pay is started on room 332 with the values 0 and 2, and the viewer's dialog then quotes
        // a price of 2 per minute.
        PayCommonInterface.requestLivePayStart(332, 0, 2, null);

        LiveRoomTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final FDialogConfirmView tip = (FDialogConfirmView) ((FDialoger) ShadowDialog.getLatestDialog()).getContentView();
        assertEquals("这是付费直播间，每分钟2钻石", tip.tv_content.getText().toString());
        // Cancelling is expected to end the viewer's activity at once: isFinishing is asserted
        // without waiting.
        tip.tv_cancel.performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void viewerWhoCannotPayIsToldOnceAndLeaves()
    {
        mBackend.signIn("3321", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 333, "3321");
        room.put("live_in", 1);
        room.put("is_live_pay", 1);
        room.put("live_pay_type", 1);
        room.put("live_fee", 5);
        // With only 2 diamonds against a fee of 5, this viewer cannot pay.
        LiveRoomTestSupport.login(mBackend.signIn("3322", 2));
        final ActivityController<LivePushViewerActivity> controller = mController = Robolectric.buildActivity(LivePushViewerActivity.class,
                new Intent(FContext.get(), LivePushViewerActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 333)).setup();

        LiveRoomTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final FDialogConfirmView tip = (FDialogConfirmView) ((FDialoger) ShadowDialog.getLatestDialog()).getContentView();
        // The toast count is taken before confirming, so exactly one new toast is expected from
        // the failed payment.
        final int toasts = ShadowToast.shownToastCount();
        tip.tv_confirm.performClick();
        LiveRoomTestSupport.await(() -> controller.get().isFinishing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
