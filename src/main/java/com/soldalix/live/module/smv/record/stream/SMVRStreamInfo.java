/*
 * Stream interface that supplies the shortest and longest allowed small-video recording times,
 * reached through a DEFAULT instance built by FStream's proxy builder.
 */
package com.soldalix.live.module.smv.record.stream;

import com.sd.lib.stream.FStream;

public interface SMVRStreamInfo extends FStream
{
    SMVRStreamInfo DEFAULT = new FStream.ProxyBuilder().build(SMVRStreamInfo.class);

    /**
     * 小视频最短录制时间
     */
    int smvrGetRecordMinDuration();

    /**
     * 小视频最长录制时间
     */
    int smvrGetRecordMaxDuration();
}
