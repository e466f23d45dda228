// Stand-in for com.sd.lib.http.interceptor.IRequestInterceptor: sees every request before and
// after it is sent.
package com.sd.lib.http.interceptor;

import com.sd.lib.http.IRequest;
import com.sd.lib.http.IResponse;

public interface IRequestInterceptor
{
    /**
     * A non-null response is used instead of sending the request.
     */
    IResponse beforeExecute(IRequest request);

    /**
     * A non-null response replaces the one received.
     */
    IResponse afterExecute(IRequest request, IResponse response);
}
