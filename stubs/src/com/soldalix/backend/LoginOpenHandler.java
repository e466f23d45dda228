// Part of the app's backend stand-in: login/wx_login, qq_login and sina_login log in the user whose
// mobile is bound to the platform's id; an id not bound yet answers need_bind_mobile 1
// (settings/mobile_login binds it).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class LoginOpenHandler implements ActHandler
{
    private final String mIdParam;
    private final String mField;

    /**
     * @param idParam the parameter of the platform's user id
     * @param field   the user's field that keeps it
     */
    LoginOpenHandler(String idParam, String field)
    {
        mIdParam = idParam;
        mField = field;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final String openId = request.param(mIdParam);
        if (Accounts.isEmpty(openId) || Accounts.isEmpty(request.param("access_token")))
            return request.error("授权失败");

        final JSONObject user = request.store().find("users", mField, openId);
        final JSONObject answer = request.ok();
        if (user == null)
        {
            answer.put("need_bind_mobile", 1);
            answer.put("first_login", 1);
            return answer;
        }
        Accounts.startSession(request, user);
        answer.put("user_info", Accounts.userInfo(user));
        answer.put("new_level", Accounts.takeNewLevel(user));
        return answer;
    }

    /**
     * The user's field that keeps the id of the platform of a login_type, or null.
     */
    static String field(String loginType)
    {
        if ("wx_login".equals(loginType))
            return "wx_openid";
        if ("qq_login".equals(loginType))
            return "qq_openid";
        if ("sina_login".equals(loginType))
            return "sina_id";
        return null;
    }
}
