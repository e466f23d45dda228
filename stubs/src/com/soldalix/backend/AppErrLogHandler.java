// Part of the app's backend stand-in: app/err_log, an error the app reports, kept in error_logs with
// the reporting user (when logged in).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class AppErrLogHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject row = new JSONObject();
        row.put("user_id", Sessions.userId(request));
        row.put("msg", request.param("msg"));
        row.put("time", System.currentTimeMillis());
        synchronized (request.store())
        {
            request.store().table("error_logs").add(row);
        }
        return request.ok();
    }
}
