// Part of the app's backend stand-in: serves a vehicle's entrance animation under
// /vehicle/anim/<vehicle_id>, as the SVGA stand-in reads an animation file: the properties width,
// height, fps and frames of the vehicle's row (its anim).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

class VehicleAnimHandler implements HttpHandler
{
    static final String PATH = "/vehicle/anim/";

    private final Store mStore;

    VehicleAnimHandler(Store store)
    {
        mStore = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        final JSONObject vehicle;
        synchronized (mStore)
        {
            vehicle = mStore.find("vehicles", "vehicle_id", exchange.getRequestURI().getPath().substring(PATH.length()));
        }
        if (vehicle == null || vehicle.getJSONObject("anim") == null)
        {
            BackendServer.answer(exchange, "text/plain", null);
            return;
        }

        final StringBuilder text = new StringBuilder();
        for (String name : new String[]{"width", "height", "fps", "frames"})
            text.append(name).append('=').append(vehicle.getJSONObject("anim").getIntValue(name)).append('\n');
        BackendServer.answer(exchange, "text/plain", text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
