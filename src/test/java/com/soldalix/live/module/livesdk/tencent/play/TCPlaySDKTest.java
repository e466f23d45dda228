/*
 * Drives the live, on-demand and URL-switching play SDKs under Robolectric and checks both the
 * callbacks they send and the play state they report. One Listener implements four callback
 * interfaces and records each callback as a string in mEvents, so a test can compare the whole
 * ordered event list at once. It is registered with the stream manager before each test and
 * unregistered after. Its stream tag is the same value that each SDK is constructed with.
 * Simulated time moves only when idle advances the main looper, so each step that waits for
 * playback calls it.
 */
package com.soldalix.live.module.livesdk.tencent.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.live.module.livesdk.play.ILivePlaySDK;
import com.soldalix.live.module.livesdk.play.IPlaySDK;
import com.soldalix.live.module.smv.SmvStreams;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TCPlaySDKTest
{
    /**
     * Passed to every SDK constructor and returned by the listener for every stream class, so the
     * SDKs and the listener share one tag.
     */
    private static final String TAG = "room";

    /**
     * Ordered record of callbacks; a progress entry is "progress/duration", e.g. "1000/3000".
     * JUnit builds a new test instance per method, so each test starts with an empty list.
     */
    private final List<String> mEvents = new ArrayList<>();
    private final Listener mListener = new Listener();
    private final TXCloudVideoView mView = new TXCloudVideoView(RuntimeEnvironment.getApplication());

    private class Listener implements IPlaySDK.PlayBeginCallback, IPlaySDK.PlayProgressCallback,
            IPlaySDK.PlayEndCallback, ILivePlaySDK.PlayErrorGetAccFailCallback
    {
        @Override
        public void onPlayBegin()
        {
            mEvents.add("begin");
        }

        @Override
        public void onPlayProgress(long duration, long progress)
        {
            mEvents.add(progress + "/" + duration);
        }

        @Override
        public void onPlayEnd()
        {
            mEvents.add("end");
        }

        @Override
        public void onPlayErrorGetAccFail()
        {
            mEvents.add("accFail");
        }

        /**
         * The same tag is returned whatever the stream class, so one listener serves all four
         * callback interfaces.
         */
        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return TAG;
        }
    }

    @Before
    public void setUp()
    {
        // The manager is a process-wide singleton; registering here and unregistering in tearDown
        // keeps a listener from one test from collecting another test's events.
        FStreamManager.getInstance().register(mListener);
    }

    @After
    public void tearDown()
    {
        FStreamManager.getInstance().unregister(mListener);
    }

    private static void idle(long millis)
    {
        // Runs the main-looper tasks that fall due within the next millis of simulated time;
        // without it no scheduled playback callback would fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void livePlayReportsBegin()
    {
        final TCLivePlaySDK sdk = new TCLivePlaySDK(TAG);
        sdk.init(mView);
        sdk.setUrl("rtmp://127.0.0.1/live/1001");
        sdk.startPlay();
        idle(10);
        assertEquals(IPlaySDK.PlayState.Playing, sdk.getPlayState());
        assertEquals("[begin]", mEvents.toString());

        // accelerated mode asks for the low latency stream, which an unsigned url can't get
        sdk.stopPlay();
        // Acc mode is switched while stopped; the second start appends only accFail after the
        // first begin, with no second begin.
        sdk.setAccMode(true);
        sdk.startPlay();
        idle(10);
        assertEquals("[begin, accFail]", mEvents.toString());
        sdk.destroy();
    }

    @Test
    public void vodPlayReportsProgressInMillisAndEndsIdle()
    {
        final TCVodPlaySDK sdk = new TCVodPlaySDK(TAG);
        sdk.init(mView);
        // A recorded clip 3000 ms long.
        sdk.setUrl(SmvStreams.recordVideo(3000));
        sdk.startPlay();
        idle(2000);
        // Progress comes once a second in milliseconds and none at 0: after 2000 ms, 1000/3000 and
        // 2000/3000.
        assertEquals("[begin, 1000/3000, 2000/3000]", mEvents.toString());

        idle(1000);
        // At 3000 ms the clip ends: end is the last event and the state falls back to Idle, not
        // Paused or Playing.
        assertEquals("end", mEvents.get(mEvents.size() - 1));
        assertEquals(IPlaySDK.PlayState.Idle, sdk.getPlayState());
        sdk.destroy();
    }

    @Test
    public void vodLoopReachesThePlayerOfANewView()
    {
        final TCVodPlaySDK sdk = new TCVodPlaySDK(TAG);
        sdk.init(mView);
        // Loop is set on the player of the first view only.
        sdk.setLoop(true);
        // a new view gets a new player, and loop is set on it again
        sdk.init(new TXCloudVideoView(RuntimeEnvironment.getApplication()));
        sdk.setLoop(true);
        sdk.setUrl(SmvStreams.recordVideo(2000));
        sdk.startPlay();
        // 3500 ms on a 2000 ms looping clip: the last progress being 1000/2000 shows it restarted
        // from 0 after the end instead of stopping.
        idle(3500);
        // past the end it plays on from the start
        assertEquals("1000/2000", mEvents.get(mEvents.size() - 1));
        assertEquals(IPlaySDK.PlayState.Playing, sdk.getPlayState());
        sdk.destroy();
    }

    @Test
    public void pausedVodIgnoresRetryAndPlaySDKSwitchesPlayerByUrl()
    {
        final TCPlaySDK sdk = new TCPlaySDK(TAG);
        sdk.init(mView);
        sdk.setUrl(SmvStreams.recordVideo(3000));
        sdk.startPlay();
        idle(1000);
        // Paused at 1000 ms; a retry asked for 100 ms later and 3000 more ms bring no progress and
        // leave the state Paused.
        sdk.pause();
        sdk.retryPlay(100);
        idle(3000);
        assertEquals(IPlaySDK.PlayState.Paused, sdk.getPlayState());
        assertEquals("[begin, 1000/3000]", mEvents.toString());

        // a flv url goes to the live player, which has no progress
        mEvents.clear();
        // Setting a URL of the other kind drops the state to Idle before any new start.
        sdk.setUrl("http://127.0.0.1/live/3.flv");
        assertEquals(IPlaySDK.PlayState.Idle, sdk.getPlayState());
        sdk.startPlay();
        idle(3000);
        assertEquals("[begin]", mEvents.toString());
        // The live player reports a total duration of 0.
        assertEquals(0, sdk.getTotalDuration());
        sdk.destroy();
    }
}
