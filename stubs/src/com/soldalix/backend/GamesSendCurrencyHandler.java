// Part of the app's backend stand-in: games/send_currency, the caller gives num of its game coins
// (type 2) or diamonds (type 3) to to_user_id; the lines shown to both sides come back.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class GamesSendCurrencyHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = CookieUser.current(request);
        final long num = request.params().getLongValue("num");
        final int type = request.intParam("type");
        final String field = type == 3 ? "diamonds" : "coin";
        final String name = type == 3 ? "钻石" : "游戏币";
        if (num <= 0)
            return request.error("请输入数量");

        final JSONObject answer = request.ok();
        synchronized (request.store())
        {
            final JSONObject to = CookieUser.find(request, request.param("to_user_id"));
            if (user.getLongValue(field) < num)
                return request.error(name + "不足");
            user.put(field, user.getLongValue(field) - num);
            to.put(field, to.getLongValue(field) + num);
            answer.put("from_msg", "你送出了" + num + name);
            answer.put("from_score", "-" + num);
            answer.put("to_msg", user.getString("nick_name") + "送给你" + num + name);
            answer.put("to_score", "+" + num);
        }
        return Wallet.withDiamonds(answer, user);
    }
}
