// Part of the app's backend stand-in: user/save_user_log keeps the log archive (file_info) that a user
// uploads, with the user, in user_logs.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserSaveUserLogHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final byte[] bytes = request.file("file_info");
        if (bytes == null || bytes.length == 0)
            return request.error("日志文件为空");
        final JSONObject row = new JSONObject();
        row.put("user_id", Sessions.userId(request));
        row.put("size", bytes.length);
        row.put("zip", bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K');
        synchronized (request.store())
        {
            request.store().table("user_logs").add(row);
        }
        return request.ok();
    }
}
