// Stand-in for com.sd.lib.http.IRequest: what an interceptor or a callback sees of a request.
package com.sd.lib.http;

import com.sd.lib.http.utils.HttpDataHolder;

public interface IRequest
{
    HttpDataHolder<String, Object> getParams();

    String getBaseUrl();

    void setBaseUrl(String baseUrl);

    String getTag();

    void setTag(String tag);
}
