// Stand-in for com.sd.lib.dialogview.DialogView: a view shown in its own Dialoger.
package com.sd.lib.dialogview;

import com.sd.lib.dialoger.Dialoger;

public interface DialogView
{
    Dialoger getDialoger();

    void dismiss();
}
