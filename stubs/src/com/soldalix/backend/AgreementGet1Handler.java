// Part of the app's backend stand-in: agreement/get1, the text of the agreement of a type
// (CommonInterface.getXy); its callers read data.content from the raw result.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class AgreementGet1Handler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject row = request.store().find("agreements", "type_index_key", request.intParam("type_index_key"));
        if (row == null)
            return request.error("协议不存在");
        final JSONObject data = new JSONObject();
        data.put("content", row.getString("content"));
        final JSONObject answer = request.ok();
        answer.put("data", data);
        return answer;
    }
}
