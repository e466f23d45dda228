/*
 * Drives the TCPushSDK singleton on Robolectric's main looper. Around each test the SDK is
 * initialized with a video view, and one listener registered with FStreamManager writes push state
 * changes, push start and music callbacks into mEvents as strings. Pusher events that arrive later
 * only happen once idle() advances the looper clock. So each assertion on state or events follows
 * the idle call that lets those callbacks run.
 */
package com.soldalix.live.module.livesdk.tencent.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.live.module.livesdk.push.IPushCamera;
import com.soldalix.live.module.livesdk.push.IPushMusic;
import com.soldalix.live.module.livesdk.push.IPushSDK;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TCPushSDKTest
{
    private final List<String> mEvents = new ArrayList<>();
    /**
     * This is a shared singleton, so setUp and tearDown call init and destroy on it around every
     * test. The Idle->Started event each test expects first depends on that.
     */
    private final TCPushSDK mSDK = TCPushSDK.getInstance();

    private final Listener mListener = new Listener();

    /**
     * A single object implements all three callback interfaces, so one registration hears push
     * state, push start and music events. getTagForStream returns null for every stream class.
     */
    private class Listener implements IPushSDK.PushStateChangeCallback, IPushSDK.PushCallback, IPushMusic.PlayCallback
    {
        @Override
        public void onPushStateChanged(IPushSDK.PushState oldState, IPushSDK.PushState newState)
        {
            mEvents.add(oldState + "->" + newState);
        }

        @Override
        public void onPushStart()
        {
            mEvents.add("pushStart");
        }

        @Override
        public void onMusicStart()
        {
            mEvents.add("musicStart");
        }

        @Override
        public void onMusicFinish()
        {
            mEvents.add("musicFinish");
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return null;
        }
    }

    @Before
    public void setUp()
    {
        mSDK.init(new TXCloudVideoView(RuntimeEnvironment.getApplication()));
        FStreamManager.getInstance().register(mListener);
    }

    @After
    public void tearDown()
    {
        FStreamManager.getInstance().unregister(mListener);
        mSDK.destroy();
    }

    private static void idle(long millis)
    {
        // idleFor advances the paused main looper by the given time and runs each task that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pushReachesPusherAndReportsPushing()
    {
        mSDK.setUrl("rtmp://127.0.0.1/live/1001");
        mSDK.startPush();
        // startPush reports Started at once, and the front camera is active by then. Pushing is
        // reported only when the looper runs the pusher's begin event.
        assertEquals(IPushSDK.PushState.Started, mSDK.getPushState());
        assertEquals(IPushCamera.CameraState.Front, mSDK.getPushCamera().getCameraState());

        idle(10);
        assertEquals(IPushSDK.PushState.Pushing, mSDK.getPushState());
        // Both state changes are recorded before the pushStart callback.
        assertEquals("[Idle->Started, Started->Pushing, pushStart]", mEvents.toString());

        mSDK.stopPush();
        assertEquals(IPushSDK.PushState.Idle, mSDK.getPushState());
    }

    @Test
    public void pushWithoutUrlStaysIdleAndPauseBeforeBeginHoldsThePause()
    {
        // Without a URL, startPush leaves the state at Idle and records no event, which is why the
        // expected list below starts with the second attempt.
        mSDK.startPush();
        assertEquals(IPushSDK.PushState.Idle, mSDK.getPushState());

        mSDK.setUrl("rtmp://127.0.0.1/live/1002");
        mSDK.startPush();
        mSDK.pausePush();
        // the pusher's late begin event re-pauses instead of reporting a start
        idle(10);
        assertEquals(IPushSDK.PushState.Paused, mSDK.getPushState());
        // The Started->Paused change is the only one after the start, and no pushStart is heard.
        assertEquals("[Idle->Started, Started->Paused]", mEvents.toString());

        mSDK.resumePush();
        // Resuming goes straight to Pushing, with no Started step in between.
        assertEquals(IPushSDK.PushState.Pushing, mSDK.getPushState());
    }

    @Test
    public void backgroundMusicReportsProgressAndFinish() throws Exception
    {
        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bgm.mp3");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // 32000 bytes at 128 kbit/s: a 2 s track
            out.write(new byte[32000]);
        }
        final IPushMusic music = mSDK.getPushMusic();

        // A path to a file that does not exist leaves playback Idle.
        music.setPath(new File(file.getParentFile(), "missing.mp3").getPath());
        music.startPlay();
        assertEquals(IPushMusic.PlayState.Idle, music.getPlayState());

        music.setPath(file.getPath());
        music.startPlay();
        assertEquals(IPushMusic.PlayState.Playing, music.getPlayState());
        idle(500);
        // Half a second of looper time puts the position at 400 ms.
        assertEquals(400, music.getPosition());
        // The total follows from the file size: 32000 bytes × 8 / 128000 bit/s = 2 s = 2000 ms.
        assertEquals(2000, music.getTotal());

        music.pause();
        assertEquals(IPushMusic.PlayState.Paused, music.getPlayState());
        music.resume();
        idle(2000);
        // Pause and resume keep the position. Another 2000 ms reaches the end, and the position
        // stops at the total of 2000.
        assertEquals(2000, music.getPosition());
        // Each of these events is heard once: pausing and resuming add no callbacks, and the
        // finish is reported once.
        assertEquals("[musicStart, musicFinish]", mEvents.toString());

        // the finished track plays again
        assertEquals(IPushMusic.PlayState.Idle, music.getPlayState());
        music.startPlay();
        assertEquals(IPushMusic.PlayState.Playing, music.getPlayState());
    }
}
