// Part of the app's backend stand-in: diamond withdrawal (ctl withdrawal): the balance with the
// Alipay binding, the binding, a request that needs the binding and takes the diamonds, the records.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

class WithdrawalHandler implements ActHandler
{
    private final String mAct;

    WithdrawalHandler(String act)
    {
        mAct = act;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Wallet.user(request);
        final JSONObject config = request.store().table("withdrawal_config").getJSONObject(0);
        final JSONObject answer = request.ok();
        final boolean bound = user.getString("alipay_account") != null;
        switch (mAct)
        {
            case "balance":
                answer.put("binding_alipay", bound ? 1 : 0);
                answer.put("user", user.getLongValue("diamonds"));
                answer.put("diamond_ratio", config.getFloatValue("diamond_ratio"));
                answer.put("diamonds_description", config.getString("diamonds_description"));
                return answer;
            case "binding_alipay":
                if (Wallet.isEmpty(request.param("alipay_account")) || Wallet.isEmpty(request.param("alipay_name")))
                    return request.error("请填写支付宝账号和姓名");
                user.put("alipay_account", request.param("alipay_account"));
                user.put("alipay_name", request.param("alipay_name"));
                return answer;
            case "submit":
                if (!bound)
                    return request.error("请先绑定支付宝");
                final long amount = request.params().getLongValue("amount");
                if (amount <= 0)
                    return request.error("请填写提现数量");
                Wallet.pay(request, user, amount);
                final JSONObject record = new JSONObject();
                record.put("user_id", user.getString("user_id"));
                record.put("diamonds", amount);
                record.put("remark", request.param("remark"));
                record.put("price", BigDecimal.valueOf(amount).multiply(config.getBigDecimal("diamond_ratio"))
                        .divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN).toPlainString());
                record.put("is_pay", 0);
                record.put("create_time", Wallet.now());
                synchronized (request.store())
                {
                    request.store().table("withdrawals").add(record);
                }
                return Wallet.withDiamonds(answer, user);
            case "record":
                final JSONArray list = new JSONArray();
                BigDecimal total = BigDecimal.ZERO;
                for (Object item : request.store().table("withdrawals"))
                {
                    final JSONObject row = (JSONObject) item;
                    if (row.getString("user_id").equals(user.getString("user_id")))
                    {
                        list.add(row);
                        if (row.getIntValue("is_pay") == 1)
                            total = total.add(row.getBigDecimal("price"));
                    }
                }
                answer.put("total_price", total.toPlainString());
                answer.put("list", list);
                return answer;
            default:
                return request.error("未知操作");
        }
    }
}
