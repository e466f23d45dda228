/*
 * Stream interface whose DEFAULT proxy, built once through FStream.ProxyBuilder, answers the three
 * platform enable questions used by the share module.
 */
package com.soldalix.module.umeng.share.stream;

import com.sd.lib.stream.FStream;

public interface ShareStreamInfo extends FStream
{
    ShareStreamInfo DEFAULT = new FStream.ProxyBuilder().build(ShareStreamInfo.class);

    boolean shareIsWechatEnable();

    boolean shareIsQQEnable();

    boolean shareIsSinaEnable();
}
