// Part of the app's backend stand-in: music/downurl, the song with the loopback link of its audio file
// (MusicFileHandler) and its lyrics.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class MusicDownurlHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String id = request.param("audio_id");
        final JSONObject song;
        synchronized (request.store())
        {
            final JSONObject row = request.store().find("music", "audio_id", id);
            song = row == null ? null : (JSONObject) row.clone();
        }
        if (song == null)
            return request.error("音乐不存在");

        song.put("audio_link", request.server().getBaseUrl() + MusicFileHandler.PATH + id + ".wav");
        final JSONObject answer = request.ok();
        answer.put("audio", song);
        return answer;
    }
}
