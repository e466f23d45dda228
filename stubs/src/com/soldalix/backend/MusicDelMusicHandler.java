// Part of the app's backend stand-in: music/del_music, removes a song from the signed-in user's music.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class MusicDelMusicHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        synchronized (request.store())
        {
            final JSONObject row = MusicUserMusicHandler.find(request.store(), userId, String.valueOf(request.param("audio_id")));
            if (row == null)
                return request.error("音乐不存在");
            request.store().table("user_music").remove(row);
        }
        return request.ok();
    }
}
