// Part of the app's backend stand-in: the web pay page of an order (a payment way whose sdk_code is
// WebPay), under /pay/page/<order_id>: the goods, the amount and whether the order is paid. Paying
// happens nowhere here: the order stays unpaid unless a test calls PayHandler.setPaid.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

class PayPageHandler implements HttpHandler
{
    static final String PATH = "/pay/page/";

    private final Store mStore;

    PayPageHandler(Store store)
    {
        mStore = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        final String orderId = exchange.getRequestURI().getPath().substring(PATH.length());
        final JSONObject order;
        synchronized (mStore)
        {
            order = mStore.find("pay_orders", "order_id", orderId);
        }
        BackendServer.answer(exchange, "text/html; charset=utf-8", order == null ? null
                : ("<html><body><p>订单 " + orderId + "</p><p>" + order.getLongValue("diamonds") + "钻石 "
                + order.getString("money") + "元</p><p>" + (order.getBooleanValue("paid") ? "已支付" : "未支付")
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
