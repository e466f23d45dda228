/*
 * Stream interface whose DEFAULT proxy answers whether uploads go through OSS.
 */
package com.soldalix.live.module.uploadimg.stream;

import com.sd.lib.stream.FStream;

public interface UploadImageStreamInfo extends FStream
{
    UploadImageStreamInfo DEFAULT = new ProxyBuilder().build(UploadImageStreamInfo.class);

    boolean upiOpenOSS();
}
