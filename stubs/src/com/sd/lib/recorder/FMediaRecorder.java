// Stand-in for com.sd.lib.recorder.FMediaRecorder: records audio with android.media.MediaRecorder into a file of its directory and reports the file and its length.
package com.sd.lib.recorder;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

public class FMediaRecorder
{
    private Context mContext;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private State mState = State.Idle;
    private OnStateChangeCallback mOnStateChangeCallback;
    private OnRecorderCallback mOnRecorderCallback;

    public static File getDirectory(Context context)
    {
        final File dir = new File(context.getCacheDir(), "record");
        dir.mkdirs();
        return dir;
    }

    public void init(Context context)
    {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        setState(State.Idle);
    }

    public void setOnStateChangeCallback(OnStateChangeCallback callback)
    {
        mOnStateChangeCallback = callback;
    }

    public void setOnRecorderCallback(OnRecorderCallback callback)
    {
        mOnRecorderCallback = callback;
    }

    public State getState()
    {
        return mState;
    }

    /**
     * Records into the file, or into a new file of the directory when null.
     */
    public void start(File file)
    {
        if (mContext == null || mState == State.Recording)
            return;
        if (file == null)
            file = new File(getDirectory(mContext), System.currentTimeMillis() + ".aac");
        try
        {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mFile = file;
            mStartTime = System.currentTimeMillis();
            setState(State.Recording);
        } catch (Exception e)
        {
            releaseRecorder();
            setState(State.Idle);
        }
    }

    public void stop()
    {
        if (mState != State.Recording)
            return;
        final File file = mFile;
        final long seconds = (System.currentTimeMillis() - mStartTime) / 1000;
        try
        {
            mRecorder.stop();
        } catch (Exception e)
        {
            // a too short recording has no data
        }
        releaseRecorder();
        setState(State.Idle);
        if (mOnRecorderCallback != null)
            mOnRecorderCallback.onRecordSuccess(file, seconds);
    }

    public void release()
    {
        releaseRecorder();
        setState(State.Released);
    }

    private void releaseRecorder()
    {
        if (mRecorder != null)
        {
            mRecorder.release();
            mRecorder = null;
        }
        mFile = null;
    }

    private void setState(State state)
    {
        final State old = mState;
        if (old == state)
            return;
        mState = state;
        if (mOnStateChangeCallback != null)
            mOnStateChangeCallback.onStateChanged(this, old, state);
    }

    public enum State
    {
        Idle,
        Recording,
        Released
    }

    public interface OnStateChangeCallback
    {
        void onStateChanged(FMediaRecorder recorder, State prev, State current);
    }

    public interface OnRecorderCallback
    {
        void onRecordSuccess(File file, long totalSecond);
    }
}
