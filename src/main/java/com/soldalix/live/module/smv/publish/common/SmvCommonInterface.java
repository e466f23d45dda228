/*
 * Static helpers that build and send this module's POST requests. Each method creates a
 * PostRequest and puts a ctl/act pair naming the server action, the itype value "xr" and any
 * arguments. It then executes the request with the caller's AppRequestCallback, which receives the
 * typed response. The class keeps no state of its own; only requestDoPublish reads shared data,
 * the music stored in the PublishVideoSession singleton.
 */
package com.soldalix.live.module.smv.publish.common;

import android.text.TextUtils;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.smv.publish.model.SmvCommentRestrictModel;
import com.soldalix.live.module.smv.publish.model.SmvGetSignModel;
import com.soldalix.live.module.smv.publish.model.SmvMusicListResponse;
import com.soldalix.live.module.smv.publish.model.SmvPublishInitModel;
import com.soldalix.live.module.smv.publish.model.SmvShareInfoModel;
import com.soldalix.live.module.smv.record.common.PublishVideoSession;
import com.soldalix.live.module.smv.record.model.VideoMusicModel;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;

public class SmvCommonInterface
{
    /**
     * 获取音乐列表
     */
    public static void requestMusicList(int classified_id, AppRequestCallback<SmvMusicListResponse> callback)
    {
        // The classified id is sent exactly as passed, with no range check; parameters are chained
        // put calls on the request's parameter map.
        Request request = new PostRequest();
        request.getParams().put("ctl", "music")
                .put("act", "music_list")
                .put("itype", "xr")
                .put("classified_id", classified_id);
        request.execute(callback);
    }

    /**
     * 收藏音乐
     */
    public static void requestAddMusic(long audio_id, AppRequestCallback<BaseResponse> callback)
    {
        // Sends a single audio id; the callback only gets a BaseResponse, with no list of music.
        Request request = new PostRequest();
        request.getParams().put("ctl", "music")
                .put("act", "add_music")
                .put("itype", "xr")
                .put("audio_id", audio_id);
        request.execute(callback);
    }

    /**
     * smv上传签名
     */
    public static void requestGetSign(AppRequestCallback<SmvGetSignModel> callback)
    {
        // Carries only the action fields; the sign data comes back in SmvGetSignModel through the
        // callback.
        Request request = new PostRequest();
        request.getParams().put("ctl", "publish")
                .put("act", "get_sign")
                .put("itype", "xr");
        request.execute(callback);
    }

    /**
     * 视频发布初始化
     */
    public static void requestPublishInit(AppRequestCallback<SmvPublishInitModel> callback)
    {
        Request request = new PostRequest();
        request.getParams().put("ctl", "publish")
                .put("act", "init")
                .put("itype", "xr");
        request.execute(callback);
    }

    /**
     * 评论权限列表
     */
    public static void requestCommentRestrict(AppRequestCallback<SmvCommentRestrictModel> callback)
    {
        Request request = new PostRequest();
        request.getParams().put("ctl", "publish")
                .put("act", "comment_restrict_list")
                .put("itype", "xr");
        request.execute(callback);
    }

    /**
     * 获取分享
     */
    public static void requestShareInfo(AppRequestCallback<SmvShareInfoModel> callback)
    {
        Request request = new PostRequest();
        request.getParams().put("ctl", "publish")
                .put("act", "share_info")
                .put("itype", "xr");
        request.execute(callback);
    }

    /**
     * 开始发布短视频
     */
    public static void requestDoPublish(String title,
                                        String content,
                                        String photo_image,
                                        String province,
                                        String city,
                                        String address,
                                        String video_url,
                                        int comment_restrict,
                                        int video_width,
                                        int video_height,
                                        String goods_id,
                                        int is_podcast_goods,
                                        AppRequestCallback<BaseResponse> callback)
    {
        // photo_image, the three location fields, video_url, comment_restrict and the width and
        // height are always put, whatever their values. title, content and the goods fields below
        // are added only when non-empty.
        Request request = new PostRequest();
        request.getParams().put("ctl", "publish")
                .put("act", "do_publish")
                .put("photo_image", photo_image)
                .put("province", province)
                .put("city", city)
                .put("address", address)
                .put("video_url", video_url)
                .put("comment_restrict", comment_restrict)
                .put("video_width", video_width)
                .put("video_height", video_height)
                .put("comment_restrict", comment_restrict)
                .put("itype", "xr");

        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves the title
        // key out of the request.
        if (!TextUtils.isEmpty(title))
        {
            request.getParams().put("title", title);
        }

        if (!TextUtils.isEmpty(content))
        {
            request.getParams().put("content", content);
        }

        // is_podcast_goods goes with goods_id: with no goods id neither key is sent, whatever
        // is_podcast_goods holds.
        if (!TextUtils.isEmpty(goods_id))
        {
            request.getParams().put("goods_id", goods_id);
            request.getParams().put("is_podcast_goods", is_podcast_goods);
        }

        // The chosen music comes from the publish session, not from a parameter; when the session
        // holds no music model, audio_id is left out.
        VideoMusicModel model = PublishVideoSession.getInstance().getPublishMusicModel();
        if (model != null)
        {
            request.getParams().put("audio_id", model.getId());
        }

        request.execute(callback);
    }


}
