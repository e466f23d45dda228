/*
 * Publishes a recorded video by opening SmvPublishActivity with the music id and video path
 * through its start helper.
 */
package com.soldalix.stream_impl.smv;

import android.app.Activity;

import com.soldalix.live.module.smv.publish.act.SmvPublishActivity;
import com.soldalix.live.module.smv.record.stream.SMVStreamVideoPublisher;
import com.sd.lib.stream.FStream;

public class SMVStreamVideoPublisherImpl implements SMVStreamVideoPublisher
{
    @Override
    public void smvPublishVideo(Activity activity, String musicId, String videoPath)
    {
        // Both values are passed straight through, with no check here for null or empty strings.
        SmvPublishActivity.start(activity, musicId, videoPath);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
