/*
 * Ends a short-video publish by closing the video pages through ModuleSMVRecordUtils and then
 * marking the shared PublishVideoSession instance as complete.
 */
package com.soldalix.stream_impl.smv;

import com.soldalix.live.module.smv.record.common.PublishVideoSession;
import com.soldalix.live.module.smv.record.utils.ModuleSMVRecordUtils;
import com.soldalix.live.module.smv.stream.SMVPublishStreamHandler;
import com.sd.lib.stream.FStream;

public class SMVPublishStreamHandlerImpl implements SMVPublishStreamHandler
{
    @Override
    public void smvHandlerPublishFinish()
    {
        ModuleSMVRecordUtils.closeVideoPages();
        // The session is completed only after the pages have been closed.
        PublishVideoSession.getInstance().completePublish();
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
