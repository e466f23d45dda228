/*
 * Checks the init retry handler. With the server's init settings removed, the first attempt fails;
 * the handler stays started, counts one try and schedules the next on the main looper about five
 * seconds ahead. After the settings are restored and five seconds are run, the second try
 * succeeds, posts one success event, stores the init model and stops the handler.
 */
package com.soldalix.module_init.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.eventbus.FEventObserver;
import com.soldalix.backend.BackendRule;
import com.soldalix.backend.Store;
import com.soldalix.live.module.common.event.ERetryInitSuccess;
import com.soldalix.module_common.dao.InitActModelDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RetryInitHandlerTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void retriesAFailingInitEveryFiveSecondsAndStopsOnSuccess()
    {
        // without its settings the server answers the init with status 0
        final Store store = mBackend.server().getStore();
        // The removed row is kept so the same settings can be put back for the second try.
        final JSONObject config;
        synchronized (store)
        {
            config = store.table("app_init").getJSONObject(0);
            store.table("app_init").clear();
        }
        // A one-element array, so the anonymous observer can count events.
        final int[] events = new int[1];
        final FEventObserver<ERetryInitSuccess> observer = new FEventObserver<ERetryInitSuccess>()
        {
            @Override
            public void onEvent(ERetryInitSuccess event)
            {
                events[0]++;
            }
        }.register();

        final RetryInitHandler handler = RetryInitHandler.getInstance();
        handler.start();
        // Waits for the retry to be scheduled: a next main looper task at least 4000 ms past now
        // fits a five-second delay but not an immediate rerun.
        BackendRule.await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                >= SystemClock.uptimeMillis() + 4000);
        assertEquals(1, handler.getRetryCount());
        assertTrue(handler.isStarted());
        assertNull(InitActModelDao.query());
        assertEquals(0, events[0]);

        synchronized (store)
        {
            store.table("app_init").add(config);
        }
        // Moves the main looper's clock five seconds so the scheduled retry runs.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        BackendRule.await(() -> events[0] == 1);
        observer.unregister();
        assertEquals(2, handler.getRetryCount());
        assertFalse(handler.isStarted());
        assertNotNull(InitActModelDao.query());
    }
}
