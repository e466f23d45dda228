// Stand-in for com.sd.lib.dialogview.DialogProgressView: a progress message.
package com.sd.lib.dialogview;

public interface DialogProgressView extends DialogView
{
    DialogProgressView setTextMsg(String text);
}
