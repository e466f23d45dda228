/*
 * Supplies the recorder's minimum and maximum recording lengths in milliseconds, converted from
 * the values in seconds held in the stored init config.
 */
package com.soldalix.stream_impl.smv;

import com.soldalix.live.module.smv.record.stream.SMVRStreamInfo;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.stream.FStream;

public class SMVRStreamInfoImpl implements SMVRStreamInfo
{
    /**
     * 录制视频最小毫秒时长
     */
    @Override
    public int smvrGetRecordMinDuration()
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return 3000;

        return initActModel.getSvideo_shoot_time_min() * 1000;
    }

    /**
     * 录制视频最大毫秒时长
     */
    @Override
    public int smvrGetRecordMaxDuration()
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return 3000;

        // Uses the same scaling, so a stored maximum of 15 seconds gives 15000 ms.
        return initActModel.getSvideo_shoot_time_max() * 1000;
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
