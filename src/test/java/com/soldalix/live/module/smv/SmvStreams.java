package com.soldalix.live.module.smv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sd.lib.context.FContext;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.live.module.smv.record.sdk.IRecordVideoSDK;
import com.soldalix.live.module.smv.record.sdk.impl.TCRecordVideoSDK;
import com.soldalix.live.module.smv.record.sdk.model.RecordVideoResult;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test side of the app's streams: registers a listener of a stream interface under a tag and keeps
 * the calls it hears; records a video through the app's record SDK.
 */
public final class SmvStreams
{
    /**
     * Each call as the method name followed by its arguments.
     */
    public final List<Object[]> calls = new ArrayList<>();

    private SmvStreams()
    {
    }

    public static SmvStreams listen(Object tag, Class<?>... streams)
    {
        final SmvStreams result = new SmvStreams();
        // The proxy implements every interface passed. The cast needs one of them to extend
        // FStream.
        final FStream proxy = (FStream) Proxy.newProxyInstance(SmvStreams.class.getClassLoader(), streams, (p, method, args) ->
        {
            // The manager asks for the tag, and the given tag limits the events to senders with
            // the same tag.
            if (method.getName().equals("getTagForStream"))
                return tag;
            if (method.getDeclaringClass() == Object.class)
                return method.getName().equals("equals") ? p == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(p) : "listener";
            // Slot 0 holds the method name and the arguments follow. args is null for a method
            // without parameters.
            final Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null)
                System.arraycopy(args, 0, call, 1, args.length);
            result.calls.add(call);
            // Every recorded call answers null, so only stream methods returning void or an object
            // fit this listener.
            return null;
        });
        FStreamManager.getInstance().register(proxy);
        return result;
    }

    /**
     * The arguments of the last call of the method, or null.
     */
    public Object[] last(String method)
    {
        // The search runs from the end so the latest call wins.
        for (int i = calls.size() - 1; i >= 0; i--)
        {
            if (calls.get(i)[0].equals(method))
                return calls.get(i);
        }
        return null;
    }

    public static void idle(long ms)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A video of about the given length, recorded in one part by TCRecordVideoSDK.
     */
    public static String recordVideo(long ms)
    {
        FContext.set(RuntimeEnvironment.getApplication());
        // A fresh tag per recording keeps earlier recordings' callbacks away from this listener.
        final String tag = "record-" + System.nanoTime();
        final SmvStreams listener = listen(tag, IRecordVideoSDK.RecordCallback.class);
        final TCRecordVideoSDK sdk = new TCRecordVideoSDK(tag);
        sdk.init(new TXCloudVideoView(RuntimeEnvironment.getApplication()));
        // A minimum of 0 lets any length complete.
        sdk.getConfig().setMinDuration(0);
        sdk.startCamera();
        sdk.startRecord();
        idle(ms);
        sdk.completeRecord();
        // The completion callback is posted and only arrives after the looper runs.
        idle(10);
        // Slot 1 is the callback's first argument, because slot 0 is the method name.
        final String path = ((RecordVideoResult) listener.last("onRecordComplete")[1]).videoPath;
        sdk.destroy();
        return path;
    }
}
