/*
 * Tells image upload whether OSS upload is switched on: true only when the cached init data has
 * open_oss equal to 1, and false when there is no init data.
 */
package com.soldalix.stream_impl.upload_image;

import com.soldalix.live.module.uploadimg.stream.UploadImageStreamInfo;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.stream.FStream;

public class UploadImageStreamInfoImpl implements UploadImageStreamInfo
{
    @Override
    public boolean upiOpenOSS()
    {
        final InitActModel model = InitActModelDao.query();
        if (model == null)
            return false;

        return model.getOpen_oss() == 1;
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
