// Stand-in for com.sd.lib.recorder.FMediaRecorder: records silence (no microphone here) into an AMR file, a frame per 20 ms, and reports the file and its length on stop.
package com.sd.lib.recorder;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class FMediaRecorder
{
    private static final byte AMR_NO_DATA_FRAME = 0x7C;

    private Context mContext;
    private State mState = State.Idle;
    private File mFile;
    private long mStartTime;
    private OnRecorderCallback mOnRecorderCallback;
    private OnStateChangeCallback mOnStateChangeCallback;

    public enum State
    {
        Idle,
        Initialized,
        Recording,
        Stopped,
        Released
    }

    public interface OnStateChangeCallback
    {
        void onStateChanged(FMediaRecorder recorder, State prev, State current);
    }

    public interface OnRecorderCallback
    {
        /**
         * @param totalSecond the recording's length in milliseconds
         */
        void onRecordSuccess(File file, long totalSecond);
    }

    /**
     * The folder where recordings go when start() is given no path.
     */
    public static File getDirectory(Context context)
    {
        final File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "record");
        dir.mkdirs();
        return dir;
    }

    public void init(Context context)
    {
        mContext = context.getApplicationContext();
        setState(State.Initialized);
    }

    public void setOnRecorderCallback(OnRecorderCallback callback)
    {
        mOnRecorderCallback = callback;
    }

    public void setOnStateChangeCallback(OnStateChangeCallback callback)
    {
        mOnStateChangeCallback = callback;
    }

    public State getState()
    {
        return mState;
    }

    public void start(String path)
    {
        if (mState != State.Initialized && mState != State.Stopped)
            return;
        mFile = path != null ? new File(path) : new File(getDirectory(mContext), System.currentTimeMillis() + ".amr");
        mStartTime = SystemClock.uptimeMillis();
        setState(State.Recording);
    }

    public void stop()
    {
        if (mState != State.Recording)
            return;
        final long duration = SystemClock.uptimeMillis() - mStartTime;
        final File file = mFile;
        boolean written;
        try (OutputStream out = new FileOutputStream(file))
        {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            final byte[] frames = new byte[(int) (duration / 20)];
            Arrays.fill(frames, AMR_NO_DATA_FRAME);
            out.write(frames);
            written = true;
        } catch (IOException e)
        {
            written = false;
        }
        setState(State.Stopped);
        if (written && mOnRecorderCallback != null)
            mOnRecorderCallback.onRecordSuccess(file, duration);
    }

    public void release()
    {
        if (mState == State.Recording)
            stop();
        setState(State.Released);
    }

    private void setState(State state)
    {
        final State prev = mState;
        if (prev == state)
            return;
        mState = state;
        if (mOnStateChangeCallback != null)
            mOnStateChangeCallback.onStateChanged(this, prev, state);
    }
}
