/*
 * Reacts to IM events. On login success it posts the unread-count event, and on joining the app
 * group it starts an AES key update. On login failure, app group join failure or forced offline,
 * it shows a confirm dialog on the top activity offering logout or retry. Retry calls
 * IMBusiness.login, or IMBusiness.joinAppGroup for the group failure. When no activity is on the
 * stack, the failure is dropped with neither a dialog nor a retry.
 */
package com.soldalix.stream_impl.im;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.soldalix.live.common.AeskeyUpdater;
import com.soldalix.live.module.im.stream.IMStreamHandler;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.live.module.im.utils.IMUtils;
import com.soldalix.module_common.app.App;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FActivityStack;

public class IMStreamHandlerImpl implements IMStreamHandler {
    @Override
    public void imLoginSuccess() {
        IMUtils.postIMUnreadEvent();
    }

    @Override
    public void imLoginError(int code, String desc) {
        // The dialog needs an activity context, so the last activity on FActivityStack is used;
        // with none, the error is ignored.
        Activity activity = FActivityStack.getInstance().getLastActivity();
        if (activity == null)
            return;

        String message;
        // The code and description are shown only when desc is non-empty. For example, code 6208
        // with desc "timeout" gives 登录IM失败6208,timeout, while an empty desc hides the code as
        // well.
        if (!TextUtils.isEmpty(desc)) {
            message = "登录IM失败" + code + "," + desc;
        } else {
            message = "登录IM失败";
        }

        DialogConfirmView dialogConfirmView = new FDialogConfirmView(activity);
        dialogConfirmView.setTextContent(message).setTextCancel("退出").setTextConfirm("重试");
        dialogConfirmView.setCallback(new DialogConfirmView.Callback() {
            @Override
            public void onClickCancel(View v, DialogConfirmView dialogView) {
                super.onClickCancel(v, dialogView);
                // 点击了取消，登出App
                App.getApplication().logout();
            }

            @Override
            public void onClickConfirm(View v, DialogConfirmView dialogView) {
                super.onClickConfirm(v, dialogView);
                // 点击了重试，重新登录IM
                IMBusiness.login();
            }
        });
        // Back press and outside taps are blocked, so the user must choose retry or logout;
        // otherwise the dialog could close with no action taken.
        dialogConfirmView.getDialoger().setCancelable(false);
        dialogConfirmView.getDialoger().setCanceledOnTouchOutside(false);
        dialogConfirmView.getDialoger().show();
    }

    @Override
    public void imJoinAppGroupSuccess() {
        // The AES key update is started here, on group join success, so it begins only after the
        // app group has been joined.
        AeskeyUpdater.getInstance().start();
    }

    @Override
    public void imJoinAppGroupError(int code, String desc) {
        // Uses a fixed message with no code or description, and its retry rejoins the app group
        // instead of logging in again.
        Activity activity = FActivityStack.getInstance().getLastActivity();
        if (activity == null)
            return;

        DialogConfirmView dialogConfirmView = new FDialogConfirmView(activity);
        dialogConfirmView.setTextContent("加入App群组失败").setTextCancel("退出").setTextConfirm("重试");
        dialogConfirmView.setCallback(new DialogConfirmView.Callback() {
            @Override
            public void onClickCancel(View v, DialogConfirmView dialogView) {
                super.onClickCancel(v, dialogView);
                // 点击了取消，登出App
                App.getApplication().logout();
            }

            @Override
            public void onClickConfirm(View v, DialogConfirmView dialogView) {
                super.onClickConfirm(v, dialogView);
                // 点击了重试，重新加入App群组
                IMBusiness.joinAppGroup();
            }
        });
        // As with the login dialog, dismissal by back press or outside touch is blocked.
        dialogConfirmView.getDialoger().setCancelable(false);
        dialogConfirmView.getDialoger().setCanceledOnTouchOutside(false);
        dialogConfirmView.getDialoger().show();
    }

    @Override
    public void imForceOffline() {
        // Retry here is a fresh IM login, the same call the login-error dialog makes; with no
        // activity on the stack the event is dropped.
        Activity activity = FActivityStack.getInstance().getLastActivity();
        if (activity == null)
            return;

        DialogConfirmView dialogConfirmView = new FDialogConfirmView(activity);
        dialogConfirmView.setTextContent("你的帐号在另一台手机上登录");
        dialogConfirmView.setTextCancel("退出");
        dialogConfirmView.setTextConfirm("重新登录");
        dialogConfirmView.setCallback(new DialogConfirmView.Callback() {
            @Override
            public void onClickCancel(View v, DialogConfirmView dialogView) {
                super.onClickCancel(v, dialogView);
                // 点击了取消，登出App
                App.getApplication().logout();
            }

            @Override
            public void onClickConfirm(View v, DialogConfirmView dialogView) {
                super.onClickConfirm(v, dialogView);
                // 点击了重新登录，重新登录IM
                IMBusiness.login();
            }
        });
        // Like the other dialogs this one cannot be dismissed by back or outside touch, so the
        // user must pick re-login or logout.
        dialogConfirmView.getDialoger().setCancelable(false);
        dialogConfirmView.getDialoger().setCanceledOnTouchOutside(false);
        dialogConfirmView.getDialoger().show();
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> callbackClazz) {
        return null;
    }
}
