/*
 * Confirm view shown while a link-mic request waits for an answer. It has no confirm text, only a
 * cancel button, and neither back press nor an outside touch closes it.
 */
package com.soldalix.live.dialog;

import android.app.Activity;

import com.sd.lib.dialogview.impl.FDialogConfirmView;

/**
 * 正在申请连麦弹窗
 */
public class LiveApplyLinkMicDialog extends FDialogConfirmView
{
    public LiveApplyLinkMicDialog(Activity activity)
    {
        super(activity);
        setTextContent("申请连麦中，等待对方应答...")
                .setTextConfirm(null)
                .setTextCancel("取消连麦");
        
        getDialoger().setCancelable(false);
        getDialoger().setCanceledOnTouchOutside(false);
    }
}
