/*
 * Reads the publish text limit and the maximum shoot length in seconds from the stored init
 * config, each returning 0 when no config is stored.
 */
package com.soldalix.stream_impl.smv;

import com.soldalix.live.module.smv.stream.SMVStreamInfo;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.stream.FStream;

public class SMVStreamInfoImpl implements SMVStreamInfo
{
    @Override
    public int smvGetLimitCount()
    {
        final InitActModel initActModel = InitActModelDao.query();
        return initActModel != null ? initActModel.getPublish_text_limit() : 0;
    }

    /**
     * 短视频最大拍摄时长 秒
     */
    @Override
    public int smvGetSVideoShootTimeMax()
    {
        final InitActModel initActModel = InitActModelDao.query();
        // Unlike the recorder's millisecond value, this returns the stored seconds unscaled, so 15
        // stays 15.
        return initActModel != null ? initActModel.getSvideo_shoot_time_max() : 0;
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
