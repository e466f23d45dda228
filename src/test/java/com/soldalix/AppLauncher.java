package com.soldalix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a unit test: "starts the program". Starts the backend stand-in on its seed, launches the
 * manifest's LAUNCHER activity under App, follows every activity that is started, and after each
 * step prints the visible texts of the top screen and of a shown dialog and writes a PNG of it under
 * target/screens/.
 * Run: mvn -q test -Dtest=AppLauncher [-Dsteps=a,b=text,back]
 * Steps: "id" taps the view with that id name (in the shown dialog first, else the top screen),
 * "id=text" types the text into it, "back" presses back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher
{
    @Rule
    public final BackendRule mBackend = BackendRule.firstStart();

    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private int mScreenCount;

    @Test
    public void launch() throws Exception
    {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        final ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        System.out.println("Application " + app.getClass().getName() + ", backend " + mBackend.server().getBaseUrl());
        start(intent);
        settle();
        show("start");

        final String steps = System.getProperty("steps", "");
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

    private void start(Intent intent) throws ClassNotFoundException
    {
        final Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!mStack.isEmpty())
            mStack.get(mStack.size() - 1).pause().stop();
        mStack.add(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("Started " + cls.getName());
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
        while (quiet < 10 && System.currentTimeMillis() < end)
        {
            if (ticks++ < 10)
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            else
                ShadowLooper.idleMainLooper();
            Thread.sleep(30);
            quiet = requestRunning() ? 0 : quiet + 1;

            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null)
            {
                if (next.getComponent() == null)
                {
                    System.out.println("Started outside the app: " + next);
                    continue;
                }
                start(next);
                quiet = 0;
            }
            for (int k = mStack.size() - 1; k >= 0; k--)
            {
                final ActivityController<? extends Activity> controller = mStack.get(k);
                if (controller.get().isFinishing())
                {
                    mStack.remove(k);
                    controller.pause().stop().destroy();
                    System.out.println("Finished " + controller.get().getClass().getName());
                    if (k == mStack.size() && k > 0)
                        mStack.get(k - 1).restart().resume();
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
            if (thread.getName().startsWith("FTask") && thread.getState() == Thread.State.RUNNABLE)
                return true;
        }
        return false;
    }

    private Activity top()
    {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    private static Dialog shownDialog()
    {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void doStep(String step)
    {
        System.out.println("> " + step);
        final Activity top = top();
        final Dialog dialog = shownDialog();
        if ("back".equals(step))
        {
            if (dialog != null)
                dialog.onBackPressed();
            else if (top != null)
                top.onBackPressed();
            return;
        }
        final int eq = step.indexOf('=');
        final String name = eq < 0 ? step : step.substring(0, eq);
        final int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        View view = null;
        if (id != 0 && dialog != null)
            view = dialog.findViewById(id);
        if (view == null && id != 0 && top != null)
            view = findShown(top.getWindow().getDecorView(), id);
        if (view == null)
            throw new IllegalArgumentException("no view @id/" + name + " on the screen");
        if (eq < 0)
            view.performClick();
        else
            ((EditText) view).setText(step.substring(eq + 1));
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
        final Activity top = top();
        if (top == null)
        {
            System.out.println("== no screen left (the app was left)");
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
    }

    private static void dump(View v)
    {
        if (!v.isShown())
            return;
        if (v instanceof TextView)
        {
            final TextView tv = (TextView) v;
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

    private void write(View root, String name) throws Exception
    {
        if (root.getWidth() <= 0 || root.getHeight() <= 0)
            return;
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        final File dir = new File("target/screens");
        dir.mkdirs();
        final File file = new File(dir, String.format("%02d-%s.png", ++mScreenCount, name));
        try (OutputStream os = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  -> " + file.getPath());
    }
}
