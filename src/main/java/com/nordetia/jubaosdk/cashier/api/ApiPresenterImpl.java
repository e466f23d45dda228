/*
 * Drives a payment when the channel type is chosen ahead of time. With a channel response,
 * startPay picks a matching channel, checks that the app it needs is installed, and hands the
 * order to a PayHandler from PayHandlerFactory. Without one, it submits a direct API pay request
 * and acts on the channel and result the server returns. Failure paths show a message on the view
 * and then dismiss it. execute detaches the view, so late network callbacks do nothing.
 */
package com.nordetia.jubaosdk.cashier.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nordetia.jubaosdk.base.FullCallback;
import com.nordetia.jubaosdk.cashier.pay.PayHandler;
import com.nordetia.jubaosdk.cashier.pay.PayHandlerFactory;
import com.nordetia.jubaosdk.common.OrderQueryManager;
import com.nordetia.jubaosdk.data.PayChannelService;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.NewApiPayRequest;
import com.nordetia.jubaosdk.data.bean.NewApiPayResponse;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;
import com.nordetia.jubaosdk.data.bean.TongLianSubmitOrderResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.DeviceUtil;
import com.nordetia.jubaosdk.util.ResourceUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ApiPresenterImpl implements ApiContract.ApiPresenter {
    private PayChannelService client;
    private ApiContract.ApiView view;

    public ApiPresenterImpl(ApiContract.ApiView view) {
        this.view = view;
        this.client = new PayChannelService();
        if (this.view != null) {
            this.view.setPresenter(this);
        }
    }

    /**
     * Returns the text to show when the channel cannot be used, or null when it can. A null
     * channel yields the error_code_7_fanwei text, which is how startPay reports a channel type
     * that is missing from the response. Types other than 1, 2 and 5 need no installed app and
     * return null.
     */
    private String getUninstallMessage(Context context, AvailableChannelResponse.SDKChannel channel) {
        if (channel == null) {
            int resId = ResourceUtil.getStringId(context, "error_code_7_fanwei");
            return context.getResources().getText(resId).toString();
        }
        int resId = 0;
        // 1: WeChat, 2: Alipay, 5: QQ
        switch (channel.getChannelType()) {
            case 1:
                if (!DeviceUtil.isPackageInstalled(context, "com.tencent.mm")) {
                    resId = ResourceUtil.getStringId(context, "wechat_uninstall_fanwei");
                }
                break;
            case 2:
                if (!DeviceUtil.isPackageInstalled(context, "com.eg.android.AlipayGphone")) {
                    resId = ResourceUtil.getStringId(context, "alipay_uninstall_fanwei");
                }
                break;
            case 5:
                if (!DeviceUtil.isPackageInstalled(context, "com.tencent.mobileqq")) {
                   resId = ResourceUtil.getStringId(context, "qq_uninstall_fanwei");
                }
                break;
            default:
                break;
        }

        // resId stays 0 when the app is installed or the type is not checked, giving null, which
        // TextUtils.isEmpty in startPay treats as no problem.
        return resId != 0 ? context.getResources().getText(resId).toString() : null;
    }

    /**
     * Used when no channel list was supplied. It sends the order, the clamped channel type, the
     * host package name and the subscriber id, and the server replies with the channel it chose.
     */
    private void requestPay(Context context, final PayOrder order, int channelType) {
        /*拉起api支付*/
        NewApiPayRequest request = new NewApiPayRequest();
        request.setAppId(order.getAppId());
        request.setPlayerId(order.getPlayerId());
        request.setAmount(order.getAmount());
        request.setGoodsName(order.getGoodsName());
        request.setPayId(order.getPayId());
        request.setChannelId(order.getChannelId());
        request.setRemark(order.getRemark());
        request.setChannelType(channelType);
        request.setPackageName(context.getPackageName());
        request.setImsi(DeviceUtil.getSubscriberId(context));
        client.submitNewApiPay(context, request, new FullCallback() {
            @Override
            public void onSuccess(Object data) {
                parsePayResult((String) data);
            }

            @Override
            public void onFailure(String message) {
                if (view != null) {
                    view.onFailure(message);
                    view.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (view != null) {
                    view.onFailure(e.getMessage());
                    view.dismiss();
                }
            }

            /**
             * 解析支付结果，并且拉起支付
             */
            public void parsePayResult(String result) {
                // execute may have detached the view while the request was in flight.
                if (view == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    JSONObject object = new JSONObject(result);
                    // The reply is a JSON object whose channel and result members are decoded
                    // again with Gson. getString throws if either is missing, and the catch below
                    // turns that into a failure.
                    String channel_param = object.getString("channel");
                    String result_param = object.getString("result");
                    AvailableChannelResponse.SDKChannel channel = gson.fromJson(channel_param, AvailableChannelResponse.SDKChannel.class);
                    // For payType 1 the result holds a pay URL. If hideWebView is 1, the URL loads
                    // in the fragment's own web view and the fragment stays open for polling.
                    // Otherwise WapActivity opens it and this screen is dismissed.
                    if (channel.getPayType() == 1) {
                        String payUrl = gson.fromJson(result_param, NewApiPayResponse.ResultBean.class).getPayurl();
                        if (channel.getHideWebView() == 1) {
                            view.startPay(payUrl, order, channel);
                        } else {
                            view.hideLoading();
                            view.startPayApi(payUrl, order, channel);
                            view.dismiss();
                        }
                    } else {
                        // Only sdkUpstream 2 with channelType 4 and payType 0 takes the plugin
                        // path. Any other non-URL reply is reported with the error_code_6_fanwei
                        // text.
                        if (2 == channel.getSdkUpstream() && 4 == channel.getChannelType() && channel.getPayType() == 0) {
                            TongLianSubmitOrderResponse.PayDataBean bean = gson.fromJson(result_param, TongLianSubmitOrderResponse.PayDataBean.class);
                            // The plugin needs an Activity; with any other Context nothing is
                            // launched and no message is shown.
                            if (context instanceof Activity) {
                                // The bean is serialized back to JSON for the plugin. The provider
                                // authority is the host package name plus .fileProvider, for
                                // example com.example.game.fileProvider.
                                com.pay.plugin.PayPlugin.startPay((Activity) context, gson.toJson(bean), "00"
                                        ,context.getPackageName()+".fileProvider");
                            }

                        } else {
                            int resId = ResourceUtil.getStringId(context, "error_code_6_fanwei");
                            String message = context.getString(resId);
                            view.onFailure(message);
                            view.dismiss();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // This catches malformed JSON, a missing member, and a null channel from Gson,
                    // which throws at getPayType.
                    if (view != null) {
                        view.onFailure(e.getMessage());
                        view.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void execute() {
        // After this, startPay and every network callback find view null and return without
        // acting.
        this.client = null;
        this.view = null;
    }

    @Override
    public void startPay(Context context, PayOrder payOrder, int channelType, AvailableChannelResponse response) {
        if (view == null) {
            return;
        }
        // Types outside 0 to 9 fall back to 0, which means take the first channel; for example, 12
        // becomes 0.
        if (channelType < 0 || channelType > 9) {
            channelType = 0;
        }
        if (response == null) {
            //response为空，则走新api拉起支付，否则原逻辑拉起支付
            requestPay(context, payOrder, channelType);
            return;
        }
        AvailableChannelResponse.SDKChannel channel = null;
        // Type 0 with an empty list, or a non-zero type with no match, leaves channel null. For
        // example, type 2 against channels of types 1 and 4 gives null, and getUninstallMessage
        // then returns the error_code_7_fanwei text.
        if (channelType == 0 && response.getChannels().size() > 0) {
            channel = response.getChannels().get(0);
        } else {
            for (AvailableChannelResponse.SDKChannel sdkChannel : response.getChannels()) {
                if (channelType == sdkChannel.getChannelType()) {
                    channel = sdkChannel;
                    break;
                }
            }
        }
        String message = getUninstallMessage(context, channel);
        if (!TextUtils.isEmpty(message)) {
            view.onFailure(message);
            view.dismiss();
            return;
        }
        assert channel != null;
        PayHandler handler = PayHandlerFactory.create(context, view, channel);
        // A null handler is reported with the error_code_6_fanwei text. If that resource id is 0,
        // nothing is shown and the view stays open.
        if (handler != null) {
            handler.pay(payOrder);
        } else {
            int resId = ResourceUtil.getStringId(context, "error_code_6_fanwei");
            if (resId != 0) {
                String msg = context.getResources().getText(resId).toString();
                view.onFailure(msg);
                view.dismiss();
            }
        }
    }

    @Override
    public void queryOrder(Context context, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel) {
        // Only appid and payid identify the order. The channel's count and time values are passed
        // unchanged to the OrderQueryManager singleton.
        QueryOrderRequest request = new QueryOrderRequest();
        request.setAppid(payOrder.getAppId());
        request.setPayid(payOrder.getPayId());
        OrderQueryManager.getInstance().startQuery(request, sdkChannel.getCount(), sdkChannel.getTime());
    }
}
