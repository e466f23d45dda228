/*
 * Decides from FNetworkReceiver's network type whether an action may go ahead. For type 0 it asks
 * the user through LiveNetTipDialog and reports the choice. Types 1 and 9 are accepted at once.
 * Any other type shows a no-network toast and calls neither listener method. A null listener is
 * allowed on every path.
 */
package com.soldalix.live.utils;

import android.app.Activity;
import android.view.View;

import com.soldalix.live.dialog.LiveNetTipDialog;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.receiver.FNetworkReceiver;
import com.sd.lib.utils.context.FToast;

public class LiveNetChecker
{
    public static void check(final Activity activity, final CheckResultListener listener)
    {
        final int networkType = FNetworkReceiver.getNetworkType(activity);
        switch (networkType)
        {
            case 0:
            {
                // 先弹窗提示，由用户决定是否继续
                final LiveNetTipDialog dialog = new LiveNetTipDialog(activity);
                // Each button runs the superclass handling first and then notifies the listener,
                // so the dialog's own button handling comes before the caller reacts.
                dialog.setCallback(new DialogConfirmView.Callback()
                {
                    @Override
                    public void onClickCancel(View v, DialogConfirmView view)
                    {
                        super.onClickCancel(v, view);
                        if (listener != null)
                        {
                            listener.onRejected();
                        }
                    }

                    @Override
                    public void onClickConfirm(View v, DialogConfirmView view)
                    {
                        super.onClickConfirm(v, view);
                        if (listener != null)
                        {
                            listener.onAccepted();
                        }
                    }
                });
                dialog.getDialoger().show();

                break;
            }

            case 1:
            case 9:
            {
                if (listener != null)
                {
                    listener.onAccepted();
                }
                break;
            }

            // On this path the caller gets no callback at all, so it must not wait for one.
            default:
            {
                FToast.show("无网络");
                break;
            }
        }
    }

    public interface CheckResultListener
    {
        void onAccepted();

        void onRejected();
    }
}
