// Part of the app's backend stand-in: app/aeskey gives out a new dynamic key (AeskeyUpdater); the
// server decrypts the app's next requests with it.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

class AppAeskeyHandler implements ActHandler
{
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private final SecureRandom mRandom = new SecureRandom();

    @Override
    public JSONObject handle(ActRequest request)
    {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++)
        {
            sb.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
        }
        final JSONObject row = new JSONObject();
        row.put("aeskey", sb.toString());
        synchronized (request.store())
        {
            request.store().table("aeskeys").add(row);
        }
        final JSONObject answer = request.ok();
        answer.put("aeskey", sb.toString());
        return answer;
    }
}
