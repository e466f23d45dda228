// Part of the app's backend stand-in: music/music_list (SmvMusicListResponse), the music classes and
// the short-video tracks (table smv_music, numeric ids as SmvMusicModel reads them) of the class asked
// for (all tracks for class 0).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MusicMusicListHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final int classifiedId = request.intParam("classified_id");
        final JSONArray list = new JSONArray();
        synchronized (request.store())
        {
            final JSONArray music = request.store().table("smv_music");
            for (int i = 0; i < music.size(); i++)
            {
                final JSONObject item = music.getJSONObject(i);
                if (classifiedId == 0 || item.getIntValue("classified_id") == classifiedId)
                    list.add(withLink(request, item));
            }
        }
        final JSONObject answer = request.ok();
        answer.put("list", list);
        answer.put("music_classified", request.store().table("music_classified"));
        return answer;
    }

    /**
     * A track's file is served by this server under /vod/music/ (VodUploadHandler).
     */
    private static JSONObject withLink(ActRequest request, JSONObject item)
    {
        final JSONObject copy = new JSONObject(item);
        copy.put("audio_link", request.server().getBaseUrl() + "/vod/music/" + item.getString("file"));
        copy.remove("file");
        return copy;
    }
}
