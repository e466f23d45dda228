/*
 * Reports the API base URL for HTTP requests. It reads the URL from the HostManager singleton on
 * every call, so a host change takes effect on the next request.
 */
package com.soldalix.stream_impl.http;

import com.soldalix.live.common.HostManager;
import com.soldalix.live.module.http.stream.HttpStreamApiUrlGetter;
import com.sd.lib.stream.FStream;

public class HttpStreamApiUrlGetterImpl implements HttpStreamApiUrlGetter
{
    @Override
    public String httpGetApiUrl()
    {
        return HostManager.getInstance().getApiUrl();
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> callbackClazz)
    {
        return null;
    }
}
