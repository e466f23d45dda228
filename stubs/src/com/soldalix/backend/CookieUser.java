// Part of the app's backend stand-in: the calling user (the user of the request's session) and other users, rows of the users table.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

final class CookieUser
{
    private CookieUser()
    {
    }

    /**
     * The users row of the caller; throws (status 0) when not logged in.
     */
    static JSONObject current(ActRequest request)
    {
        final String userId = Sessions.userId(request);
        final JSONObject user = userId == null ? null : request.store().find("users", "user_id", userId);
        if (user == null)
            throw new IllegalStateException("请先登录");
        return user;
    }

    static JSONObject find(ActRequest request, Object userId)
    {
        final JSONObject user = request.store().find("users", "user_id", userId);
        if (user == null)
            throw new IllegalArgumentException("用户不存在");
        return user;
    }
}
