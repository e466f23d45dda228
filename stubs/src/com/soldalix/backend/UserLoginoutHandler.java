// Part of the app's backend stand-in: user/loginout, ends the request's session.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserLoginoutHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String sid = request.cookie(Sessions.COOKIE);
        synchronized (request.store())
        {
            final JSONObject session = sid == null ? null : request.store().find("sessions", "sid", sid);
            if (session != null)
                request.store().table("sessions").remove(session);
        }
        return request.ok();
    }
}
