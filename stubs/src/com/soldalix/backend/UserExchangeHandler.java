// Part of the app's backend stand-in: a user's tickets exchanged for diamonds (ctl user):
// exchange_rule gives the balance, the ratio (diamonds a ticket gives, exchange_config) and the rules
// (exchange_rules); do_exchange takes a rule's tickets, or a count of them, and adds the diamonds.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserExchangeHandler implements ActHandler
{
    private final String mAct;

    UserExchangeHandler(String act)
    {
        mAct = act;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Wallet.user(request);
        final double ratio = request.store().table("exchange_config").getJSONObject(0).getDoubleValue("ratio");
        final JSONObject answer = request.ok();
        if ("exchange_rule".equals(mAct))
        {
            answer.put("ticket", user.getLongValue("ticket"));
            answer.put("ratio", ratio);
            answer.put("exchange_rules", request.store().table("exchange_rules"));
            return answer;
        }
        final JSONObject rule = request.store().find("exchange_rules", "id", request.intParam("rule_id"));
        final long ticket = rule != null ? rule.getLongValue("ticket") : request.params().getLongValue("ticket");
        final long diamonds = rule != null ? rule.getLongValue("diamonds") : (long) (ticket * ratio);
        if (diamonds < 1)
            return request.error("请选择兑换的数量");
        synchronized (request.store())
        {
            if (ticket > user.getLongValue("ticket"))
                return request.error("余额不足");
            user.put("ticket", user.getLongValue("ticket") - ticket);
            user.put("diamonds", user.getLongValue("diamonds") + diamonds);
        }
        return Wallet.withDiamonds(answer, user);
    }
}
