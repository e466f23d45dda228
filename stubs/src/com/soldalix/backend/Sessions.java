// Part of the app's backend stand-in: who is logged in: the PHPSESSID cookie of a request names a
// row {sid, user_id} of the sessions table.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

final class Sessions
{
    static final String COOKIE = "PHPSESSID";

    private Sessions()
    {
    }

    /**
     * @return the logged-in user's id, null when the request has no live session
     */
    static String userId(ActRequest request)
    {
        final String sid = request.cookie(COOKIE);
        if (sid == null)
            return null;
        final JSONObject row = request.store().find("sessions", "sid", sid);
        return row == null ? null : row.getString("user_id");
    }
}
