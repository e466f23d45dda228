/*
 * Backs the channel picker. loadChannels posts the order and device identifiers to
 * PayChannelService and passes the returned list to the view. startPay checks that the chosen
 * channel's app is installed before handing the order to a PayHandler. A failed payment start only
 * shows a message and leaves the picker open, while a failed channel load dismisses it. execute
 * detaches the view so late callbacks are ignored.
 */
package com.nordetia.jubaosdk.cashier.channel;

import android.content.Context;
import android.text.TextUtils;

import com.nordetia.jubaosdk.base.FullCallback;
import com.nordetia.jubaosdk.cashier.pay.PayHandler;
import com.nordetia.jubaosdk.cashier.pay.PayHandlerFactory;
import com.nordetia.jubaosdk.common.OrderQueryManager;
import com.nordetia.jubaosdk.data.PayChannelService;
import com.nordetia.jubaosdk.data.bean.AvailableChannelRequest;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.DeviceUtil;
import com.nordetia.jubaosdk.util.ResourceUtil;

import java.util.List;

public class ChannelPresenterImpl implements ChannelContract.ChannelPresenter {

    private PayChannelService client;
    private ChannelContract.ChannelView view;

    public ChannelPresenterImpl(ChannelContract.ChannelView view) {
        this.view = view;
        client = new PayChannelService();
        if (this.view != null) {
            this.view.setPresenter(this);
        }
    }

    /**
     * The channel must not be null, since its type is read first. Returns the matching uninstall
     * text, or null when the app is installed or no app check applies.
     */
    private String getUninstallMessage(Context context, AvailableChannelResponse.SDKChannel channel) {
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

        return resId != 0 ? context.getResources().getText(resId).toString() : null;
    }

    @Override
    public void execute() {
        this.client = null;
        this.view = null;
    }

    @Override
    public void startPay(Context context, AvailableChannelResponse.SDKChannel channel, PayOrder payOrder) {
        if (view == null) {
            return;
        }
        // When the app is missing, the picker stays open and another item can still be tapped.
        String message = getUninstallMessage(context, channel);
        if (!TextUtils.isEmpty(message)) {
            view.onFailure(message);
            return;
        }
        PayHandler handler = PayHandlerFactory.create(context, view, channel);
        if (handler != null) {
            // The loading dialog appears only when a handler exists, just before the handler
            // starts.
            view.showLoading();
            handler.pay(payOrder);
        } else {
            int resId = ResourceUtil.getStringId(context, "error_code_6_fanwei");
            // If error_code_6_fanwei does not resolve, nothing is shown and the picker stays open.
            if (resId != 0) {
                String msg = context.getResources().getText(resId).toString();
                view.onFailure(msg);
            }
        }
    }

    @Override
    public void queryOrder(Context context, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel) {
        QueryOrderRequest request = new QueryOrderRequest();
        request.setAppid(payOrder.getAppId());
        request.setPayid(payOrder.getPayId());
        // Polling is keyed by app id and pay id only; the count and time come from the chosen
        // channel.
        OrderQueryManager.getInstance().startQuery(request, sdkChannel.getCount(), sdkChannel.getTime());
    }

    @Override
    public void loadChannels(Context context, final PayOrder payOrder, boolean useTransfer) {

        AvailableChannelRequest request = new AvailableChannelRequest();
        request.setAppId(payOrder.getAppId());
        request.setAmount(payOrder.getAmount());
        // ChannelFragment passes false here.
        request.setUseApi(useTransfer);
        request.setPlayerId(payOrder.getPlayerId());
        request.setGoodsName(payOrder.getGoodsName());
        request.setPayId(payOrder.getPayId());
        request.setChannelId(payOrder.getChannelId());
        request.setImsi(DeviceUtil.getSubscriberId(context));
        request.setPackageName(context.getPackageName());
        request.setRemark(payOrder.getRemark());
        request.setImei(DeviceUtil.getDeviceId(context));
        // The SDK version string sent with the request is fixed here at 5.6.
        request.setSdkVersion("5.6");
        client.loadAvailableChannels(context, request, new FullCallback<List<AvailableChannelResponse.SDKChannel>>() {
            @Override
            public void onFailure(String message) {
                // A load failure dismisses the picker, since there is no list to choose from.
                if (view != null) {
                    view.onFailure(message);
                    view.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onFailure(e.getMessage());
                    view.dismiss();
                }
            }

            @Override
            public void onSuccess(List<AvailableChannelResponse.SDKChannel> list) {
                if (view != null) {
                    // A list with a single channel makes the view start payment at once, without
                    // showing the grid.
                    view.showChannels(list);
                }
            }
        });
    }
}
