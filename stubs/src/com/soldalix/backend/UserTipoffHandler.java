// Part of the app's backend stand-in: user/tipoff, the logged-in user reports to_user_id (in room
// room_id) for a reason of tipoff_types; kept in the tipoffs table.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserTipoffHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final String userId = Sessions.userId(request);
            if (userId == null)
                return request.error("请先登录");
            if (UserRelations.user(store, request.param("to_user_id")) == null)
                return request.error("用户不存在");
            final JSONObject row = new JSONObject();
            row.put("user_id", userId);
            row.put("to_user_id", request.param("to_user_id"));
            row.put("room_id", request.intParam("room_id"));
            row.put("type", request.param("type"));
            store.table("tipoffs").add(row);
        }
        return request.ok();
    }
}
