/*
 * Builds the small-video HTTP requests as POSTs whose ctl and act parameters choose the server
 * handler, plus fields specific to each action. Each method starts from getSMVRequest, so every
 * request also carries itype=xr. It then adds its own ctl/act pair and arguments and executes with
 * the caller's AppRequestCallback. The methods share no state, and requestVideoDetail alone
 * returns the RequestHandler from execute. The two like methods also turn off the response message
 * on the passed callback before executing.
 */
package com.soldalix.module_small_video.common;

import android.text.TextUtils;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_live.model.User_shareResponse;
import com.soldalix.module_small_video.model.SMVPublishCommentActModel;
import com.soldalix.module_small_video.model.SMVReportTypeActModel;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.soldalix.module_small_video.model.SMVideoListActModel;
import com.sd.lib.http.Request;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.http.impl.PostRequest;

/**
 * 小视频请求接口集合
 */
public class SMVCommonInterface
{
    private static final String KEY_CTL = "ctl";
    private static final String KEY_ACT = "act";
    private static final String KEY_REQUESTDATA = "requestData";
    private static final String KEY_ENCRYPT_TYPE = "i_type";
    private static final String KEY_CHILD_PAGE = "child_page";
    private static final String KEY_ITYPE = "itype";
    private static final String KEY_PAGE = "page";
    private static final String KEY_WEIBO_ID = "weibo_id";
    private static final String KEY_TO_USER_ID = "to_user_id";
    private static final String KEY_COMMENT_ID = "comment_id";
    private static final String KEY_TO_COMMENT_ID = "to_comment_id";

    /**
     * Common base for every request: a fresh PostRequest with itype set to xr, which each caller
     * extends with ctl, act and its own fields.
     */
    private static PostRequest getSMVRequest()
    {
        PostRequest request = new PostRequest();
        request.getParams().put(KEY_ITYPE, "xr");
        return request;
    }

    /**
     * 小视频首页列表
     */
    public static void requestSmallVideoList(int page, AppRequestCallback<SMVideoListActModel> callback)
    {
        // Delegates with a null user id, so the overload below sends no user_id parameter.
        requestSmallVideoList(null, page, callback);
    }

    /**
     * 小视频列表数据
     */
    public static void requestSmallVideoList(String userId, int page, AppRequestCallback<SMVideoListActModel> callback)
    {
        PostRequest request = getSMVRequest();
        // ctl=index and act=new_index select the list, and page is sent as given.
        request.getParams().put(KEY_CTL, "index").put(KEY_ACT, "new_index").put(KEY_PAGE, page);

        // user_id is added only for a non-empty id; null and empty both omit it.
        if (!TextUtils.isEmpty(userId))
        {
            request.getParams().put("user_id", userId);
        }

        request.execute(callback);
    }

    public static void requestSmallVideoLikeList(String userId, int page, AppRequestCallback<SMVideoListActModel> callback)
    {
        PostRequest request = getSMVRequest();
        // The ctl value here is "user", as in the other user requests.
        request.getParams().put(KEY_CTL, "user").put(KEY_ACT, "like_list").put(KEY_ITYPE, "xr").put(KEY_PAGE, page);

        // Same optional user_id rule as requestSmallVideoList; the itype put on the line above
        // writes the same xr value getSMVRequest already set.
        if (!TextUtils.isEmpty(userId))
        {
            request.getParams().put("user_id", userId);
        }

        request.execute(callback);
    }

    /**
     * 小视频详情接口
     */
    public static RequestHandler requestVideoDetail(String weiboId, AppRequestCallback<SMVideoInfoModel> callback)
    {
        PostRequest request = getSMVRequest();
        request.getParams().put(KEY_CTL, "weibo").put(KEY_ACT, "index").put(KEY_WEIBO_ID, weiboId);
        // Returns the handler from execute so the caller can keep a reference to this detail
        // request.
        return request.execute(callback);
    }


    /**
     * 关注用户
     */
    public static void requestFocusAuthor(String userId, String weiboId, AppRequestCallback<? extends BaseResponse> callback)
    {
        PostRequest request = getSMVRequest();
        // Sends both the followed user's id as to_user_id and the video's weibo_id with
        // act=follow.
        request.getParams().put(KEY_CTL, "user").put(KEY_ACT, "follow").put(KEY_TO_USER_ID, userId).put(KEY_WEIBO_ID, weiboId);
        request.execute(callback);
    }

    /**
     * 点赞视频
     */
    public static void requestLikeVideo(String weiboId, AppRequestCallback<? extends BaseResponse> callback)
    {
        PostRequest request = getSMVRequest();
        // 点赞（type=2）、评论（type=1）、点赞某条评论（type=4）
        request.getParams().put(KEY_CTL, "user").put(KEY_ACT, "publish_comment").put("type", 2).put(KEY_WEIBO_ID, weiboId);
        // Changes the caller's callback config so no server message is shown for this like; the
        // callback must not be null because it is dereferenced before execute.
        callback.getConfig().showResponseMsg = false;
        request.execute(callback);
    }

    /**
     * 点赞评论
     */
    public static void requestLikeComment(String weiboId, String toCommentId,
                                          AppRequestCallback<? extends BaseResponse> callback)
    {
        PostRequest request = getSMVRequest();
        // Comment likes use the same publish_comment action as video likes but with type 4 and the
        // target comment in to_comment_id.
        request.getParams().put(KEY_CTL, "user").put(KEY_ACT, "publish_comment").put("type", 4)
                .put(KEY_WEIBO_ID, weiboId).put(KEY_TO_COMMENT_ID, toCommentId);
        // As in requestLikeVideo, hides the response message on the passed callback.
        callback.getConfig().showResponseMsg = false;
        request.execute(callback);
    }

