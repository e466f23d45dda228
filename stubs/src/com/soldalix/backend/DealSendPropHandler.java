// Part of the app's backend stand-in: deal/send_prop, a gift in private chat: takes its diamonds from the sender and adds them to the receiver, on the receiver's contribution ranking.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class DealSendPropHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject from = CookieUser.current(request);
            final JSONObject to = CookieUser.find(request, request.param("to_user_id"));
            final JSONObject prop = store.find("props", "id", request.param("prop_id"));
            if (prop == null)
                return request.error("礼物不存在");
            final int num = Math.max(1, request.intParam("num"));
            final long total = prop.getLongValue("diamonds") * num;
            if (from.getLongValue("diamonds") < total)
                return request.error("钻石不足");
            from.put("diamonds", from.getLongValue("diamonds") - total);
            to.put("diamonds", to.getLongValue("diamonds") + total);
            // the gift counts on the receiver's contribution ranking (video/cont)
            final JSONObject contribution = new JSONObject();
            contribution.put("user_id", Sessions.userId(request));
            contribution.put("to_user_id", request.param("to_user_id"));
            contribution.put("num", total);
            contribution.put("time", System.currentTimeMillis());
            store.table("contributions").add(contribution);

            final JSONObject answer = request.ok();
            answer.put("prop_id", prop.get("id"));
            answer.put("prop_icon", request.url(prop.getString("icon")));
            answer.put("from_msg", "送给对方" + num + "个" + prop.getString("name"));
            answer.put("from_score", "-" + total + "钻石");
            answer.put("to_msg", "送给你" + num + "个" + prop.getString("name"));
            answer.put("diamonds", from.getLongValue("diamonds"));
            return answer;
        }
    }
}
