// Part of the app's backend stand-in: user/usersig signs the logged-in user's id for the login to
// the IM stand-in (HMAC-SHA256 with this server's secret, base64).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class UserUsersigHandler implements ActHandler
{
    private final byte[] mSecret = new byte[32];

    UserUsersigHandler()
    {
        new SecureRandom().nextBytes(mSecret);
    }

    @Override
    public JSONObject handle(ActRequest request) throws Exception
    {
        final String userId = Sessions.userId(request);
        if (userId == null)
            return request.error("请先登录");

        final Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(mSecret, "HmacSHA256"));
        final byte[] sig = mac.doFinal((userId + ":" + System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8));

        final JSONObject answer = request.ok();
        answer.put("usersig", Base64.getEncoder().encodeToString(sig));
        return answer;
    }
}