    /**
     * 评论列表
     *
     * @param weiboId       微博Id
     * @param commentId     回复的评论id（评论列表时为空，回复列表时为评论id）
     * @param parentPage    一级评论的分页
     * @param siblingPage   回复的分页
     */
    public static void requestCommentList(String weiboId, String commentId, int parentPage,
                                          int siblingPage, AppRequestCallback<? extends BaseResponse> callback)
    {
        PostRequest request = getSMVRequest();
        request.getParams().put(KEY_CTL, "weibo").put(KEY_ACT, "comment_list").put(KEY_WEIBO_ID, weiboId);

        // Example: commentId null with parentPage 2 sends page=2 for the first-level list;
        // commentId "15" with siblingPage 1 sends comment_id=15 and child_page=1, and parentPage
        // is not sent.
        if (TextUtils.isEmpty(commentId))
        {
            request.getParams().put(KEY_PAGE, parentPage);
        } else
        {
            request.getParams().put(KEY_COMMENT_ID, commentId).put(KEY_CHILD_PAGE, siblingPage);
        }

        request.execute(callback);
    }

    /**
     * 发布评论
     *
     * @param weiboId         微博Id
     * @param content         评论内容
     * @param isReply         是否回复某条评论
     * @param toCommentId     回复的评论ID
     */
    public static void requestPublishComment(String weiboId, String content, boolean isReply, String toCommentId,
                                             AppRequestCallback<SMVPublishCommentActModel> callback)
    {
        PostRequest request = getSMVRequest();
        // 点赞（type=2）、评论（type=1）、点赞某条评论（type=4）
        request.getParams().put(KEY_CTL, "user").put(KEY_ACT, "publish_comment").put("type", 1)
                .put(KEY_WEIBO_ID, weiboId).put("content", content);

        // to_comment_id is sent only when isReply is true; when false, toCommentId is ignored.
        if (isReply)
        {
            request.getParams().put(KEY_TO_COMMENT_ID, toCommentId);
        }
        request.execute(callback);
    }

    /**
     * 删除评论
     */
    public static void requestDeleteComment(String commentId, AppRequestCallback<BaseResponse> callback)
    {
        PostRequest request = getSMVRequest();
        // Uses the literal "comment_id", the same string as KEY_COMMENT_ID.
        request.getParams().put(KEY_CTL, "user").put(KEY_ACT, "del_comment").put("comment_id", commentId);
        request.execute(callback);
    }

    /**
     * 举报类型
     */
    public static void requestReportType(AppRequestCallback<SMVReportTypeActModel> callback)
    {
        // Only ctl=app and act=tipoff_type are added on top of itype.
        Request request = getSMVRequest();
        request.getParams().put(KEY_CTL, "app").put(KEY_ACT, "tipoff_type");
        request.execute(callback);
    }

    /**
     * 举报用户
     */
    public static void requestReportUser(String id, String type, AppRequestCallback<BaseResponse> callback)
    {
        Request request = getSMVRequest();
        // Uses act=tipoff_weibo like requestReportUserDynamic but sends no weibo_id, only the
        // reported user and the type.
        request.getParams().put(KEY_CTL, "user").put(KEY_ACT, "tipoff_weibo").put("type", type).put(KEY_TO_USER_ID, id);
        request.execute(callback);
    }

    /**
     * 举报用户视频
     */
    public static void requestReportUserDynamic(String userId, String weiboId, String type,
                                                     AppRequestCallback<BaseResponse> callback)
    {
        Request request = getSMVRequest();
        // Same act as requestReportUser, plus weibo_id to name the reported video.
        request.getParams().put(KEY_CTL, "user").put(KEY_ACT, "tipoff_weibo").put(KEY_WEIBO_ID, weiboId)
                .put(KEY_TO_USER_ID, userId).put("type", type);
        request.execute(callback);
    }

    /**
     * 删除视频
     */
    public static void requestDeleteVideo(String weiboId, AppRequestCallback<BaseResponse> callback)
    {
        PostRequest request = getSMVRequest();
        // del_weibo under ctl=user, keyed only by weibo_id.
        request.getParams().put(KEY_CTL, "user").put(KEY_ACT, "del_weibo").put(KEY_WEIBO_ID, weiboId);
        request.execute(callback);
    }

    /**
     * 分享奖励
     *
     * @param type    分享类型
     */
    public static void requestShareReward(String weiboId, String type, AppRequestCallback<User_shareResponse> callback)
    {
        Request request = getSMVRequest();
        // type is passed through as given; the response is parsed as User_shareResponse.
        request.getParams().put(KEY_CTL, "user").put(KEY_ACT, "share").put(KEY_WEIBO_ID, weiboId).put("type", type);
        request.execute(callback);
    }

    /**
     * 不感兴趣
     */
    public static void requestNotInterest(String weiboId, AppRequestCallback<BaseResponse> callback)
    {
        PostRequest request = getSMVRequest();
        // not_interest under ctl=user, keyed only by weibo_id.
        request.getParams().put(KEY_CTL, "user").put(KEY_ACT, "not_interest").put(KEY_WEIBO_ID, weiboId);
        request.execute(callback);
    }
}
