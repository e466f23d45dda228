/*
 * Stream interface that hands a finished video's path and its cover path, along with the calling
 * Activity, to a publisher.
 */
package com.soldalix.live.module.smv.record.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;

public interface SMVStreamVideoPublisher extends FStream
{
    SMVStreamVideoPublisher DEFAULT = new ProxyBuilder().build(SMVStreamVideoPublisher.class);

    void smvPublishVideo(Activity activity, String videoPath, String coverPath);
}
