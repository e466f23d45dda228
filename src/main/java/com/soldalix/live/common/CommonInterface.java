/*
 * Builds and sends the app's common server calls. Every method creates a PostRequest, puts the
 * ctl/act pair that picks the server action plus its own arguments into the params, and executes
 * it with the caller's AppRequestCallback. Most methods only hand the parsed answer to the caller.
 * requestInit and requestMyUserInfo instead pass RequestCallbackProxy.get an inner callback
 * together with the caller's, and that inner callback also stores an ok answer locally; for user
 * info it also announces the answer on FEventBus. The class keeps no fields, so no state is shared
 * between calls, and some list and home-page methods return the RequestHandler that execute gives
 * back.
 */
package com.soldalix.live.common;

import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.http.RequestHandler;
import com.soldalix.live.event.EUpdateUserInfo;
import com.soldalix.live.model.AppPropModel;
import com.soldalix.live.model.App_ContActModel;
import com.soldalix.live.model.App_aeskeyActModel;
import com.soldalix.live.model.App_authentActModel;
import com.soldalix.live.model.App_exchangeRuleActModel;
import com.soldalix.live.model.App_focus_follow_ActModel;
import com.soldalix.live.model.App_followActModel;
import com.soldalix.live.model.App_gameExchangeRateActModel;
import com.soldalix.live.model.App_tipoff_typeActModel;
import com.soldalix.live.model.App_user_homeActModel;
import com.soldalix.live.model.App_user_reviewActModel;
import com.soldalix.live.model.App_userinfoActModel;
import com.soldalix.live.model.IndexSearch_areaActModel;
import com.soldalix.live.model.Index_focus_videoActModel;
import com.soldalix.live.model.Index_indexActModel;
import com.soldalix.live.model.Index_new_videoActModel;
import com.soldalix.live.model.UserFollowModel;
import com.soldalix.live.model.User_set_blackActModel;
import com.soldalix.live.model.Video_add_videoActModel;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.login.model.Login_commonResponse;
import com.soldalix.live.module.login.model.Settings_mobile_bindingResponse;
import com.soldalix.live.utils.AppLogUploader;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.http.Request;
import com.sd.lib.http.callback.RequestCallbackProxy;
import com.sd.lib.http.impl.PostRequest;
import com.soldalix.live.model.App_payActModel;
import com.soldalix.live.model.App_rechargeActModel;

/**
 * Static builders for the app's common POST requests. Each one sets the ctl/act pair that selects
 * the server action, then adds its own parameters.
 */
public class CommonInterface
{
    /**
     * 获取协议内容，返回的 data.content 为协议文本
     *
     * @param itype    协议类型
     * @param callback
     */
    public static void getXy(int itype, AppRequestCallback<BaseResponse> callback)
    {
        // itype goes out unchanged under the key type_index_key. The answer is typed only as
        // BaseResponse, so no agreement model is parsed here.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "agreement")
                .put("act", "get1")
                .put("type_index_key", itype);
        request.execute(callback);
    }

    /**
     * 获取动态密钥
     *
     * @param callback
     */
    public static void requestAeskey(AppRequestCallback<App_aeskeyActModel> callback)
    {
        // Only the ctl/act pair is sent; the key comes back in App_aeskeyActModel for the caller
        // to use.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "app")
                .put("act", "aeskey");
        request.execute(callback);
    }

    /**
     * 上报登录状态（回到前台、登录成功）
     *
     * @param callback
     */
    public static void requestStateChangeLogin(AppRequestCallback<BaseResponse> callback)
    {
        // This shares ctl user and act state_change with requestStateChangeLogout, and only the
        // action value, login here and logout there, tells the two reports apart.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "state_change")
                .put("action", "login");
        request.execute(callback);
    }

