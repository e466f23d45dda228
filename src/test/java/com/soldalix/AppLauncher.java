package com.soldalix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sd.lib.http.RequestManager;
import com.sd.lib.http.cookie.ICookieStore;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.model.custommsg.CustomMsgApplyLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgStopLive;
import com.soldalix.live.model.custommsg.CustomMsgWarning;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.common.LiveInterface;
import com.soldalix.module_live_pk.common.PKInterface;
import com.soldalix.module_live_pk.immsg.CustomMsgAcceptPK;
import com.soldalix.module_live_pk.immsg.CustomMsgInvitePK;
import com.soldalix.module_live_pk.model.StartPKResponse;
import com.tencent.imsdk.TIMServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a unit test: "starts the program". Starts the backend stand-in on its seed, gives the device
 * an album (DeviceAlbum), launches the manifest's LAUNCHER activity under App, follows every
 * activity that is started, and after each step prints the toasts shown, the visible texts of the
 * top screen, of its top-most shown dialog and popup and writes a PNG of them under target/screens/.
 * Run: mvn -q test -Dtest=AppLauncher [-Dsteps=a,b=text,back] [-Dseed=FILE]
 * Steps: "id" taps the view with that id name (in the shown dialog first, else the top screen),
 * "id=text" types the text into it (or into the field inside it), "back" presses back, "text:T" taps the view (or clickable span)
 * showing the text T, "long:T" long-presses it, "item:id=N" taps row N (from 0) of that list,
 * "swipeup:id" / "swipedown:id" / "swipeleft:id" / "swiperight:id" drag that view, "wait=N" lets N seconds pass, "grant" allows the
 * pending permission request, "code:id=MOBILE" types the login code sent to MOBILE into that view,
 * "shake" shakes the device, "home" / "resume" send the app to the background and bring it back,
 * "copy:TEXT" puts the text on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher
{
    @Rule
    public final BackendRule mBackend = BackendRule.firstStart();

    /**
     * Bottom first: the last screen is the top one.
     */
    private final List<Screen> mStack = new ArrayList<>();
    /** The permission requests the system shows, not answered yet. */
    private final List<Intent> mAsked = new ArrayList<>();
    private int mScreenCount;
    private int mToastCount;
    /** Any activity built here: its shadow reads the activities started since (one list for the app). */
    private Activity mAnyActivity;

    /**
     * A started activity, the intent that started it, and the screen that asked for its result.
     */
    private static final class Screen
    {
        ActivityController<? extends Activity> controller;
        Intent intent;
        Screen caller;
        /**
         * -1: not started for result.
         */
        int requestCode = -1;
        /**
         * True between a stop() and the next restart().
         */
        boolean stopped;
    }

    @Test
    public void launch() throws Exception
    {
        // frames come as the clock goes on, as on a device, so an animation takes its time
        ShadowChoreographer.setPaused(true);
        final Application app = RuntimeEnvironment.getApplication();
        final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The manifest must have a LAUNCHER activity in this package; otherwise the next line
        // fails on null.
        final ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        System.out.println("Application " + app.getClass().getName() + ", backend " + mBackend.server().getBaseUrl());
        // the device has an accelerometer, for "shake"
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        DeviceAlbum.fill();
        // Old pictures are removed so the numbering covers this run only. listFiles gives null
        // when the folder is missing.
        final File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++)
            old[i].delete();
        // -1: the first screen is not started for result, so it has no caller.
        start(intent, -1);
        settle();
        show("start");

        final String steps = System.getProperty("steps", "");
        // Typed text cannot hold a comma, since steps are split on it. An empty property gives one
        // empty step, which is skipped.
        for (String step : steps.split(","))
        {
            step = step.trim();
            if (step.isEmpty())
                continue;
            doStep(step);
            settle();
            show(step);
        }
    }

    /**
     * As Android does: the old screen pauses, the new one is created, started and resumed, then the
     * old one stops (unless the new one finished at once).
     */
    private void start(Intent intent, int requestCode) throws ClassNotFoundException
    {
        final Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        final Screen old = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        // After "home" the top screen is already stopped, so it is not paused again.
        final boolean running = old != null && !old.stopped;
        if (running)
            old.controller.pause();
        final Screen screen = new Screen();
        screen.intent = intent;
        // the starter is the top-most screen that is not finishing (a picker that hands its pick on and closes is not)
        for (int k = mStack.size() - 1; k >= 0 && requestCode >= 0 && screen.caller == null; k--)
        {
            if (!mStack.get(k).controller.get().isFinishing())
                screen.caller = mStack.get(k);
        }
        screen.requestCode = requestCode;
        mStack.add(screen);
        screen.controller = Robolectric.buildActivity(cls, intent);
        // Any activity's shadow reads the same list, so the newest serves.
        mAnyActivity = screen.controller.get();
        screen.controller.setup();
        // If the new screen finished during its own setup, the old one stays paused, not stopped.
        // finish() later resumes it without a restart.
        if (running && !screen.controller.get().isFinishing())
        {
            old.controller.stop();
            old.stopped = true;
        }
        System.out.println("Started " + cls.getName() + (requestCode >= 0 ? " for result " + requestCode : ""));
    }

    /**
     * As Android does: the finished screen pauses, the one below comes back (its result first),
     * then the finished one stops and is destroyed.
     */
    private void finish(int index)
    {
        final Screen screen = mStack.remove(index);
        final Activity activity = screen.controller.get();
        if (!screen.stopped)
            screen.controller.pause();
        // below is read after the removal. index == size means the finished screen was the top
        // one, and only then does the screen under it come back. A screen finished under another
        // one leaves every other screen's state alone.
        final Screen below = index == mStack.size() && index > 0 ? mStack.get(index - 1) : null;
        if (below != null && below.stopped)
            below.controller.restart();
        // The result reaches the caller only while the caller is still in the stack. It is
        // delivered before the screen below resumes, as onActivityResult comes before onResume.
        if (screen.caller != null && mStack.contains(screen.caller))
        {
            System.out.println("Result " + shadowOf(activity).getResultCode() + " to " + screen.caller.controller.get().getClass().getName());
            // Code and data are read from the finished activity, as its setResult left them.
            shadowOf(screen.caller.controller.get()).receiveResult(screen.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        if (below != null)
        {
            below.controller.resume();
            below.stopped = false;
        }
        // A screen already stopped is not stopped again. It is always destroyed.
        if (!screen.stopped)
            screen.controller.stop();
        screen.controller.destroy();
        System.out.println("Finished " + activity.getClass().getName());
    }

    /**
     * Runs the main looper while requests answer (the clock moves one second a step), starting each
     * activity that is started and dropping each one that finished.
     */
    private void settle() throws Exception
    {
        final Application app = RuntimeEnvironment.getApplication();
        final long end = System.currentTimeMillis() + 30_000;
        int ticks = 0;
        int quiet = 0;
        // Settling ends after ten quiet rounds in a row, or after 30 s of wall time. A round is
        // quiet when no pool thread is running and no screen started or finished. Each round
        // sleeps at least 30 ms.
        while (quiet < 10 && System.currentTimeMillis() < end)
        {
            // Only the first ten rounds move the clock, 100 ms each, so one settle moves it one
            // second. After that, only tasks already due run, so a repeating timer cannot keep the
            // loop busy.
            if (ticks++ < 10)
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            else
                ShadowLooper.idleMainLooper();
            // The sleep gives pool threads time to post their answers to the main looper.
            Thread.sleep(30);
            quiet = requestRunning() ? 0 : quiet + 1;

            // the shadow keeps the started ones last first
            final List<IntentForResult> started = new ArrayList<>();
            IntentForResult next;
            // Both shadows keep their own list of started intents. The application's list is
            // drained together with the activity's, so the same intents do not pile up there.
            // add(0) turns the shadow's newest-first order back into the order of starting.
            while (mAnyActivity != null && (next = shadowOf(mAnyActivity).getNextStartedActivityForResult()) != null)
            {
                shadowOf(app).getNextStartedActivity();
                started.add(0, next);
            }
            for (IntentForResult item : started)
            {
                // A permission request arrives as a started intent with this action. It is kept
                // for the "grant" step and never started as a screen.
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(item.intent.getAction()))
                {
                    System.out.println("== the system asks for " + String.join(", ", item.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + " (step grant allows)");
                    mAsked.add(item.intent);
                    continue;
                }
                // An intent with no component is printed and dropped.
                if (item.intent.getComponent() == null)
                {
                    System.out.println("Started outside the app: " + item.intent);
                    continue;
                }
                start(item.intent, item.requestCode);
                quiet = 0;
            }
            // The walk goes from the top down, so removing index k does not shift the screens
            // still to be checked.
            for (int k = mStack.size() - 1; k >= 0; k--)
            {
                if (mStack.get(k).controller.get().isFinishing())
                {
                    finish(k);
                    quiet = 0;
                }
            }
        }
    }

    /**
     * True while a thread of the HTTP library's pool is at work (its idle threads wait).
     */
    private static boolean requestRunning()
    {
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            // Idle pool threads wait, so only RUNNABLE counts as work.
            if (thread.getName().startsWith("FTask") && thread.getState() == Thread.State.RUNNABLE)
                return true;
        }
        return false;
    }

    private Activity top()
    {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).controller.get();
    }

    /**
     * The top-most dialog still showing over the top screen.
     */
    private Dialog shownDialog()
    {
        final List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
        {
            final Dialog dialog = dialogs.get(i);
            final Activity owner = activityOf(dialog.getContext());
            // A dialog built without an activity context counts as the top screen's.
            if (dialog.isShowing() && (owner == null || owner == top()))
                return dialog;
        }
        return null;
    }

    /**
     * The root of the top-most popup window still showing over the top screen (a sub-window of it).
     */
    private View shownPopup()
    {
        // Windows are searched from the last added, so the first match is the top-most.
        final List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--)
        {
            final View root = windows.get(i);
            // Params that are not window params give type 0, outside the sub-window range. So
            // dialogs, being application windows, are never taken for popups.
            final int type = root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
            final Activity owner = activityOf(root.getContext());
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                    && root.isShown() && (owner == null || owner == top()))
                return root;
        }
        return null;
    }

    private static Activity activityOf(Context context)
    {
        // Dialogs and themes wrap the activity, so the walk unwraps until it finds one.
        while (context instanceof ContextWrapper && !(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private void doStep(String step) throws Exception
    {
        System.out.println("> " + step);
        final Activity top = top();
        final Dialog dialog = shownDialog();
        if ("back".equals(step))
        {
            // Back goes to a shown dialog first.
            if (dialog != null)
                dialog.onBackPressed();
            else if (top != null)
                top.onBackPressed();
            return;
        }
        if ("grant".equals(step))
        {
            grant();
            return;
        }
        if ("shake".equals(step))
        {
            final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
            // Each axis reads 30, so the force is about 52 m/s², over five times gravity. The
            // timestamp follows the shadow clock.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setTimestamp(SystemClock.elapsedRealtimeNanos())
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30f, 30f, 30f}).build());
            return;
        }
        if ("home".equals(step))
        {
            // the screens still running pause, keep their state and stop, as the home key does
            for (Screen screen : mStack)
            {
                if (!screen.stopped)
                {
                    screen.controller.pause().saveInstanceState(new Bundle()).stop();
                    screen.stopped = true;
                }
            }
            return;
        }
        if ("resume".equals(step))
        {
            final Screen screen = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
            if (screen == null || !screen.stopped)
                throw new IllegalArgumentException("the app is not in the background");
            // Only the top screen comes back. Stopped screens under it are restarted only when
            // they come back through finish().
            screen.controller.restart().resume();
            screen.stopped = false;
            return;
        }
        if (step.startsWith("wait="))
        {
            // Each second is one idle. "wait=0" does nothing, and text that is not a number fails.
            for (int i = 0; i < Integer.parseInt(step.substring(5)); i++)
            {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(50);
            }
            return;
        }
        // a colon after the '=' is the typed text's (a link), not a step kind
        final int colon = step.indexOf('=') >= 0 && step.indexOf('=') < step.indexOf(':') ? -1 : step.indexOf(':');
        final String form = colon < 0 ? "" : step.substring(0, colon);
        final String arg = step.substring(colon + 1);
        final int eq = arg.indexOf('=');
        final String name = eq < 0 ? arg : arg.substring(0, eq);
        switch (form)
        {
            case "text":
                tapText(arg, dialog, top);
                break;
            case "long":
                longPress(byText(arg, dialog, top));
                break;
            case "item":
                // The step needs "=N"; without it the whole arg is parsed as the number and fails.
                tapItem(byId(name, dialog, top), Integer.parseInt(arg.substring(eq + 1)));
                break;
            case "swipeup":
            case "swipedown":
                drag(byId(arg, dialog, top), "swipeup".equals(form));
                break;
            case "im":
                im(name, eq < 0 ? null : arg.substring(eq + 1));
                break;
            case "swipeleft":
            case "swiperight":
                final boolean left = "swipeleft".equals(form);
                touch(byId(arg, dialog, top), left ? 0.8f : 0.2f, 0.5f, left ? 0.2f : 0.8f, 0.5f);
                break;
            case "copy":
                // as the person copies a text in another app
                ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, arg));
                break;
            case "code":
                final String mobile = arg.substring(eq + 1);
                // The code is read from the backend, so an earlier step must have made the app ask
                // for it.
                final JSONObject sent = mBackend.server().getStore().find("verify_codes", "mobile", mobile);
                if (sent == null)
                    throw new IllegalArgumentException("no login code was sent to " + mobile);
                ((EditText) byId(name, dialog, top)).setText(sent.getString("code"));
                break;
            case "":
                if (eq < 0)
                    tap(byId(name, dialog, top));
                else
                {
                    final EditText field = field(byId(name, dialog, top));
                    if (field == null)
                        throw new IllegalArgumentException("no field in @id/" + name);
                    type(field, arg.substring(eq + 1));
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * "im:KIND[=ARG]": the IM message that another person's app (or the server) sends to the live
     * room on the top screen, built by the app's own message class as the sender's app builds it
     * and sent through the IM stand-in in the sender's name (a user of the seed, or the server with
     * no user): apply_link_mic=USER_ID (the viewer applies to link with the host, C2C),
     * accept_pk=USER_ID (the invited host accepts the PK invite the host sent it: its app starts
     * the PK with the server as that user, then answers the inviter, C2C), gift=USER_ID (that viewer
     * sends the room's host a gift: the server's gift message to the room's group), warning=TEXT (the
     * admin's warning, to the room's group), stop[=TEXT] (the server stops the room, to its group).
     */
    private void im(String kind, String arg) throws InterruptedException
    {
        final LiveInfo room = LiveInfo.get();
        switch (kind)
        {
            case "apply_link_mic":
                TIMServer.sendC2C(room.getCreatorId(), arg, imData(new CustomMsgApplyLinkMic(), arg));
                break;
            case "accept_pk":
                imAcceptPK(arg);
                break;
            case "gift":
                imGift(arg, room.getRoomId());
                break;
            case "warning":
                final CustomMsgWarning warning = new CustomMsgWarning();
                warning.setDesc(arg);
                TIMServer.sendGroup(room.getGroupId(), "admin", imData(warning, null));
                break;
            case "stop":
                final CustomMsgStopLive stop = new CustomMsgStopLive();
                stop.setDesc(arg);
                TIMServer.sendGroup(room.getGroupId(), "admin", imData(stop, null));
                break;
            default:
                throw new IllegalArgumentException("unknown IM message " + kind);
        }
    }

    /**
     * The message's JSON as the app sends it, in the name of the seed's user (null: the server).
     */
    private String imData(CustomMsg msg, String userId)
    {
        // With no user id, the sender is an empty UserModel.
        UserModel sender = new UserModel();
        if (userId != null)
        {
            final JSONObject user = mBackend.server().getStore().find("users", "user_id", userId);
            if (user == null)
                throw new IllegalArgumentException("no user " + userId + " in the seed");
            sender = user.toJavaObject(UserModel.class);
        }
        msg.setSender(sender);
        return JSON.toJSONString(msg);
    }

    /**
     * What the invited host's app does on its accept (RoomCreatorPKBusiness.acceptPK) with the
     * invite its device got: starts the PK with the invite's room and time, with that user's session
     * (the app's cookie for the request), then sends the accept to the inviter.
     */
    private void imAcceptPK(String userId) throws InterruptedException
    {
        final String data = TIMServer.lastOnlineData(userId);
        // The data must be a JSON object of type 91; anything else counts as no invite.
        if (data == null || JSONObject.parseObject(data).getIntValue("type") != 91)
            throw new IllegalArgumentException("no PK invite was sent to " + userId);
        final CustomMsgInvitePK invite = JSONObject.parseObject(data, CustomMsgInvitePK.class);
        // The array lets the callback hand the answer out of the lambda.
        final StartPKResponse[] answer = new StartPKResponse[1];
        asUser(userId, done -> PKInterface.requestStartPK(invite.getRoom_id(), invite.getLianmai_time(),
                new ElsewhereCallback<StartPKResponse>(done)
                {
                    @Override
                    public void onSuccess()
                    {
                        answer[0] = getActModel();
                    }
                }));
        // A failed start is only printed: the run goes on, and no accept is sent.
        if (answer[0] == null || !answer[0].isOk())
        {
            System.out.println("  (" + userId + "'s start of the PK failed: " + (answer[0] == null ? "no answer" : answer[0].getError()) + ")");
            return;
        }
        TIMServer.sendC2C(invite.getSender().getUser_id(), userId, imData(new CustomMsgAcceptPK(), userId));
    }

    /**
     * What a viewer's app does when it sends the room's host a gift (the seed's first prop): the gift
     * request with that user's session; the server tells the room's group.
     */
    private void imGift(String userId, int roomId) throws InterruptedException
    {
        asUser(userId, done -> LiveInterface.requestSendGift("1", null, 1, 0, roomId, new ElsewhereCallback<BaseResponse>(done)
        {
            @Override
            public void onSuccess()
            {
                if (!getActModel().isOk())
                    System.out.println("  (" + userId + "'s gift failed: " + getActModel().getError() + ")");
            }
        }));
    }

    /**
     * A request callback of another person's app: what it answers is shown on that device, not here;
     * done[0] is set once the request finished.
     */
    private abstract static class ElsewhereCallback<T> extends AppRequestCallback<T>
    {
        private final boolean[] mDone;

        ElsewhereCallback(boolean[] done)
        {
            mDone = done;
        }

        @Override
        public void onStart()
        {
            super.onStart();
            // This runs after super.onStart, so that user's response messages raise no toast on
            // the screen shown here.
            getConfig().showResponseMsg = false;
        }

        @Override
        public void onFinish()
        {
            super.onFinish();
            // done[0] is set after super.onFinish returns.
            mDone[0] = true;
        }
    }

    /**
     * Makes a request of that user's app (a user of the seed) with that user's session, the app's
     * cookie swapped for it, and waits until the request sets done[0].
     */
    private void asUser(String userId, Consumer<boolean[]> request) throws InterruptedException
    {
        // Each seed user gets a fixed session id, e.g. user 42 gets "sid42". The row is added only
        // once: find and add run under the store's lock, so two calls cannot add it twice.
        final String sid = "sid" + userId;
        synchronized (mBackend.server().getStore())
        {
            if (mBackend.server().getStore().find("sessions", "sid", sid) == null)
            {
                final JSONObject session = new JSONObject();
                session.put("sid", sid);
                session.put("user_id", userId);
                mBackend.server().getStore().table("sessions").add(session);
            }
        }
        final ICookieStore cookies = RequestManager.getInstance().getCookieStore();
        final URI uri = URI.create(mBackend.server().getBaseUrl());
        // The app's own cookies are kept aside and put back in finally. The request therefore goes
        // out under the other user's session, and the shown app keeps its own afterwards.
        final List<HttpCookie> own = cookies.get(uri);
        cookies.add(uri, Collections.singletonList(new HttpCookie("PHPSESSID", sid)));
        final boolean[] done = new boolean[1];
        try
        {
            request.accept(done);
            // the clock moves on too: a frame that the messages before the answer asked for comes first
            final long end = System.currentTimeMillis() + 10_000;
            // Waits up to 10 s, moving the clock 10 ms a round. Callbacks posted to the main
            // looper run in order, and done[0] turns true there.
            while (!done[0] && System.currentTimeMillis() < end)
            {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(5);
            }
            if (!done[0])
                throw new AssertionError(userId + "'s request timed out");
        } finally
        {
            cookies.add(uri, own);
        }
    }

    private static View byId(String name, Dialog dialog, Activity top)
    {
        // getIdentifier gives 0 for an unknown name, which ends in the error below.
        final int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        View view = null;
        // The shown dialog is searched before the screen.
        if (id != 0 && dialog != null)
            view = findShown(dialog.getWindow().getDecorView(), id);
        if (view == null && id != 0 && top != null)
            view = findShown(top.getWindow().getDecorView(), id);
        if (view == null)
            throw new IllegalArgumentException("no view @id/" + name + " on the screen");
        return view;
    }

    private static View byText(String text, Dialog dialog, Activity top)
    {
        View view = null;
        if (dialog != null)
            view = findText(dialog.getWindow().getDecorView(), text, false);
        if (view == null && top != null)
            view = findText(top.getWindow().getDecorView(), text, false);
        if (view == null)
            throw new IllegalArgumentException("no view shows \"" + text + "\"");
        return view;
    }

    /**
     * The first shown text view whose text is the text, or (spans) that holds a clickable span of it.
     */
    private static TextView findText(View root, String text, boolean spans)
    {
        if (!root.isShown())
            return null;
        // Without spans, the whole text must match exactly. With spans, the text is what one
        // clickable span covers.
        if (root instanceof TextView && (spans ? span((TextView) root, text) != null : text.equals(((TextView) root).getText().toString())))
            return (TextView) root;
        if (root instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                final TextView found = findText(group.getChildAt(i), text, spans);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static ClickableSpan span(TextView view, String text)
    {
        if (!(view.getText() instanceof Spanned))
            return null;
        final Spanned spanned = (Spanned) view.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class))
        {
            if (text.equals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString()))
                return span;
        }
        return null;
    }

    private static void tapText(String text, Dialog dialog, Activity top)
    {
        // The dialog is searched before the screen, and in each, exact text before a link. So a
        // link in the dialog wins over exact text on the screen.
        final View[] roots = {dialog == null ? null : dialog.getWindow().getDecorView(), top == null ? null : top.getWindow().getDecorView()};
        for (View root : roots)
        {
            if (root == null)
                continue;
            final TextView view = findText(root, text, false);
            if (view != null)
            {
                tap(view);
                return;
            }
            final TextView holder = findText(root, text, true);
            if (holder != null)
            {
                // The span is clicked directly, with no touch.
                span(holder, text).onClick(holder);
                return;
            }
        }
        throw new IllegalArgumentException("no view or link shows \"" + text + "\"");
    }

    /**
     * The field itself, or the first shown field inside a view that is not one (a compound input).
     */
    private static EditText field(View view)
    {
        if (view instanceof EditText)
            return (EditText) view;
        // Hidden children are skipped.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            final View child = ((ViewGroup) view).getChildAt(i);
            final EditText found = child.isShown() ? field(child) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Typing: the field gets the focus first, as a finger on it gives, then the text.
     */
    private static void type(EditText view, String text)
    {
        view.requestFocus();
        // The idle lets focus callbacks run before text listeners see the new text.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        view.setText(text);
    }

    /**
     * A tap on the view: the view or the nearest clickable one around it takes it, or the list
     * holding it as a row.
     */
    private static void tap(View view)
    {
        // The walk climbs to the first clickable view. A clickable but disabled one ends it with
        // no click, and the list around it is not asked.
        for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null)
        {
            if (target.isClickable())
            {
                if (target.isEnabled())
                    target.performClick();
                else
                    System.out.println("  (disabled)");
                return;
            }
            // A row that is not clickable is a direct child of the list, so the list's item click
            // gets its position.
            if (target.getParent() instanceof AdapterView)
            {
                final AdapterView<?> list = (AdapterView<?>) target.getParent();
                final int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        System.out.println("  (nothing there takes a tap)");
    }

    private static void longPress(View view)
    {
        for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null)
        {
            if (target.isLongClickable())
            {
                target.performLongClick();
                return;
            }
            // Only a list with a long-click listener takes the long press. Otherwise the walk goes
            // on up.
            if (target.getParent() instanceof AdapterView && ((AdapterView<?>) target.getParent()).getOnItemLongClickListener() != null)
            {
                final AdapterView<?> list = (AdapterView<?>) target.getParent();
                final int position = list.getPositionForView(target);
                list.getOnItemLongClickListener().onItemLongClick(list, target, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        System.out.println("  (nothing there takes a long press)");
    }

    /**
     * Row n of a list, recycler or other group, scrolled into view and tapped.
     */
    private static void tapItem(View view, int n)
    {
        View row;
        if (view instanceof AdapterView)
        {
            final AdapterView<?> list = (AdapterView<?>) view;
            list.setSelection(n);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Child indexes count from the first visible row. With row 3 first and n = 5, the row
            // is child 2.
            row = list.getChildAt(n - list.getFirstVisiblePosition());
            // A clickable row takes its own click below. Only a row that is not clickable goes to
            // the list's item click.
            if (row != null && !row.isClickable())
            {
                list.performItemClick(row, n, list.getItemIdAtPosition(n));
                return;
            }
        } else if (view instanceof RecyclerView)
        {
            final RecyclerView list = (RecyclerView) view;
            list.scrollToPosition(n);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            final RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
            row = holder == null ? null : holder.itemView;
        } else
        {
            // In a plain group, row n is child n. There is no scrolling.
            row = view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(n) : null;
        }
        if (row == null)
            throw new IllegalArgumentException("no row " + n + " in @id/" + view.getResources().getResourceEntryName(view.getId())
                    + " (rows shown: " + (view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0) + ")");
        // A row that is not clickable gets a real touch at its centre, for touch listeners.
        if (row.isClickable())
            tap(row);
        else
            touch(row, 0.5f, 0.5f);
    }

    /**
     * A finger put down on the view and lifted after it moved from one point to the other
     * (fractions of the view's size), through the window as a real touch goes.
     */
    private static void touch(View view, float fromY, float toY)
    {
        touch(view, 0.5f, fromY, 0.5f, toY);
    }

    private static void touch(View view, float fromX, float fromY, float toX, float toY)
    {
        final int[] location = new int[2];
        view.getLocationInWindow(location);
        final View root = view.getRootView();
        final long down = SystemClock.uptimeMillis();
        // The event goes to the root view at window coordinates, so every parent on the way, such
        // as a pager, can intercept it.
        send(root, down, MotionEvent.ACTION_DOWN, location[0] + view.getWidth() * fromX, location[1] + view.getHeight() * fromY);
        // The same start and end point gives no moves, only down and up: a tap. Otherwise there
        // are ten moves 16 ms apart, a 160 ms gesture. A swipe up on a view 1000 px high goes from
        // y 800 to 200, 60 px a move.
        final int moves = fromX == toX && fromY == toY ? 0 : 10;
        for (int i = 1; i <= moves; i++)
        {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            send(root, down, MotionEvent.ACTION_MOVE, location[0] + view.getWidth() * (fromX + (toX - fromX) * i / moves),
                    location[1] + view.getHeight() * (fromY + (toY - fromY) * i / moves));
        }
        send(root, down, MotionEvent.ACTION_UP, location[0] + view.getWidth() * toX, location[1] + view.getHeight() * toY);
    }

    private static void send(View root, long downTime, int action, float x, float y)
    {
        // Every event of one gesture carries the same down time.
        final MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, boolean up)
    {
        touch(view, up ? 0.8f : 0.2f, up ? 0.2f : 0.8f);
    }

    /**
     * Allows the latest permission request the system shows, as the person taps allow on the
     * system's dialog: the answer goes, as the system gives it, to the screen whose request it is
     * (and on to the fragment that asked through it).
     */
    private void grant()
    {
        // The walk goes from the top down, looking for the first screen whose Activity has a
        // permission request pending. The answer goes to the latest request asked. If no screen
        // has one, mAsked keeps its entries and the step fails.
        for (int i = mStack.size() - 1; i >= 0 && !mAsked.isEmpty(); i--)
        {
            final Activity activity = mStack.get(i).controller.get();
            if (!ReflectionHelpers.<Boolean>getField(activity, "mHasCurrentPermissionsRequest"))
                continue;
            final Intent asked = mAsked.remove(mAsked.size() - 1);
            final String[] permissions = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            // The app is granted the permissions as well, so later permission checks pass, not
            // only this result.
            shadowOf(activity.getApplication()).grantPermissions(permissions);
            final int[] results = new int[permissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            System.out.println("  allowed " + String.join(", ", permissions));
            // The result carries the names and a PERMISSION_GRANTED for each, in the extras a
            // permission result has.
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            return;
        }
        throw new IllegalArgumentException("no permission request is pending");
    }

    /**
     * The first view of the id that is shown (pages of a pager may hold several).
     */
    private static View findShown(View root, int id)
    {
        if (root.getId() == id && root.isShown())
            return root;
        if (root instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                final View found = findShown(group.getChildAt(i), id);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private void show(String step) throws Exception
    {
        final List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // mToastCount counts the toasts already printed, so each toast prints once.
        for (; mToastCount < toasts.size(); mToastCount++)
        {
            final View view = toasts.get(mToastCount).getView();
            // A toast with no custom view prints the latest toast's text.
            System.out.println("== toast: " + (view == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", texts(view, new ArrayList<>()))));
        }
        final Activity top = top();
        if (top == null)
        {
            System.out.println("== no screen left (the app was left)");
            return;
        }
        // A stopped top screen means the app is in the background.
        if (mStack.get(mStack.size() - 1).stopped)
        {
            System.out.println("== the app is in the background (step resume brings it back)");
            return;
        }
        System.out.println("== screen " + top.getClass().getName());
        final View root = top.getWindow().getDecorView();
        dump(root);
        write(root, top.getClass().getSimpleName());

        final Dialog dialog = shownDialog();
        if (dialog != null)
        {
            System.out.println("== dialog " + dialog.getClass().getName());
            final View dialogRoot = dialog.getWindow().getDecorView();
            dump(dialogRoot);
            write(dialogRoot, top.getClass().getSimpleName() + "-dialog");
        }

        final View popup = shownPopup();
        if (popup != null)
        {
            System.out.println("== popup");
            dump(popup);
            write(popup, top.getClass().getSimpleName() + "-popup");
        }
    }

    /**
     * The texts in sight: views scrolled out of the screen or on another page of a pager are left out.
     */
    private static void dump(View v)
    {
        // a web view has no size here: its page is named
        if (v instanceof WebView && v.isShown() && shadowOf((WebView) v).getLastLoadedUrl() != null)
            System.out.println("  " + v.getClass().getSimpleName() + ": " + shadowOf((WebView) v).getLastLoadedUrl());
        // A view clipped or scrolled out has no visible rect. It is skipped with everything inside
        // it.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
            return;
        if (v instanceof TextView)
        {
            final TextView tv = (TextView) v;
            // An empty field prints its hint.
            final CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0)
            {
                final String id = v.getId() == View.NO_ID ? "" : " @" + v.getResources().getResourceEntryName(v.getId());
                System.out.println("  " + v.getClass().getSimpleName() + id + ": " + text.toString().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup)
        {
            final ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                dump(g.getChildAt(i));
        }
    }

    private static List<String> texts(View v, List<String> list)
    {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            list.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), list);
        }
        return list;
    }

    private void write(View root, String name) throws Exception
    {
        // A view not laid out has size 0. It gives no file, as a bitmap cannot be 0 wide.
        if (root.getWidth() <= 0 || root.getHeight() <= 0)
            return;
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // White underneath, so a transparent window background does not leave the PNG see-through.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        final File dir = new File("target/screens");
        dir.mkdirs();
        // The number makes files sort in step order, e.g. "01-MainActivity.png". It rises only
        // when a file is written.
        final File file = new File(dir, String.format("%02d-%s.png", ++mScreenCount, name));
        try (OutputStream os = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  -> " + file.getPath());
    }
}
