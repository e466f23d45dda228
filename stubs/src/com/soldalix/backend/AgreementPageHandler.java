// Part of the app's backend stand-in: the privacy agreement's page, /agreement/privacy.html (the init's
// privacy_link, opened in the app's web view): the text of the agreements row of the privacy policy
// (type_index_key 9, as agreement/get1 gives it).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

class AgreementPageHandler implements HttpHandler
{
    static final String PATH = "/agreement/privacy.html";
    private static final int PRIVACY = 9;

    private final Store mStore;

    AgreementPageHandler(Store store)
    {
        mStore = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        final JSONObject row;
        synchronized (mStore)
        {
            row = mStore.find("agreements", "type_index_key", PRIVACY);
        }
        BackendServer.answer(exchange, "text/html; charset=utf-8", row == null || !PATH.equals(exchange.getRequestURI().getPath()) ? null
                : ("<html><body><p>" + row.getString("content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
