package com.soldalix.live.common;

import com.soldalix.live.model.App_aeskeyActModel;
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
        request.execute(RequestCallbackProxy.get(new AppRequestCallback<InitActModel>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                    InitActModelDao.insertOrUpdate(getActModel());
            }
        }, callback));
    }

    /**
     * 充值页数据：余额、支付方式及充值规则
     */
    public static void requestRecharge(AppRequestCallback<App_rechargeActModel> callback)
    {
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
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "star_ad")
                .put("act", "change_status")
                .put("id", id)
                .put("status", status);
        request.execute(callback);
    }

    /**
     * 申请接广告
     */
    public static void applyAd(String id, AppRequestCallback<BaseResponse> callback)
    {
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
}
