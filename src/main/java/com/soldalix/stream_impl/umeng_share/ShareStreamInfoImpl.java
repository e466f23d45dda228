/*
 * Reports which share channels the init configuration enables. Each call reads the cached
 * InitActModel anew, so each answer reflects what the DAO returns at that moment.
 */
package com.soldalix.stream_impl.umeng_share;

import com.soldalix.module.umeng.share.stream.ShareStreamInfo;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.stream.FStream;

public class ShareStreamInfoImpl implements ShareStreamInfo
{
    @Override
    public boolean shareIsWechatEnable()
    {
        final InitActModel model = InitActModelDao.query();
        // With no init data cached, every channel reports disabled. Each flag counts only when it
        // is exactly 1.
        if (model == null)
            return false;

        return model.getHas_wx_share() == 1;
    }

    @Override
    public boolean shareIsQQEnable()
    {
        final InitActModel model = InitActModelDao.query();
        if (model == null)
            return false;

        return model.getHas_qq_share() == 1;
    }

    @Override
    public boolean shareIsSinaEnable()
    {
        final InitActModel model = InitActModelDao.query();
        if (model == null)
            return false;

        return model.getHas_sina_share() == 1;
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
