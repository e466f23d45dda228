// Part of the app's backend stand-in: serves a song's audio as a WAV file, one second of silence per ten
// seconds of the song (8 kHz, 8 bit, mono), under /music/file/<audio_id>.wav.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

class MusicFileHandler implements HttpHandler
{
    static final String PATH = "/music/file/";
    private static final int RATE = 8000;

    private final Store mStore;

    MusicFileHandler(Store store)
    {
        mStore = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        final String name = exchange.getRequestURI().getPath().substring(PATH.length());
        final String id = name.endsWith(".wav") ? name.substring(0, name.length() - 4) : name;
        final JSONObject song;
        synchronized (mStore)
        {
            song = mStore.find("music", "audio_id", id);
        }
        if (song == null)
        {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }

        final byte[] wav = wav(Math.max(1, song.getIntValue("time_len") / 10) * RATE);
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, wav.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(wav);
        }
    }

    private static byte[] wav(int samples)
    {
        final ByteBuffer buffer = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8);
        buffer.put("data".getBytes()).putInt(samples);
        final byte[] silence = new byte[samples];
        Arrays.fill(silence, (byte) 0x80);
        buffer.put(silence);
        return buffer.array();
    }
}