    /**
     * 初始化，成功时保存初始化配置
     *
     * @param callback
     */
    public static void requestInit(AppRequestCallback<InitActModel> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "app")
                .put("act", "init");
        // The inner callback is combined with the caller's through RequestCallbackProxy.get and
        // holds the saving step, so the caller's own callback does not have to store anything.
        request.execute(RequestCallbackProxy.get(new AppRequestCallback<InitActModel>()
        {
            @Override
            public void onSuccess()
            {
                // An answer that arrives but is not ok is not written, so whatever InitActModel
                // was stored before stays in place.
                if (getActModel().isOk())
                {
                    InitActModelDao.insertOrUpdate(getActModel());
                    // The log uploader is told to update its mode only after insertOrUpdate has
                    // written the new model.
                    AppLogUploader.getInstance().updateLogMode();
                }
            }
        }, callback));
    }

    /**
     * 充值页数据：余额、支付方式及充值规则
     */
    public static void requestRecharge(AppRequestCallback<App_rechargeActModel> callback)
    {
        // Only the ctl/act pair is sent; the answer holds the payment ways and rules whose ids
        // requestPay takes.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "pay")
                .put("act", "recharge");
        request.execute(callback);
    }

    /**
     * 充值下单
     *
     * @param paymentId 支付方式id
     * @param ruleId    充值规则id，自定义金额时为0
     * @param money     自定义金额
     */
    public static void requestPay(int paymentId, int ruleId, double money, AppRequestCallback<App_payActModel> callback)
    {
        // pay_id, rule_id and money are all sent on every call. For a preset rule such as 3, money
        // still goes along with whatever the caller passed. For a custom amount, rule_id is 0 and
        // money, for example 12.5, carries the amount.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "pay")
                .put("act", "pay")
                .put("pay_id", paymentId)
                .put("rule_id", ruleId)
                .put("money", money);
        request.execute(callback);
    }

    /**
     * 赞付下单：按金额赞付作品
     */
    public static void requestStarPay(String weiboId, int paymentId, double money, AppRequestCallback<App_payActModel> callback)
    {
        // Unlike requestPay, this uses act star_pay, names the work by weibo_id and sends no
        // rule_id, so the amount is always the money argument.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "pay")
                .put("act", "star_pay")
                .put("weibo_id", weiboId)
                .put("pay_id", paymentId)
                .put("money", money);
        request.execute(callback);
    }

    /**
     * 用钻石赞付作品
     */
    public static void payDiamonds(String diamonds, String weiboId, AppRequestCallback<BaseResponse> callback)
    {
        // diamonds is a String, so the count goes out exactly as the caller formatted it, with no
        // number check here.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "pay")
                .put("act", "diamonds")
                .put("diamonds", diamonds)
                .put("weibo_id", weiboId);
        request.execute(callback);
    }

    /**
     * 作品的红包列表，返回的 list 为红包
     */
    public static void getRedList(String weiboId, AppRequestCallback<BaseResponse> callback)
    {
        // The packet list comes back inside a plain BaseResponse, and no dedicated model is parsed
        // here.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "red_packet")
                .put("act", "list")
                .put("weibo_id", weiboId);
        request.execute(callback);
    }

    /**
     * 领取红包，返回的 money 为领取金额
     */
    public static void receiveRed(String redId, AppRequestCallback<BaseResponse> callback)
    {
        // red_id goes out as given, and the received amount also arrives in a plain BaseResponse.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "red_packet")
                .put("act", "receive")
                .put("red_id", redId);
        request.execute(callback);
    }

    /**
     * 申请成为广告主播
     */
    public static void applyAnchor(AppRequestCallback<BaseResponse> callback)
    {
        // Apart from the callback there are no arguments: the request carries only the ctl/act
        // pair and names no user.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "star_ad")
                .put("act", "apply_anchor");
        request.execute(callback);
    }

    /**
     * 发布广告
     */
    public static void createStarAd(String title, String image, String content, String price, AppRequestCallback<BaseResponse> callback)
    {
        // The price travels under the key offer_price. All four values are Strings and are sent
        // without checks or conversion.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "star_ad")
                .put("act", "create")
                .put("title", title)
                .put("image", image)
                .put("content", content)
                .put("offer_price", price);
        request.execute(callback);
    }

    /**
     * 我发布的广告，返回的 data 为广告
     */
    public static void getMyAdList(String status, AppRequestCallback<BaseResponse> callback)
    {
        // status is a String filter sent unchanged under the same key name.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "star_ad")
                .put("act", "my_list")
                .put("status", status);
        request.execute(callback);
    }

    /**
     * 删除广告
     */
    public static void delAd(String id, AppRequestCallback<BaseResponse> callback)
    {
        // The ad is named only by its id; the answer is a plain BaseResponse.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "star_ad")
                .put("act", "del")
                .put("id", id);
        request.execute(callback);
    }

    /**
     * 修改广告状态
     */
    public static void changeAdStatus(String id, int status, AppRequestCallback<BaseResponse> callback)
    {
        // This delegates with a null applicant, for status changes that do not accept an
        // application.
        changeAdStatus(id, status, null, callback);
    }

    /**
     * 修改广告状态；同意申请时带上被同意的申请人，其余为 null
     */
    public static void changeAdStatus(String id, int status, String applyUserId, AppRequestCallback<BaseResponse> callback)
    {
        // AgreeRequestActivity calls this with status 2 and the chosen applicant's user id.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "star_ad")
                .put("act", "change_status")
                .put("id", id)
                .put("status", status)
                .put("apply_user_id", applyUserId);
        request.execute(callback);
    }

    /**
     * 申请接广告
     */
    public static void applyAd(String id, AppRequestCallback<BaseResponse> callback)
    {
        // Only the ad id is sent; the applicant is not named in the params.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "star_ad")
                .put("act", "apply")
                .put("id", id);
        request.execute(callback);
    }

    /**
     * 保存我的店铺商品，goodsId 为空时新增
     */
    public static void requestSaveStoreGoods(String goodsId, String name, String price, String url, AppRequestCallback<BaseResponse> callback)
    {
        // id is sent even when it is empty, so this one act covers both adding and editing goods.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "shop")
                .put("act", "save_goods")
                .put("id", goodsId)
                .put("name", name)
                .put("price", price)
                .put("url", url);
        request.execute(callback);
    }

    /**
     * 获取登录用户的信息，成功时保存用户并通知用户信息更新了
     */
    public static void requestMyUserInfo(AppRequestCallback<App_userinfoActModel> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "userinfo");
        // As in requestInit, the inner callback does the storing and the caller's callback is
        // handed the same answer through RequestCallbackProxy.get.
        request.execute(RequestCallbackProxy.get(new AppRequestCallback<App_userinfoActModel>()
        {
            @Override
            public void onSuccess()
            {
                // The user is read before isOk is checked. On a failed answer, that possibly null
                // user is simply ignored by the check below.
                final UserModel user = getActModel().getUser();
                // Both checks must pass: an ok answer without a user object neither overwrites the
                // stored user nor fires an event.
                if (getActModel().isOk() && user != null)
                {
                    UserModelDao.insertOrUpdate(user);
                    // The event is posted only after insertOrUpdate has returned, and it carries
                    // the same user object that was stored.
                    FEventBus.getDefault().post(new EUpdateUserInfo(user));
                }
            }
        }, callback));
    }

    /**
     * 获取某个用户的信息
     *
     * @param podcastId 直播间主播id，不在直播间时为null
     * @param userId    用户id
     */
    public static void requestUserInfo(String podcastId, String userId, AppRequestCallback<App_userinfoActModel> callback)
    {
        // This uses the same ctl/act as requestMyUserInfo but adds podcast_id and to_user_id and
        // skips the store-and-announce step, so viewing another user never overwrites the stored
        // user.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "userinfo")
                .put("podcast_id", podcastId)
                .put("to_user_id", userId);
        request.execute(callback);
    }

    /**
     * 关注或取消关注
     *
     * @param userId 被关注的用户id
     * @param roomId 直播间id，不在直播间时为0
     */
    public static void requestFollow(String userId, int roomId, AppRequestCallback<App_followActModel> callback)
    {
        // room_id is an int, so being outside a room is sent as 0 rather than as a missing value.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "follow")
                .put("to_user_id", userId)
                .put("room_id", roomId);
        request.execute(callback);
    }

    /**
     * 拉黑或取消拉黑
     */
    public static void requestSet_black(String userId, AppRequestCallback<User_set_blackActModel> callback)
    {
        // Only to_user_id is sent; the same act serves both directions.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "set_black")
                .put("to_user_id", userId);
        request.execute(callback);
    }

    /**
     * 用户主页
     */
    public static RequestHandler requestUser_home(String userId, AppRequestCallback<App_user_homeActModel> callback)
    {
        // The handler from execute is returned so the caller can keep a reference to the running
        // request.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "user_home")
                .put("to_user_id", userId);
        return request.execute(callback);
    }

    /**
     * 用户的直播回放列表
     *
     * @param page 页码
     * @param sort 排序
     */
    public static RequestHandler requestUser_review(int page, int sort, String userId, AppRequestCallback<App_user_reviewActModel> callback)
    {
        // p is the page number and sort an int code; both go out unchanged next to to_user_id.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "user_review")
                .put("p", page)
                .put("sort", sort)
                .put("to_user_id", userId);
        return request.execute(callback);
    }

    /**
     * 用户关注的人
     */
    public static RequestHandler requestUser_follow(int page, String userId, AppRequestCallback<App_focus_follow_ActModel> callback)
    {
        // This is paged by p and scoped to to_user_id, with the same act that
        // requestUserFollowSearch uses.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "user_follow")
                .put("p", page)
                .put("to_user_id", userId);
        return request.execute(callback);
    }

    /**
     * 按昵称或id搜索登录用户关注的人
     */
    public static RequestHandler requestUserFollowSearch(String search, AppRequestCallback<App_focus_follow_ActModel> callback)
    {
        // This uses the same act as requestUser_follow, but sends keyword and neither p nor
        // to_user_id, so the search names no user and no page.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "user_follow")
                .put("keyword", search);
        return request.execute(callback);
    }

    /**
     * 登录用户关注的人，分为互相关注的人和其余的人
     */
    public static RequestHandler requestUserFollow(int page, String search, AppRequestCallback<UserFollowModel> callback)
    {
        // p and keyword go out in one request, so paging and searching happen together, and the
        // answer is parsed as UserFollowModel rather than App_focus_follow_ActModel.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "friends_follow")
                .put("p", page)
                .put("keyword", search);
        return request.execute(callback);
    }

    /**
     * 用户的粉丝
     */
    public static RequestHandler requestMy_focus(int page, String userId, AppRequestCallback<App_focus_follow_ActModel> callback)
    {
        // The act sent is user_fans, so this asks for the fans of userId, page p.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "user_fans")
                .put("p", page)
                .put("to_user_id", userId);
        return request.execute(callback);
    }

    /**
     * 举报类型
     */
    public static void requestTipoff_type(AppRequestCallback<App_tipoff_typeActModel> callback)
    {
        // Only the ctl/act pair is sent; the type ids in the answer are what requestTipoff takes
        // as type.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "app")
                .put("act", "tipoff_type");
        request.execute(callback);
    }

    /**
     * 举报用户
     *
     * @param roomId 直播间id
     * @param userId 被举报的用户id
     * @param type   举报类型id
     */
    public static void requestTipoff(int roomId, String userId, long type, AppRequestCallback<BaseResponse> callback)
    {
        // type is a long id sent under the key type, next to the room and the reported user.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "tipoff")
                .put("room_id", roomId)
                .put("to_user_id", userId)
                .put("type", type);
        request.execute(callback);
    }

    /**
     * 更新头像
     *
     * @param userId    用户id
     * @param imagePath 上传后的图片地址
     */
    public static void requestUpdateHeadImage(String userId, String imagePath, AppRequestCallback<Login_commonResponse> callback)
    {
        // The user id goes under the key id, and imagePath must already be the uploaded address,
        // because this call sends no image data.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "update_head_image")
                .put("id", userId)
                .put("head_image", imagePath);
        request.execute(callback);
    }

    /**
     * 绑定微信（提现用）
     */
    public static void requestBindingWz(String openId, String accessToken, AppRequestCallback<Settings_mobile_bindingResponse> callback)
    {
        // openId and accessToken go out under openid and access_token, with act binding_wx.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "settings")
                .put("act", "binding_wx")
                .put("openid", openId)
                .put("access_token", accessToken);
        request.execute(callback);
    }

    /**
     * 礼物列表
     */
    public static void requestGift(AppRequestCallback<AppPropModel> callback)
    {
        // Only the ctl/act pair is sent; the list comes back as AppPropModel.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "app")
                .put("act", "prop");
        request.execute(callback);
    }

    /**
     * 检查登录用户能否拍摄短视频
     */
    public static RequestHandler requestSmvVerifyUser(AppRequestCallback<BaseResponse> callback)
    {
        // The handler is returned so the caller can keep a reference to this check while it runs.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "svideo")
                .put("act", "verify_user");
        return request.execute(callback);
    }

    /**
     * 首页直播列表
     *
     * @param sex  性别，0：全部
     * @param city 城市，空为全部
     */
    public static void requestIndex(int sex, String city, AppRequestCallback<Index_indexActModel> callback)
    {
        // Both filters are always sent. For example, sex 0 with an empty city asks for the whole
        // list with neither filter narrowing it.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "index")
                .put("act", "index")
                .put("sex", sex)
                .put("city", city);
        request.execute(callback);
    }

    /**
     * 有直播的城市
     */
    public static void requestIndexSearch_area(int sex, AppRequestCallback<IndexSearch_areaActModel> callback)
    {
        // Only the sex filter is sent, with the same meaning as in requestIndex.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "index")
                .put("act", "search_area")
                .put("sex", sex);
        request.execute(callback);
    }

    /**
     * 分类的直播
     */
    public static void requestCategoryVideo(int classifiedId, AppRequestCallback<Index_new_videoActModel> callback)
    {
        // classified_id picks the category, and the answer is parsed as Index_new_videoActModel.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "index")
                .put("act", "classify")
                .put("classified_id", classifiedId);
        request.execute(callback);
    }

    /**
     * 贡献榜
     *
     * @param type 0：当天，1：总榜
     */
    public static void requestCont(int type, String userId, int page, AppRequestCallback<App_ContActModel> callback)
    {
        // Here the user goes under user_id, not to_user_id as in the user calls, and type 0 or 1
        // picks today's board or the overall board.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "cont")
                .put("type", type)
                .put("user_id", userId)
                .put("p", page);
        request.execute(callback);
    }

    /**
     * 创建直播间
     *
     * @param shareType 开播后分享的平台，空为不分享
     * @param isPrivate 1：私密直播
     */
    public static void requestCreateRoom(String title, String city, String shareType, int isPrivate, AppRequestCallback<Video_add_videoActModel> callback)
    {
        // share_type and is_private go out as given. For example, an empty shareType with
        // isPrivate 1 asks for a private room with no sharing.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "add_video")
                .put("title", title)
                .put("city", city)
                .put("share_type", shareType)
                .put("is_private", isPrivate);
        request.execute(callback);
    }

    /**
     * 游戏币兑换比例
     */
    public static void requestGamesExchangeRate(AppRequestCallback<App_gameExchangeRateActModel> callback)
    {
        // Only the ctl/act pair is sent; the rate comes back in App_gameExchangeRateActModel.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "games")
                .put("act", "exchange_rate");
        request.execute(callback);
    }

    /**
     * 退出登录
     */
    public static void requestLogout(AppRequestCallback<BaseResponse> callback)
    {
        // This only tells the server; no local user data is cleared in this method.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "loginout");
        request.execute(callback);
    }

    /**
     * 上报登录状态（退到后台）
     */
    public static void requestStateChangeLogout(AppRequestCallback<BaseResponse> callback)
    {
        // Same act as requestStateChangeLogin with action logout.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "state_change")
                .put("action", "logout");
        request.execute(callback);
    }

    /**
     * 上报错误信息
     */
    public static void reportErrorLog(String errMsg)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "app")
                .put("act", "err_log")
                .put("msg", errMsg);
        // execute gets null instead of a callback, so nothing here handles the answer to the
        // report.
        request.execute(null);
    }

    /**
     * 关注的主播的直播和回放
     */
    public static void requestIndexFocus_video(AppRequestCallback<Index_focus_videoActModel> callback)
    {
        // Only the ctl/act pair is sent; the answer is parsed as Index_focus_videoActModel.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "index")
                .put("act", "focus_video");
        request.execute(callback);
    }

    /**
     * 收益兑换钻石的规则
     */
    public static void requestExchangeRule(AppRequestCallback<App_exchangeRuleActModel> callback)
    {
        // The rules returned here supply the rule ids that requestDoExchange sends.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "exchange_rule");
        request.execute(callback);
    }

    /**
     * 收益兑换钻石
     *
     * @param ruleId 兑换规则id，自定义数量时为0
     * @param ticket 自定义兑换的印票数量
     */
    public static void requestDoExchange(int ruleId, long ticket, AppRequestCallback<BaseResponse> callback)
    {
        // Both values are always sent. For example, rule 0 with ticket 500 asks for a custom
        // exchange of 500, while a preset rule still carries whatever ticket was passed.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "do_exchange")
                .put("rule_id", ruleId)
                .put("ticket", ticket);
        request.execute(callback);
    }

    /**
     * 认证页：认证类型和邀请类型
     */
    public static void requestAuthent(AppRequestCallback<App_authentActModel> callback)
    {
        // Only the ctl/act pair is sent; the answer holds the types used by requestAuthentSubmit.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "authent");
        request.execute(callback);
    }

    /**
     * 提交认证
     *
     * @param inviteType 邀请类型id，没有邀请时为0
     */
    public static void requestAuthentSubmit(String authentType, String realName, String identifyNumber, String contact,
                                            int inviteType, String inviteId, AppRequestCallback<BaseResponse> callback)
    {
        // All six values go out unchanged, and inviteId is sent even when inviteType is 0.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "authent_submit")
                .put("authentication_type", authentType)
                .put("authentication_name", realName)
                .put("identify_number", identifyNumber)
                .put("contact", contact)
                .put("invite_type", inviteType)
                .put("invite_id", inviteId);
        request.execute(callback);
    }
}
