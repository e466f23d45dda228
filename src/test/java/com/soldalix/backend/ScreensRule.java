package com.soldalix.backend;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Destroys, when the test ends (also when it failed), each activity created during the test that
 * is still alive, paused and stopped first as the system would: no screen of an ended test hears
 * later callbacks. BackendRule applies it; a test without the backend names it as its own rule.
 */
public class ScreensRule extends ExternalResource implements Application.ActivityLifecycleCallbacks
{
    /**
     * Ordered so that a state >= STARTED means started or resumed.
     */
    private static final int CREATED = 0;
    private static final int STARTED = 1;
    private static final int RESUMED = 2;

    /**
     * Keeps creation order, since a put on a known activity keeps its place. after() therefore
     * walks back from the newest screen.
     */
    private final Map<Activity, Integer> mActivities = new LinkedHashMap<>();

    /**
     * Made with the test (a field of it), so it hears the activities of the test's own fields too.
     */
    public ScreensRule()
    {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void after()
    {
        final Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Iterates a copy, because each destroy removes its activity from the map through
        // onActivityDestroyed.
        final List<Activity> list = new ArrayList<>(mActivities.keySet());
        for (int i = list.size() - 1; i >= 0; i--)
        {
            final Activity activity = list.get(i);
            final Integer state = mActivities.get(activity);
            // The activity is already gone, destroyed along with a screen handled earlier.
            if (state == null)
                continue;
            // Each step runs only from the state that needs it: pause when resumed, stop when
            // started or resumed, then destroy.
            if (state == RESUMED)
                instrumentation.callActivityOnPause(activity);
            if (state >= STARTED)
                ReflectionHelpers.callInstanceMethod(activity, "performStop",
                        ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "stop()"));
            instrumentation.callActivityOnDestroy(activity);
            // its window goes too: the views attached to it are detached
            final View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.getParent() != null)
                activity.getWindowManager().removeViewImmediate(decor);
        }
        // Unregistered only after the loop, so the destroys above still update the map. clear()
        // drops anything left.
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(this);
        mActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        mActivities.put(activity, CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        mActivities.put(activity, STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        mActivities.put(activity, RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        mActivities.put(activity, STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        mActivities.put(activity, CREATED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        mActivities.remove(activity);
    }
}
