/*
 * Builds the music-module POST requests to the server and runs each one with the caller's
 * callback. Every request has ctl set to "music", an act value for the action, and the action's
 * own parameters. Only the search call returns its RequestHandler, which lets the search view
 * cancel an earlier search. The other calls return nothing, so their requests cannot be cancelled
 * through this class.
 */
package com.soldalix.live.module.livemusic.common;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.livemusic.model.MusicModel;
import com.soldalix.live.module.livemusic.model.Music_downurlResponse;
import com.soldalix.live.module.livemusic.model.Music_searchResponse;
import com.soldalix.live.module.livemusic.model.Music_user_musicResponse;
import com.sd.lib.http.Request;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.http.impl.PostRequest;

public class LiveMusicInterface
{
    /**
     * 音乐搜索
     */
    public static RequestHandler requestMusic_search(String keyword, int p, AppRequestCallback<Music_searchResponse> requestCallback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "music")
                .put("act", "search")
                .put("keyword", keyword)
                .put("p", p);

        // The handle is returned so a newer search can cancel this one.
        return request.execute(requestCallback);
    }

    /**
     * 已关注音乐列表
     */
    public static void requestMusic_user_music(int p, AppRequestCallback<Music_user_musicResponse> requestCallback)
    {
        // p carries the page number, as it does for search.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "music")
                .put("act", "user_music")
                .put("p", p);

        request.execute(requestCallback);
    }

    /**
     * 获取下载链接
     */
    public static void requestMusic_downurl(String audio_id, AppRequestCallback<Music_downurlResponse> requestCallback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "music")
                .put("act", "downurl")
                .put("audio_id", audio_id);

        request.execute(requestCallback);
    }

    /**
     * 删除已关注的音乐
     */
    public static void requestMusic_del_music(String audio_id, AppRequestCallback<BaseResponse> requestCallback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "music")
                .put("act", "del_music")
                .put("audio_id", audio_id);

        request.execute(requestCallback);
    }

    /**
     * 关注音乐
     */
    public static void requestMusic_add_music(MusicModel model, AppRequestCallback<BaseResponse> requestCallback)
    {
        // Every field of the model is sent, so the server gets the lyric text and lyric link along
        // with the audio link; a null model throws here before any request is built.
        final String audio_id = model.getAudio_id();
        final String audio_name = model.getAudio_name();
        final String audio_link = model.getAudio_link();
        final String lrc_link = model.getLrc_link();
        final String lrc_content = model.getLrc_content();
        final String artist_name = model.getArtist_name();
        // time_len is sent as a long, unlike the other fields, which are strings.
        final long time_len = model.getTime_len();

        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "music")
                .put("act", "add_music")
                .put("audio_id", audio_id)
                .put("audio_name", audio_name)
                .put("audio_link", audio_link)
                .put("lrc_link", lrc_link)
                .put("lrc_content", lrc_content)
                .put("artist_name", artist_name)
                .put("time_len", time_len);

        request.execute(requestCallback);
    }
}
