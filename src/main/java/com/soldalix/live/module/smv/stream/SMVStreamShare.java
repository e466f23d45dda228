/*
 * Stream interface for sharing a video, given its title, content text, link URL and icon URL.
 */
package com.soldalix.live.module.smv.stream;

import com.sd.lib.stream.FStream;

public interface SMVStreamShare extends FStream
{
    SMVStreamShare DEFAULT = new ProxyBuilder().build(SMVStreamShare.class);

    /**
     * 分享视频
     */
    void smvShareVideo(String title, String content, String url, String iconUrl);
}
