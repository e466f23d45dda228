// Part of the app's backend stand-in: the server's own pictures under /static/ (the seed's banner and
// gift images), placeholder files on the classpath beside this class (static/...); any other path is
// not found.
package com.soldalix.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;

class StaticFilesHandler implements HttpHandler
{
    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        final byte[] bytes;
        try (InputStream in = StaticFilesHandler.class.getResourceAsStream(exchange.getRequestURI().getPath().substring(1)))
        {
            bytes = in == null ? null : in.readAllBytes();
        }
        BackendServer.answer(exchange, "image/png", bytes);
    }
}
