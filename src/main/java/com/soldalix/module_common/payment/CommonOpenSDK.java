/*
 * Routes a server order result to a payment path by its sdk code: WeChat app pay, the Jubao
 * cashier, a pay web page when the config has a url, or else an unsupported notice. The order's
 * config map supplies every SDK parameter. Problems found here are reported through
 * PayResultListner. The Jubao path hands its outcome to the separate OnPayResultListener instead.
 */
package com.soldalix.module_common.payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nordetia.jubaosdk.cashier.CashierActivity;
import com.nordetia.jubaosdk.common.OrderQueryManager;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.sd.lib.utils.context.FToast;
import com.soldalix.live.activity.LivePayWebViewActivity;
import com.soldalix.live.model.App_payActModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 把服务端的下单结果交给对应的支付SDK
 */
public class CommonOpenSDK
{
    public static final String SDK_WX_APP = "WxApp";
    public static final String SDK_JUBAO_PAY = "JubaoPay";

    public static void dealPayRequestSuccess(App_payActModel model, Activity activity, PayResultListner listener,
                                             OnPayResultListener jbfListener)
    {
        final Map<String, String> config = model.getConfig();
        // A null config stops every path, since each one reads its parameters from it; the
        // listener gets onFail.
        if (config == null)
        {
            FToast.show("支付参数错误");
            listener.onFail();
            return;
        }
        // The constant is compared first, so a null sdk code matches neither and falls through to
        // the url check.
        if (SDK_WX_APP.equals(model.getSdk_code()))
        {
            payWx(config, activity, listener);
        } else if (SDK_JUBAO_PAY.equals(model.getSdk_code()))
        {
            payJubao(model, config, activity, jbfListener);
        } else if (!TextUtils.isEmpty(config.get("url")))
        {
            // 网页支付：打开支付页面，页面关闭时发 EPayWebViewClose
            final Intent intent = new Intent(activity, LivePayWebViewActivity.class);
            intent.putExtra(LivePayWebViewActivity.EXTRA_URL, config.get("url"));
            activity.startActivity(intent);
        } else
        {
            // Neither a known code nor a non-empty url: this is reported as onOther, not onFail.
            FToast.show("不支持的支付方式");
            listener.onOther();
        }
    }

    /**
     * 结果由微信回调到 WXPayEntryActivity
     */
    private static void payWx(Map<String, String> config, Activity activity, PayResultListner listener)
    {
        final String appId = config.get("appid");
        // The config's appid is used both to create the API object and to register the app.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // Stops before registering when WeChat is not installed, and reports onFail.
        if (!api.isWXAppInstalled())
        {
            FToast.show("未安装微信客户端");
            listener.onFail();
            return;
        }
        api.registerApp(appId);
        final PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = config.get("partnerid");
        req.prepayId = config.get("prepayid");
        req.nonceStr = config.get("noncestr");
        req.timeStamp = config.get("timestamp");
        req.packageValue = config.get("package");
        req.sign = config.get("sign");
        // Only a refused hand-off is reported here; when sendReq returns true, no listener method
        // is called.
        if (!api.sendReq(req))
            listener.onFail();
    }

    /**
     * 聚宝收银台，支付结果由订单查询回调给 jbfListener
     */
    private static void payJubao(App_payActModel model, Map<String, String> config, Activity activity,
                                 OnPayResultListener jbfListener)
    {
        final PayOrder order = new PayOrder();
        order.setAppId(config.get("appid"));
        // The order id and amount come from the model, while the appid and playerid come from the
        // config.
        order.setPayId(model.getOrder_id());
        order.setAmount(model.getMoney());
        // A null or empty goods name is replaced by the fixed diamond label.
        order.setGoodsName(TextUtils.isEmpty(model.getGoods_name()) ? "钻石" : model.getGoods_name());
        order.setPlayerId(config.get("playerid"));
        // The listener is registered before the cashier is started.
        OrderQueryManager.getInstance().setOnPayResultListener(jbfListener);
        final Intent intent = new Intent(activity, CashierActivity.class);
        // The order is passed as an Intent extra under "payOrder", which requires PayOrder to be
        // Parcelable or Serializable.
        intent.putExtra("payOrder", order);
        activity.startActivity(intent);
    }
}
