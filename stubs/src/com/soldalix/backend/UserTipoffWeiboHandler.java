// Part of the app's backend stand-in: user/tipoff_weibo keeps a report (table tipoffs) of a user or, with weibo_id,
// of a video, with the reason given as type (one of the tipoff_types).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserTipoffWeiboHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        final String userId = Videos.caller(request);
        synchronized (store)
        {
            if (store.find("tipoff_types", "name", request.param("type")) == null)
                return request.error("请选择举报类型");
            if (store.find("users", "user_id", request.param("to_user_id")) == null)
                return request.error("用户不存在");
            final JSONObject row = new JSONObject();
            row.put("user_id", userId);
            row.put("to_user_id", request.param("to_user_id"));
            row.put("type", request.param("type"));
            if (request.param("weibo_id") != null)
                row.put("weibo_id", Videos.video(request).getString("weibo_id"));
            store.table("tipoffs").add(row);
            final JSONObject answer = request.ok();
            answer.put("error", "举报成功");
            return answer;
        }
    }
}
