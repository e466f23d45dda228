// Stand-in for the JubaoPay payment server (the jubaosdk's own host, paths /api/...): cashier channels (table
// jubao_channels of the store), order creation and order query (table jubao_orders); a billing stand-in, so orders
// stay unpaid unless a test calls setPaid.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

public class JubaoPayHandler implements HttpHandler
{
    private final Store mStore;

    public JubaoPayHandler(Store store)
    {
        mStore = store;
    }

    /** Marks an order paid; only a test's own call does this. */
    public static void setPaid(Store store, String payId)
    {
        final JSONObject order = store.find("jubao_orders", "payid", payId);
        if (order != null)
            order.put("paid", true);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        final String path = exchange.getRequestURI().getPath();
        final String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject reply = null;
        try
        {
            if (path.equals("/api/wapPay.htm") || path.equals("/api/paySuccess.htm"))
            {
                final String query = exchange.getRequestURI().getQuery();
                final String payId = query != null && query.startsWith("payid=") ? query.substring(6) : "";
                final JSONObject order = mStore.find("jubao_orders", "payid", payId);
                final String text = order == null ? "订单不存在" : order.getBooleanValue("paid") ? "订单已支付" : "订单待支付";
                send(exchange, 200, "text/html; charset=utf-8", "<html><body><p>" + text + "</p></body></html>");
                return;
            }
            final JsonObject request = readJson(exchange.getRequestBody());
            switch (path)
            {
                case "/api/getAvailableChannels.do":
                    reply = availableChannels(request, base);
                    break;
                case "/api/startPayByApi.do":
                    reply = startPayByApi(request, base);
                    break;
                case "/api/submitOrder.htm":
                    reply = submitOrder(request, base);
                    break;
                case "/api/queryOrder.htm":
                    reply = queryOrder(request);
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e)
        {
            reply = result(9, "请求数据错误");
        }
        if (reply == null)
            send(exchange, 404, "text/plain", "not found");
        else
            send(exchange, 200, "application/json; charset=utf-8", reply.toString());
    }

    private JsonArray channels(String base)
    {
        final JsonArray list = new JsonArray();
        for (Object item : mStore.table("jubao_channels"))
        {
            final JsonObject channel = JsonParser.parseString(((JSONObject) item).toJSONString()).getAsJsonObject();
            channel.addProperty("successUrl", base + "/api/paySuccess.htm");
            list.add(channel);
        }
        return list;
    }

    private JsonObject findChannel(String base, String payChannel, int channelType)
    {
        final JsonArray list = channels(base);
        for (int i = 0; i < list.size(); i++)
        {
            final JsonObject channel = list.get(i).getAsJsonObject();
            if (channel.get("payChannel").getAsString().equals(payChannel)
                    || channel.get("channelType").getAsInt() == channelType)
                return channel;
        }
        return channelType == 0 ? list.get(0).getAsJsonObject() : null;
    }

    /** code 0 and null when the order fields are valid, else the error reply */
    private static JsonObject checkOrder(String appId, String payId, String amount)
    {
        if (isEmpty(appId))
            return result(1, "商户号不能为空");
        if (isEmpty(payId))
            return result(2, "订单号不能为空");
        try
        {
            if (new BigDecimal(amount).signum() > 0)
                return null;
        } catch (RuntimeException e)
        {
            // falls through to the amount error
        }
        return result(3, "金额错误");
    }

    private JsonObject availableChannels(JsonObject request, String base)
    {
        final JsonObject error = checkOrder(text(request, "appId"), text(request, "payId"), text(request, "amount"));
        if (error != null)
            return error;
        final JsonObject reply = result(0, "成功");
        final JsonArray channels = channels(base);
        final JsonArray types = new JsonArray();
        for (int i = 0; i < channels.size(); i++)
            types.add(channels.get(i).getAsJsonObject().get("channelType").getAsInt());
        reply.add("channels", channels);
        reply.add("channelTypeList", types);
        return reply;
    }

    private JsonObject startPayByApi(JsonObject request, String base)
    {
        final JsonObject reply = new JsonObject();
        JsonObject error = checkOrder(text(request, "appId"), text(request, "payId"), text(request, "amount"));
        final int channelType = request.has("channelType") ? request.get("channelType").getAsInt() : 0;
        final JsonObject channel = findChannel(base, null, channelType);
        if (error == null && channel == null)
            error = result(6, "不支持该支付方式");
        if (error != null)
        {
            reply.add("result", error);
            return reply;
        }
        final String payId = text(request, "payId");
        addOrder(text(request, "appId"), payId, text(request, "amount"), text(request, "goodsName"), channel);
        reply.add("channel", channel);
        reply.add("result", payResult(channel, payId, text(request, "amount"), text(request, "goodsName"), base));
        return reply;
    }

    private JsonObject submitOrder(JsonObject request, String base)
    {
        final JsonObject error = checkOrder(text(request, "appid"), text(request, "payid"), text(request, "amount"));
        if (error != null)
            return error;
        final JsonObject channel = findChannel(base, text(request, "paymethodchannel"), -1);
        if (channel == null)
            return result(6, "不支持该支付方式");
        final String payId = text(request, "payid");
        addOrder(text(request, "appid"), payId, text(request, "amount"), text(request, "goodsname"), channel);
        if (channel.get("payType").getAsInt() == 1)
            return payResult(channel, payId, null, null, base);
        final JsonObject reply = result(0, "成功");
        reply.add("payData", payResult(channel, payId, text(request, "amount"), text(request, "goodsname"), base));
        return reply;
    }

    private JsonObject queryOrder(JsonObject request)
    {
        final JSONObject order = mStore.find("jubao_orders", "payid", text(request, "payid"));
        if (order == null || !order.getString("appid").equals(text(request, "appid")))
            return result(1, "订单不存在");
        if (order.getBooleanValue("paid"))
            return result(0, "订单已支付");
        return result(2, "订单未支付");
    }

    private void addOrder(String appId, String payId, String amount, String goodsName, JsonObject channel)
    {
        final JSONObject order = new JSONObject();
        order.put("appid", appId);
        order.put("payid", payId);
        order.put("amount", amount);
        order.put("goodsname", goodsName);
        order.put("paychannel", channel.get("payChannel").getAsString());
        order.put("paid", false);
        synchronized (mStore)
        {
            if (mStore.find("jubao_orders", "payid", payId) == null)
                mStore.table("jubao_orders").add(order);
        }
    }

    /** a page url for a wap channel, else the plug-in's pay data */
    private static JsonObject payResult(JsonObject channel, String payId, String amount, String goodsName, String base)
    {
        final JsonObject result = result(0, "成功");
        if (channel.get("payType").getAsInt() == 1)
        {
            result.addProperty("payurl", base + "/api/wapPay.htm?payid=" + payId);
        } else
        {
            result.addProperty("orderNo", payId);
            result.addProperty("orderAmount", amount);
            result.addProperty("productName", goodsName);
            result.addProperty("payType", channel.get("payChannel").getAsString());
        }
        return result;
    }

    private static JsonObject result(int code, String message)
    {
        final JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        return result;
    }

    private static String text(JsonObject request, String name)
    {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : null;
    }

    private static boolean isEmpty(String value)
    {
        return value == null || value.trim().isEmpty();
    }

    private static JsonObject readJson(InputStream in) throws IOException
    {
        final String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException
    {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
