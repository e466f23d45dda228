// Part of the app's backend stand-in: the users, their logins (Sessions) and the codes sent to
// mobiles, shared by the login and settings handlers.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

final class Accounts
{
    private static final String[] PUBLIC_FIELDS = {"user_id", "nick_name", "head_image", "sex", "user_level", "mobile"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts()
    {
    }

    /**
     * The user of the request's session, or null.
     */
    static JSONObject sessionUser(ActRequest request)
    {
        final String userId = Sessions.userId(request);
        return userId == null ? null : request.store().find("users", "user_id", userId);
    }

    static void startSession(ActRequest request, JSONObject user)
    {
        final String sid = UUID.randomUUID().toString().replace("-", "");
        final JSONObject row = new JSONObject();
        row.put("sid", sid);
        row.put("user_id", user.getString("user_id"));
        synchronized (request.store())
        {
            request.store().table("sessions").add(row);
        }
        request.setCookie(Sessions.COOKIE, sid);
    }

    static JSONObject newUser(ActRequest request, String nickName)
    {
        final JSONObject user = new JSONObject();
        synchronized (request.store())
        {
            final JSONArray users = request.store().table("users");
            user.put("user_id", String.valueOf(100001 + users.size()));
            user.put("nick_name", nickName);
            user.put("head_image", "");
            user.put("sex", 0);
            user.put("user_level", 1);
            users.add(user);
        }
        return user;
    }

    /**
     * A new code for the mobile, replacing the one sent before.
     */
    static String sendCode(ActRequest request, String mobile)
    {
        final String code = String.format("%06d", RANDOM.nextInt(1000000));
        final JSONObject row = new JSONObject();
        row.put("mobile", mobile);
        row.put("code", code);
        synchronized (request.store())
        {
            final JSONArray codes = request.store().table("verify_codes");
            codes.removeIf(item -> mobile.equals(((JSONObject) item).getString("mobile")));
            codes.add(row);
        }
        // where the SMS would go
        System.out.println("[backend] login code for " + mobile + ": " + code);
        return code;
    }

    /**
     * True when the code is the one last sent to the mobile; a code logs in once.
     */
    static boolean useCode(ActRequest request, String mobile, String code)
    {
        synchronized (request.store())
        {
            final JSONObject row = request.store().find("verify_codes", "mobile", mobile);
            if (row == null || !row.getString("code").equals(code))
                return false;
            request.store().table("verify_codes").remove(row);
            return true;
        }
    }

    /**
     * The fields of the user that the app's UserModel reads.
     */
    static JSONObject userInfo(JSONObject user)
    {
        final JSONObject info = new JSONObject();
        for (String item : PUBLIC_FIELDS)
        {
            info.put(item, user.get(item));
        }
        return info;
    }

    /**
     * The level the user rose to since the last login (the row's new_level, told once), else 0.
     */
    static int takeNewLevel(JSONObject user)
    {
        final Object level = user.remove("new_level");
        return level == null ? 0 : ((Number) level).intValue();
    }

    static boolean isEmpty(String text)
    {
        return text == null || text.trim().isEmpty();
    }
}
