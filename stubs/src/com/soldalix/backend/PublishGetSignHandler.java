// Part of the app's backend stand-in: publish/get_sign (SmvGetSignModel), a new upload signature that
// the video upload (/vod/upload, VodUploadHandler) accepts.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

class PublishGetSignHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String sign = UUID.randomUUID().toString().replace("-", "");
        final JSONObject row = new JSONObject();
        row.put("sign", sign);
        synchronized (request.store())
        {
            request.store().table("vod_signs").add(row);
        }
        final JSONObject answer = request.ok();
        answer.put("sign", sign);
        return answer;
    }
}
