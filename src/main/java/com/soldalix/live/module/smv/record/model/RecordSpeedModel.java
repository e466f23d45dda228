/*
 * Pairs a record SDK speed with the label shown in the UI; the speed is fixed at construction, and
 * the name stays null until setName is called.
 */
package com.soldalix.live.module.smv.record.model;

import com.soldalix.live.module.smv.record.sdk.IRecordVideoSDK;

public class RecordSpeedModel
{
    private final IRecordVideoSDK.RecordSpeed mSpeed;
    private String mName; // 展示到UI上的名称

    public RecordSpeedModel(IRecordVideoSDK.RecordSpeed speed)
    {
        mSpeed = speed;
    }

    public IRecordVideoSDK.RecordSpeed getSpeed()
    {
        return mSpeed;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }
}
