/*
 * Controls background music for a TXUGCRecord. Volume goes to the recorder at once, while the path
 * and time range are only stored. Two flags track started and paused so repeated start, pause,
 * resume or stop calls do nothing. The stored path and range reach the recorder only in startBGM,
 * so changes made after a start wait for stopBGM and the next startBGM.
 */
package com.soldalix.live.module.smv.record.sdk.impl;

import android.text.TextUtils;

import com.soldalix.live.module.log.RecordSDKLogger;
import com.soldalix.live.module.smv.record.sdk.IRecordBGM;
import com.sd.lib.log.FLogger;
import com.tencent.ugc.TXUGCRecord;

class TCRecordBGM implements IRecordBGM
{
    private final TXUGCRecord mRecord;

    private String mBGMPath;
    private long mBGMStartTime;
    private long mBGMEndTime;
    private boolean mIsStarted;
    private boolean mIsPaused;

    public TCRecordBGM(TXUGCRecord record)
    {
        if (record == null)
            throw new IllegalArgumentException("record is null");
        mRecord = record;
    }

    @Override
    public void setBGMPath(String musicPath)
    {
        FLogger.get(RecordSDKLogger.class)
                .info("setBGMPath:" + musicPath + " started:" + mIsStarted);

        mBGMPath = musicPath;
    }

    @Override
    public void setBGMVolume(int volumePercent)
    {
        // Negative percents clamp to 0; the percent is applied as a fraction, e.g. 80 becomes 0.8.
        if (volumePercent < 0)
            volumePercent = 0;

        FLogger.get(RecordSDKLogger.class).info("setBGMVolume:" + volumePercent);
        mRecord.setBGMVolume(volumePercent / 100f);
    }

    @Override
    public void setBGMTime(long startTimeMs, long endTimeMs)
    {
        // Negative bounds clamp to 0; the range is only stored here.
        if (startTimeMs < 0)
            startTimeMs = 0;
        if (endTimeMs < 0)
            endTimeMs = 0;

        FLogger.get(RecordSDKLogger.class)
                .info("setBGMTime start:" + startTimeMs + " end:" + endTimeMs);

        mBGMStartTime = startTimeMs;
        mBGMEndTime = endTimeMs;
    }

    @Override
    public boolean isPlaying()
    {
        // True between startBGM and stopBGM while not paused.
        return mIsStarted && !mIsPaused;
    }

    @Override
    public void startBGM()
    {
        final String musicPath = mBGMPath;
        if (TextUtils.isEmpty(musicPath))
            return;

        // A second start without stopBGM does nothing, even if the path changed.
        if (mIsStarted)
            return;

        mRecord.setBGM(musicPath);
        // The stored long times are narrowed to int for the recorder.
        mRecord.playBGMFromTime((int) mBGMStartTime, (int) mBGMEndTime);
        mIsStarted = true;

        FLogger.get(RecordSDKLogger.class).info("startBGM");
    }

    @Override
    public void pauseBGM()
    {
        if (!mIsStarted)
            return;

        if (!mIsPaused)
        {
            mRecord.pauseBGM();
            mIsPaused = true;

            FLogger.get(RecordSDKLogger.class).info("pauseBGM");
        }
    }

    @Override
    public void resumeBGM()
    {
        if (!mIsStarted)
            return;

        if (mIsPaused)
        {
            mRecord.resumeBGM();
            mIsPaused = false;

            FLogger.get(RecordSDKLogger.class).info("resumeBGM");
        }
    }

    @Override
    public void stopBGM()
    {
        if (!mIsStarted)
            return;

        mRecord.stopBGM();
        // Both flags reset, so the next startBGM applies the path and range again.
        mIsStarted = false;
        mIsPaused = false;

        FLogger.get(RecordSDKLogger.class).info("stopBGM");
    }
}
