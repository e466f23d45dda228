// Part of the app's backend stand-in: serves a song's audio as a WAV file of silence as long as the song
// (time_len seconds; 8 kHz, 16 bit, mono), under /music/file/<audio_id>.wav.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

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
        BackendServer.answer(exchange, "audio/wav", song == null ? null : wav(Math.max(1, song.getIntValue("time_len")) * RATE * 2));
    }

    private static byte[] wav(int size)
    {
        final ByteBuffer buffer = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(36 + size).put("WAVE".getBytes());
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes()).putInt(size);
        // 16-bit samples: silence is 0, as the buffer starts
        return buffer.array();
    }
}
