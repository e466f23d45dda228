/*
 * Wraps the parts manager of one TXUGCRecord so callers can read the recorded segments' total
 * duration, count and file paths, and delete the last segment or all of them. Each call reads
 * through to the recorder when it runs; nothing is cached here.
 */
package com.soldalix.live.module.smv.record.sdk.impl;

import com.soldalix.live.module.log.RecordSDKLogger;
import com.soldalix.live.module.smv.record.sdk.IRecordPartsManager;
import com.sd.lib.log.FLogger;
import com.tencent.ugc.TXUGCRecord;

import java.util.ArrayList;
import java.util.List;

class TCRecordPartsManager implements IRecordPartsManager
{
    private final TXUGCRecord mRecord;

    public TCRecordPartsManager(TXUGCRecord record)
    {
        if (record == null)
        {
            throw new IllegalArgumentException("record is null");
        }
        mRecord = record;
    }

    @Override
    public int getDuration()
    {
        return mRecord.getPartsManager().getDuration();
    }

    @Override
    public int getPartSize()
    {
        final List<String> list = getPartsPathList();
        return list == null ? 0 : list.size();
    }

    @Override
    public List<String> getPartsPathList()
    {
        final List<String> list = mRecord.getPartsManager().getPartsPathList();
        // A null path list from the recorder becomes an empty list, so getPartSize and other
        // callers can count or iterate without a null check.
        return list == null ? new ArrayList<String>(1) : list;
    }

    @Override
    public boolean deleteLastPart()
    {
        // With no parts recorded, nothing is logged or deleted, and false tells the caller there
        // was nothing to remove.
        if (getPartSize() <= 0)
        {
            return false;
        }
        FLogger.get(RecordSDKLogger.class).info("part deleteLastPart");
        mRecord.getPartsManager().deleteLastPart();
        return true;
    }

    @Override
    public void deleteAll()
    {
        FLogger.get(RecordSDKLogger.class).info("part deleteAll");
        mRecord.getPartsManager().deleteAllParts();
    }
}
