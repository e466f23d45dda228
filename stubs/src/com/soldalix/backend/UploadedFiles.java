// Part of the app's backend stand-in: the files uploaded to it (avatar/uploadImage, and PUTs of the OSS client under /oss/<bucket>/), served back by GET.
package com.soldalix.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadedFiles implements HttpHandler
{
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();

    /**
     * Keeps the bytes under the path (e.g. /public/attachment/1.jpg).
     */
    public void put(String path, byte[] bytes)
    {
        mFiles.put(path, bytes);
    }

    public byte[] get(String path)
    {
        return mFiles.get(path);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        final String path = exchange.getRequestURI().getPath();
        final String method = exchange.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method))
        {
            put(path, exchange.getRequestBody().readAllBytes());
            exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(path.hashCode()) + "\"");
            exchange.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        BackendServer.answer(exchange, "application/octet-stream", mFiles.get(path));
    }
}
