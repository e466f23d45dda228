// Part of the app's backend stand-in: recharge and paying (ctl pay): the recharge page (balance,
// payment ways, rules), orders for a rule, an amount or a tip, and paying a tip with diamonds to the
// video's author. It stands in for the payment servers too: an order stays unpaid unless a test calls
// setPaid, which adds its diamonds once.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.UUID;

public class PayHandler implements ActHandler
{
    private final String mAct;

    PayHandler(String act)
    {
        mAct = act;
    }

    /**
     * Marks an order paid and adds its diamonds to its user; only a test's own call does this.
     */
    public static void setPaid(Store store, String orderId)
    {
        synchronized (store)
        {
            final JSONObject order = store.find("pay_orders", "order_id", orderId);
            if (order == null || order.getBooleanValue("paid"))
                return;
            order.put("paid", true);
            final JSONObject user = store.find("users", "user_id", order.getString("user_id"));
            user.put("diamonds", user.getLongValue("diamonds") + order.getLongValue("diamonds"));
        }
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Wallet.user(request);
        final JSONObject config = request.store().table("recharge_config").getJSONObject(0);
        final JSONObject answer = request.ok();
        switch (mAct)
        {
            case "recharge":
                final JSONArray payList = new JSONArray();
                for (Object item : request.store().table("recharge_pays"))
                {
                    final JSONObject pay = (JSONObject) ((JSONObject) item).clone();
                    pay.remove("sdk_code");
                    pay.put("rule_list", request.store().table("recharge_rules"));
                    payList.add(pay);
                }
                answer.put("diamonds", user.getLongValue("diamonds"));
                answer.put("rate", config.getDoubleValue("rate"));
                answer.put("show_other", config.getIntValue("show_other"));
                answer.put("pay_list", payList);
                return answer;
            case "diamonds":
                final long diamonds = request.params().getLongValue("diamonds");
                if (diamonds < 1)
                    return request.error("单次支持最少1钻石");
                final JSONObject video = request.store().find("videos", "weibo_id", request.param("weibo_id"));
                final JSONObject author = video == null ? null : request.store().find("users", "user_id", video.getString("user_id"));
                if (author == null)
                    return request.error("作品不存在");
                Wallet.pay(request, user, diamonds);
                Wallet.add(request, author, "diamonds", diamonds);
                return Wallet.withDiamonds(answer, user);
            default:
                break;
        }
        final JSONObject pay = request.store().find("recharge_pays", "id", request.intParam("pay_id"));
        if (pay == null)
            return request.error("支付方式不存在");
        BigDecimal money = new BigDecimal(Wallet.isEmpty(request.param("money")) ? "0" : request.param("money"));
        long diamonds = 0;
        if (mAct.equals("pay") && request.intParam("rule_id") > 0)
        {
            final JSONObject rule = request.store().find("recharge_rules", "id", request.intParam("rule_id"));
            if (rule == null)
                return request.error("充值规则不存在");
            money = rule.getBigDecimal("money");
            diamonds = rule.getLongValue("diamond");
        } else if (mAct.equals("pay"))
        {
            diamonds = money.multiply(config.getBigDecimal("rate")).longValue();
        }
        if (money.compareTo(new BigDecimal("0.01")) < 0)
            return request.error("请输入充值金额");
        final JSONObject order = new JSONObject();
        order.put("order_id", UUID.randomUUID().toString().replace("-", ""));
        order.put("user_id", user.getString("user_id"));
        order.put("money", money.toPlainString());
        order.put("diamonds", diamonds);
        order.put("weibo_id", request.param("weibo_id"));
        order.put("paid", false);
        synchronized (request.store())
        {
            request.store().table("pay_orders").add(order);
        }
        final JSONObject payConfig = new JSONObject();
        payConfig.put("appid", pay.getString("appid"));
        if ("WxApp".equals(pay.getString("sdk_code")))
        {
            payConfig.put("partnerid", pay.getString("partnerid"));
            // prepayid here is "wx" plus the order id, noncestr is the order id's first 16
            // characters and sign is the rest of it. Real WeChat Pay issues prepayid from its own
            // order request and expects sign to be a signature computed over the other fields with
            // the merchant key.
            payConfig.put("prepayid", "wx" + order.getString("order_id"));
            payConfig.put("noncestr", order.getString("order_id").substring(0, 16));
            payConfig.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payConfig.put("package", "Sign=WXPay");
            payConfig.put("sign", order.getString("order_id").substring(16));
        } else if ("WebPay".equals(pay.getString("sdk_code")))
        {
            payConfig.put("url", request.server().getBaseUrl() + PayPageHandler.PATH + order.getString("order_id"));
        } else
        {
            payConfig.put("playerid", user.getString("user_id"));
        }
        answer.put("sdk_code", pay.getString("sdk_code"));
        answer.put("order_id", order.getString("order_id"));
        answer.put("money", order.getString("money"));
        answer.put("goods_name", mAct.equals("pay") ? diamonds + "钻石" : "赞付");
        answer.put("config", payConfig);
        return answer;
    }
}
