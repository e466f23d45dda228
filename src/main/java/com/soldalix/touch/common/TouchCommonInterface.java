/*
 * Static request builders for diamond withdrawal. Each one posts ctl=withdrawal with its own act
 * (balance, submit, record or binding_alipay) and hands the caller's callback to execute, so
 * parsing and error handling belong to the caller. Nothing here checks the inputs: empty or
 * non-numeric values go to the server as given.
 */
package com.soldalix.touch.common;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;

/**
 * 钻石提现接口
 */
public class TouchCommonInterface extends CommonInterface
{
    /**
     * 可提现的钻石余额、比率、说明及支付宝绑定状态
     */
    public static void requestWithdrawal(AppRequestCallback<BaseResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "withdrawal")
                .put("act", "balance");
        request.execute(callback);
    }

    /**
     * 提交提现申请
     *
     * @param remark 备注
     * @param amount 提现钻石数量
     */
    public static void requesetWithdrawal(String remark, String amount, AppRequestCallback<BaseResponse> callback)
    {
        Request request = new PostRequest();
        // amount is sent as text, so a value such as "100" or "abc" reaches the server unchanged
        // and only the server can refuse it.
        request.getParams()
                .put("ctl", "withdrawal")
                .put("act", "submit")
                .put("remark", remark)
                .put("amount", amount);
        request.execute(callback);
    }

    /**
     * 提现记录，返回 total_price 和 list
     */
    public static void requestWithdrawalRecord(AppRequestCallback<BaseResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "withdrawal")
                .put("act", "record");
        request.execute(callback);
    }

    /**
     * 绑定支付宝
     *
     * @param account 支付宝账号
     * @param name    真实姓名
     */
    public static void requestBindingAlipay(String account, String name, AppRequestCallback<BaseResponse> callback)
    {
        Request request = new PostRequest();
        // The server's keys are alipay_account and alipay_name, not the parameter names account
        // and name.
        request.getParams()
                .put("ctl", "withdrawal")
                .put("act", "binding_alipay")
                .put("alipay_account", account)
                .put("alipay_name", name);
        request.execute(callback);
    }
}
