// Stand-in for com.sd.lib.http.RequestHandler: the handle of a running request.
package com.sd.lib.http;

public interface RequestHandler
{
    /**
     * The callback gets onCancel and onFinish unless the request has already ended.
     */
    void cancel();
}
