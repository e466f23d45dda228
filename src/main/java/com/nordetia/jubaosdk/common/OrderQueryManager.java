/*
 * Polls the order-query service after a payment and reports the outcome to one registered
 * listener. A lazily created singleton holds a volatile listener. startQuery turns its string
 * count and interval into numbers and runs the polls on a new background thread, calling the
 * service synchronously. The first reply with code 0 reports success and ends polling. Otherwise,
 * once the attempts run out, the last message seen is reported as a failure with code 1, so
 * callbacks arrive on that background thread.
 */
package com.nordetia.jubaosdk.common;

import com.nordetia.jubaosdk.api.ApiClient;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;
import com.nordetia.jubaosdk.data.bean.QueryOrderResponse;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.nordetia.jubaosdk.util.LogUtil;

import retrofit2.Response;

/**
 * 支付后轮询订单状态，并把支付结果通知给接入方（在子线程回调）
 */
public class OrderQueryManager {

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile OrderQueryManager instance;
    private volatile OnPayResultListener listener;

    public static OrderQueryManager getInstance() {
        if (instance == null) {
            synchronized (OrderQueryManager.class) {
                if (instance == null) {
                    instance = new OrderQueryManager();
                }
            }
        }
        return instance;
    }

    public void setOnPayResultListener(OnPayResultListener listener) {
        this.listener = listener;
    }

    /**
     * 查询订单，直到已支付或查询次数用完
     *
     * @param count 查询次数，为空时查询一次
     * @param time  两次查询的间隔秒数，为空时不间隔
     */
    public void startQuery(final QueryOrderRequest request, String count, String time) {
        // A missing, blank or non-numeric count falls back to 1, and zero or negative counts are
        // raised to 1, e.g. "0" gives one query.
        final int times = Math.max(1, parse(count, 1));
        // Seconds become milliseconds; invalid or negative input gives no wait, e.g. " 3 " becomes
        // 3000 ms.
        final long interval = Math.max(0, parse(time, 0)) * 1000L;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message = null;
                for (int i = 0; i < times; i++) {
                    try {
                        // Sleeps only between attempts, so the first query runs at once.
                        if (i > 0) {
                            Thread.sleep(interval);
                        }
                        Response<QueryOrderResponse> response = ApiClient.getInstance().getApiService().queryOrder(request).execute();
                        QueryOrderResponse result = response.body();
                        if (result != null) {
                            if (result.getCode() == 0) { // 已支付
                                notifyPayResult(0, result.getMessage(), request.getPayid());
                                return;
                            }
                            // Remembered so the final failure reports the most recent server
                            // message; a null body leaves the earlier message in place.
                            message = result.getMessage();
                        }
                    } catch (Exception e) {
                        LogUtil.error(e.toString());
                        message = e.getMessage();
                    }
                }
                // Reached only when no attempt returned code 0; message stays null if every body
                // was null.
                notifyPayResult(1, message, request.getPayid());
            }
        }).start();
    }

    /**
     * @param code 0 支付成功，其余为失败
     */
    public void notifyPayResult(int code, String message, String payId) {
        // Read once into a local so a concurrent setOnPayResultListener cannot swap it between the
        // null check and the call; with no listener the result is dropped.
        OnPayResultListener l = listener;
        if (l == null) {
            return;
        }
        if (code == 0) {
            l.onSuccess(code, message, payId);
        } else {
            l.onFailed(code, message, payId);
        }
    }

    /**
     * Null input throws on trim inside the try, so it also yields defValue.
     */
    private static int parse(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
