/*
 * Stream interface that supplies a limit count and a maximum short-video shoot time to callers
 * through DEFAULT.
 */
package com.soldalix.live.module.smv.stream;

import com.sd.lib.stream.FStream;

public interface SMVStreamInfo extends FStream
{
    SMVStreamInfo DEFAULT = new FStream.ProxyBuilder().build(SMVStreamInfo.class);

    int smvGetLimitCount();

    int smvGetSVideoShootTimeMax();
}
