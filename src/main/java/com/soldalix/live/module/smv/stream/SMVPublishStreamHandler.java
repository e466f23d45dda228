/*
 * Stream interface with a single callback for when a short-video publish finishes, reached through
 * DEFAULT.
 */
package com.soldalix.live.module.smv.stream;

import com.sd.lib.stream.FStream;

public interface SMVPublishStreamHandler extends FStream
{
    SMVPublishStreamHandler DEFAULT = new ProxyBuilder().build(SMVPublishStreamHandler.class);

    void smvHandlerPublishFinish();
}
