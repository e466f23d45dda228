// Part of the app's backend stand-in: a user's real-name authentication (ctl user): authent gives the
// types (authent_types) and the invite types (invite_types); authent_submit keeps the form on the
// user and sets is_authentication 1 (under review; there is no reviewer here).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserAuthentHandler implements ActHandler
{
    private static final String[] FIELDS = {"authentication_type", "authentication_name", "identify_number", "contact"};

    private final String mAct;

    UserAuthentHandler(String act)
    {
        mAct = act;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Wallet.user(request);
        final JSONObject answer = request.ok();
        if ("authent".equals(mAct))
        {
            answer.put("authent_list", request.store().table("authent_types"));
            answer.put("invite_type_list", request.store().table("invite_types"));
            return answer;
        }
        for (String item : FIELDS)
        {
            if (Wallet.isEmpty(request.param(item)))
                return request.error("请填写完整的认证资料");
        }
        final int inviteType = request.intParam("invite_type");
        if (inviteType != 0 && UserRelations.user(request.store(), request.param("invite_id")) == null)
            return request.error("邀请人不存在");
        synchronized (request.store())
        {
            for (String item : FIELDS)
            {
                user.put(item, request.param(item));
            }
            user.put("invite_type", inviteType);
            user.put("invite_id", inviteType == 0 ? null : request.param("invite_id"));
            user.put("is_authentication", 1);
        }
        return answer;
    }
}
