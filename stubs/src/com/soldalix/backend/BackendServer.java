// Stand-in for the app's server: the ctl/act API at /mapi/index.php on 127.0.0.1, one handler per
// pair (Routes), requestData decrypted with the app's key scheme (a key this server gave out by
// app/aeskey, else ApkConstant.AES_KEY) and the answer (written without fastjson's "$ref" references)
// encrypted into "output" with the same key.
package com.soldalix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sd.lib.utils.encrypt.FAESUtil;
import com.soldalix.module_common.constant.ApkConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.TIMServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer
{
    public static final String API_PATH = "/mapi/index.php";

    private final Store mStore = new Store();
    private final Map<String, ActHandler> mHandlers = new HashMap<>();
    private final Map<String, Boolean> mPlain = new HashMap<>();
    private final Map<String, HttpHandler> mMounts = new LinkedHashMap<>();
    private HttpServer mServer;
    private ExecutorService mExecutor;

    public BackendServer()
    {
        Routes.register(this);
        mount("/api/", new JubaoPayHandler(mStore));
    }

    /**
     * The answer goes out encrypted into "output" when the request came encrypted.
     */
    public void route(String ctl, String act, ActHandler handler)
    {
        mHandlers.put(ctl + "/" + act, handler);
        mPlain.put(ctl + "/" + act, false);
    }

    /**
     * The answer goes out as plain JSON: for calls whose callers read the raw result.
     */
    public void routePlain(String ctl, String act, ActHandler handler)
    {
        mHandlers.put(ctl + "/" + act, handler);
        mPlain.put(ctl + "/" + act, true);
    }

    /**
     * Serves a plain handler under the path, before or after start.
     */
    public synchronized void mount(String path, HttpHandler handler)
    {
        mMounts.put(path, handler);
        if (mServer != null)
            mServer.createContext(path, handler);
    }

    /**
     * Binds 127.0.0.1 on a free port.
     */
    public synchronized void start() throws IOException
    {
        if (mServer != null)
            return;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mExecutor = Executors.newCachedThreadPool(runnable ->
        {
            final Thread thread = new Thread(runnable, "BackendServer");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        TIMServer.setMemberExitCallback((groupId, user) -> LiveRooms.leave(mStore, groupId, user));
        mServer.createContext(API_PATH, this::handleApi);
        for (Map.Entry<String, HttpHandler> item : mMounts.entrySet())
        {
            mServer.createContext(item.getKey(), item.getValue());
        }
        mServer.start();
    }

    public synchronized void stop()
    {
        if (mServer == null)
            return;
        mServer.stop(0);
        mExecutor.shutdownNow();
        mServer = null;
    }

    /**
     * e.g. http://127.0.0.1:41234; the app's server_url setting points here.
     */
    public synchronized String getBaseUrl()
    {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public Store getStore()
    {
        return mStore;
    }

    private void handleApi(HttpExchange exchange) throws IOException
    {
        try
        {
            final byte[] body = exchange.getRequestBody().readAllBytes();
            final JSONObject params = new JSONObject();
            final Map<String, byte[]> files = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            final String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data"))
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
            else
                parseForm(new String(body, StandardCharsets.UTF_8), params);

            JSONObject answer;
            String key = null;
            final String requestData = params.getString("requestData");
            JSONObject callParams = params;
            if (requestData != null)
            {
                for (String item : keys())
                {
                    callParams = parseObject(FAESUtil.decrypt(requestData, item));
                    if (callParams != null)
                    {
                        key = item;
                        break;
                    }
                }
            }

            final String name = params.getString("ctl") + "/" + params.getString("act");
            final ActRequest request = new ActRequest(this, callParams == null ? new JSONObject() : callParams, files,
                    parseCookies(exchange.getRequestHeaders().getFirst("Cookie")));
            final ActHandler handler = mHandlers.get(name);
            if (callParams == null)
            {
                answer = request.error("requestData 解密失败");
            } else if (handler == null)
            {
                answer = request.error("接口不存在: ctl=" + params.getString("ctl") + " act=" + params.getString("act"));
            } else
            {
                try
                {
                    answer = handler.handle(request);
                } catch (Exception e)
                {
                    answer = request.error(String.valueOf(e.getMessage()));
                }
            }

            for (String item : request.mSetCookies)
            {
                exchange.getResponseHeaders().add("Set-Cookie", item);
            }
            // rows shared by two parts of an answer go out twice, not as fastjson's "$ref"
            String text = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
            if (key != null && handler != null && !mPlain.get(name))
            {
                final JSONObject encrypted = new JSONObject();
                encrypted.put("output", FAESUtil.encrypt(text, key));
                text = encrypted.toJSONString();
            }
            answer(exchange, 200, text);
        } catch (Exception e)
        {
            answer(exchange, 500, String.valueOf(e));
        }
    }

    /**
     * The keys given out by app/aeskey, newest first, then the app's local key.
     */
    private List<String> keys()
    {
        final List<String> list = new ArrayList<>();
        synchronized (mStore)
        {
            final JSONArray rows = mStore.table("aeskeys");
            for (int i = rows.size() - 1; i >= 0; i--)
            {
                list.add(rows.getJSONObject(i).getString("aeskey"));
            }
        }
        list.add(ApkConstant.AES_KEY);
        return list;
    }

    private static JSONObject parseObject(String json)
    {
        if (json == null || json.isEmpty())
            return null;
        try
        {
            return JSON.parseObject(json);
        } catch (Exception e)
        {
            return null;
        }
    }

    private static void parseForm(String text, JSONObject params)
    {
        if (text == null || text.isEmpty())
            return;
        for (String item : text.split("&"))
        {
            final int index = item.indexOf('=');
            if (index > 0)
                params.put(URLDecoder.decode(item.substring(0, index), StandardCharsets.UTF_8),
                        URLDecoder.decode(item.substring(index + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, JSONObject params, Map<String, byte[]> files)
    {
        // ISO-8859-1 keeps one char per byte, so a file part's bytes come back unchanged
        final String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary))
        {
            final int index = part.indexOf("\r\n\r\n");
            if (index < 0)
                continue;
            final String headers = part.substring(0, index);
            String value = part.substring(index + 4);
            if (value.endsWith("\r\n"))
                value = value.substring(0, value.length() - 2);
            final String name = headerValue(headers, "name");
            if (name == null)
                continue;
            if (headerValue(headers, "filename") != null)
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            else
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String headerValue(String headers, String name)
    {
        final String prefix = " " + name + "=\"";
        final int start = headers.indexOf(prefix);
        if (start < 0)
            return null;
        final int end = headers.indexOf('"', start + prefix.length());
        return headers.substring(start + prefix.length(), end);
    }

    private static Map<String, String> parseCookies(String header)
    {
        final Map<String, String> map = new HashMap<>();
        if (header != null)
        {
            for (String item : header.split(";"))
            {
                final int index = item.indexOf('=');
                if (index > 0)
                    map.put(item.substring(0, index).trim(), item.substring(index + 1).trim());
            }
        }
        return map;
    }

    /**
     * The bytes of the type as the answer, or not found (404) without them.
     */
    static void answer(HttpExchange exchange, String type, byte[] bytes) throws IOException
    {
        if (bytes == null)
        {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException
    {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
