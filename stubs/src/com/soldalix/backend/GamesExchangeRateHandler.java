// Part of the app's backend stand-in: games/exchange_rate, how many game coins a diamond buys
// (games_config).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class GamesExchangeRateHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONArray config = request.store().table("games_config");
        if (config.isEmpty())
            return request.error("未开启游戏币兑换");
        final JSONObject answer = request.ok();
        answer.put("exchange_rate", config.getJSONObject(0).getDoubleValue("exchange_rate"));
        return answer;
    }
}
