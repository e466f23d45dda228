// Part of the app's backend stand-in: the signed-in user of a call (cookie PHPSESSID, the sessions
// table) and the user's diamonds, for the commerce handlers.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

final class Wallet
{
    private Wallet()
    {
    }

    /**
     * The user of the request's session; an error answer when nobody is signed in.
     */
    static JSONObject user(ActRequest request)
    {
        return CookieUser.current(request);
    }

    /**
     * Takes the diamonds from the user, or refuses when the user has fewer.
     */
    static void pay(ActRequest request, JSONObject user, long diamonds)
    {
        synchronized (request.store())
        {
            final long left = user.getLongValue("diamonds");
            if (diamonds > left)
                throw new IllegalStateException("钻石不足");
            user.put("diamonds", left - diamonds);
        }
    }

    /**
     * The answer with the user's diamonds after the call as common_user_info (a JSON text), which the
     * app keeps from any answer.
     */
    static JSONObject withDiamonds(JSONObject answer, JSONObject user)
    {
        final JSONObject info = new JSONObject();
        info.put("diamonds", user.getLongValue("diamonds"));
        answer.put("common_user_info", info.toJSONString());
        return answer;
    }

    static void add(ActRequest request, JSONObject user, String field, double value)
    {
        synchronized (request.store())
        {
            user.put(field, user.getDoubleValue(field) + value);
        }
    }

    static boolean isEmpty(String text)
    {
        return text == null || text.trim().isEmpty();
    }

    static String now()
    {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }
}
