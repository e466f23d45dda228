/*
 * Implements IEditBGM on top of a TXVideoEditer passed in at construction: each setter logs its
 * arguments under EditSDKLogger and then forwards them to the editor. Volume is converted from a
 * 0–100 scale to a fraction, and a missing end time for the music clip is replaced with a default.
 */
package com.soldalix.live.module.smv.record.sdk.impl;

import com.soldalix.live.module.log.EditSDKLogger;
import com.soldalix.live.module.smv.record.sdk.IEditBGM;
import com.sd.lib.log.FLogger;
import com.tencent.ugc.TXVideoEditer;

public class TCEditBGM implements IEditBGM
{
    private final TXVideoEditer mEditer;

    public TCEditBGM(TXVideoEditer editer)
    {
        mEditer = editer;
    }

    @Override
    public void setBGMPath(String path)
    {
        FLogger.get(EditSDKLogger.class).info("setBGMPath: " + path);
        mEditer.setBGM(path);
    }

    @Override
    public void setBGMVolume(int volume)
    {
        FLogger.get(EditSDKLogger.class).info("setBGMVolume: " + volume);
        // Maps the 0–100 volume to a float fraction, e.g. 50 becomes 0.5; the float divisor keeps
        // 50 from truncating to 0.
        mEditer.setBGMVolume(volume / 100F);
    }

    @Override
    public void setBGMLoop(boolean loop)
    {
        FLogger.get(EditSDKLogger.class).info("setBGMLoop: " + loop);
        mEditer.setBGMLoop(loop);
    }

    @Override
    public void setBGMTime(long startTimeMS, long endTimeMS)
    {
        FLogger.get(EditSDKLogger.class).info("setBGMTime start:" + startTimeMS + " end:" + endTimeMS);
        // 未指定结束时间时截取一小时
        if (endTimeMS <= 0)
            endTimeMS = 1000 * 60 * 60;
        // With endTimeMS of 0 or less, e.g. (5000, 0), the editor receives (5000, 3600000).
        mEditer.setBGMStartTime(startTimeMS, endTimeMS);
    }

    @Override
    public void setBGMAtVideoTime(long atTimeMS)
    {
        FLogger.get(EditSDKLogger.class).info("setBGMAtVideoTime:" + atTimeMS);
        mEditer.setBGMAtVideoTime(atTimeMS);
    }
}
