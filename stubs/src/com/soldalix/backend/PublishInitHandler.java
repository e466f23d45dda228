// Part of the app's backend stand-in: publish/init (SmvPublishInitModel), the publish page's share
// info, comment restriction choices and whether a linked product can be chosen (the user's store is open,
// store_status 2, and has goods); the upload signature comes from publish/get_sign.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class PublishInitHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject answer = request.ok();
        answer.put("share_info", request.store().table("smv_share_info").getJSONObject(0));
        answer.put("comment_restrict_list", request.store().table("comment_restricts"));
        final JSONObject user = Accounts.sessionUser(request);
        final boolean goods = user != null && user.getIntValue("store_status") == 2
                && request.store().find("goods", "user_id", user.getString("user_id")) != null;
        answer.put("show_goods", goods ? 1 : 2);
        return answer;
    }
}
