/*
 * Presets a confirm dialog's message, cancel text and confirm text in its constructor, chaining
 * the setters.
 */
package com.soldalix.live.dialog;

import android.app.Activity;

import com.sd.lib.dialogview.impl.FDialogConfirmView;

/**
 * Description:直播间移动数据网络流量提示
 * <p>
 */
public class LiveNetTipDialog extends FDialogConfirmView {

    public LiveNetTipDialog(Activity context) {
        super(context);
        setTextContent("\u5f53\u524d\u5904\u4e8e\u6570\u636e\u7f51\u7edc\u4e0b\uff0c\u4f1a\u8017\u8d39\u8f83\u591a\u6d41\u91cf\uff0c\u662f\u5426\u7ee7\u7eed\uff1f")
                .setTextCancel("\u5426")
                .setTextConfirm("\u662f");

    }

}
