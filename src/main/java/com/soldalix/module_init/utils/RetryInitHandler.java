/*
 * Retries the app's init request as a singleton built on FNetRetryHandler, with a limit of
 * MAX_RETRY attempts. Each attempt in onRetryImpl calls CommonInterface.requestInit. If the
 * returned model reports ok, the handler stops and posts ERetryInitSuccess. A not-ok model or an
 * error schedules another attempt after RETRY_DELAY, and a cancel stops the handler. When the
 * attempts run out while the app is in the foreground, onRetryMaxCount shows a confirm dialog
 * whose buttons stop or restart the handler. Stopping clears the singleton, so the next
 * getInstance builds a fresh handler.
 */
package com.soldalix.module_init.utils;

import android.app.Activity;
import android.view.View;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.event.ERetryInitSuccess;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.log.AppLogger;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.context.FContext;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.log.FLogger;
import com.sd.lib.retry.FNetRetryHandler;
import com.sd.lib.utils.context.FPackageUtil;
import com.sd.libcore.utils.FActivityStack;

/**
 * 重试初始化
 */
public class RetryInitHandler extends FNetRetryHandler {
    private static final int MAX_RETRY = 10;
    /**
     * 5 * 1000 milliseconds, so each scheduled retry waits five seconds.
     */
    private static final long RETRY_DELAY = 5 * 1000;

    /**
     * Set back to null in onStateChanged(false), so a run started after a stop uses a new
     * instance.
     */
    private static RetryInitHandler sInstance;

    private RetryInitHandler() {
        super(FContext.get(), MAX_RETRY);
    }

    /**
     * Static synchronized locks on RetryInitHandler.class, the same monitor used where the
     * instance is cleared, so creating and clearing never interleave.
     */
    public static synchronized RetryInitHandler getInstance() {
        if (sInstance == null) {
            sInstance = new RetryInitHandler();
        }
        return sInstance;
    }

    @Override
    protected void onStateChanged(boolean start) {
        super.onStateChanged(start);
        if (start) {
            FLogger.get(AppLogger.class).info("RetryInitHandler start");
        } else {
            FLogger.get(AppLogger.class).info("RetryInitHandler stop");
            synchronized (RetryInitHandler.class) {
                sInstance = null;
            }
        }
    }

    @Override
    protected void onRetryImpl() {
        FLogger.get(AppLogger.class).info("RetryInitHandler onRetryImpl: " + getRetryCount());

        CommonInterface.requestInit(new AppRequestCallback<InitActModel>() {
            @Override
            public void onSuccess() {
                // A successful HTTP call is not enough on its own: the model's own status must be
                // ok, or the attempt counts as failed.
                if (getActModel().isOk()) {
                    stop();
                    FEventBus.getDefault().post(new ERetryInitSuccess());
                } else {
                    FLogger.get(AppLogger.class).severe("RetryInitHandler failed: " + getActModel().getStatus());
                    // Schedules the next attempt after five seconds instead of at once.
                    retry(RETRY_DELAY);
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                FLogger.get(AppLogger.class).severe("RetryInitHandler onError: " + error);
                retry(RETRY_DELAY);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                FLogger.get(AppLogger.class).severe("RetryInitHandler onCancel");
                // A cancelled request ends the cycle; no further attempt is scheduled.
                stop();
            }
        });
    }

    @Override
    protected void onRetryMaxCount() {
        super.onRetryMaxCount();
        FLogger.get(AppLogger.class).severe("RetryInitHandler onRetryMaxCount");

        // While the app is in the background, no dialog is shown.
        if (FPackageUtil.isAppBackground())
            return;

        // Closes any dialog left from an earlier exhausted cycle, so only one is on screen.
        final DialogConfirmView dialogOld = mDialogRetryFailed;
        if (dialogOld != null) dialogOld.getDialoger().dismiss();

        final Activity activity = FActivityStack.getInstance().getLastActivity();
        // With no activity on the stack there is nothing to attach the dialog to, so it is
        // skipped.
        if (activity == null) return;

        final DialogConfirmView dialog = new FDialogConfirmView(activity);
        // The text embeds MAX_RETRY, so it reads as 10 failed attempts.
        dialog.setTextContent("已经尝试初始化" + MAX_RETRY + "次失败，是否继续重试？");
        dialog.setTextConfirm("重试");
        dialog.setCallback(new DialogConfirmView.Callback() {
            @Override
            public void onClickCancel(View v, DialogConfirmView dialog) {
                super.onClickCancel(v, dialog);
                stop();
            }

            @Override
            public void onClickConfirm(View v, DialogConfirmView dialog) {
                super.onClickConfirm(v, dialog);
                // Confirm calls start() again, which begins a new round of up to MAX_RETRY
                // attempts.
                start();
            }
        });
        // Not cancelable, so the user has to pick retry or cancel.
        dialog.getDialoger().setCancelable(false);
        dialog.getDialoger().show();
        mDialogRetryFailed = dialog;
    }

    /**
     * The last shown dialog, kept so the next onRetryMaxCount can dismiss it.
     */
    private DialogConfirmView mDialogRetryFailed;
}
