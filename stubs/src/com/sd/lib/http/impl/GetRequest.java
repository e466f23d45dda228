// Stand-in for com.sd.lib.http.impl.GetRequest: a GET with the parameters added to the url's query.
package com.sd.lib.http.impl;

import com.sd.lib.http.IResponse;
import com.sd.lib.http.Request;

import java.io.IOException;

public class GetRequest extends Request
{
    @Override
    protected IResponse doExecute(HttpRequest.UploadListener listener) throws IOException
    {
        String url = getBaseUrl();
        final String query = encodeParams();
        if (!query.isEmpty())
            url += (url.contains("?") ? "&" : "?") + query;
        return send(new HttpRequest(url, "GET"), null, listener);
    }
}
