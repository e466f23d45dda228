// Part of the app's backend stand-in: music/user_music, a page of the songs the user added (add_music).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MusicUserMusicHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONArray rows;
        synchronized (request.store())
        {
            rows = new JSONArray(request.store().table("user_music"));
        }
        return MusicSearchHandler.page(request, rows);
    }
}
