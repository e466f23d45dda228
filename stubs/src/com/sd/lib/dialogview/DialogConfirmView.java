// Stand-in for com.sd.lib.dialogview.DialogConfirmView: a title, a content and confirm/cancel buttons.
package com.sd.lib.dialogview;

import android.view.View;

public interface DialogConfirmView extends DialogView
{
    DialogConfirmView setTextTitle(String text);

    DialogConfirmView setTextContent(String text);

    DialogConfirmView setTextConfirm(String text);

    DialogConfirmView setTextCancel(String text);

    DialogConfirmView setTextColorContent(int color);

    DialogConfirmView setCallback(Callback callback);

    /**
     * A click on a button dismisses the dialog; an override decides itself.
     */
    class Callback
    {
        public void onClickConfirm(View v, DialogConfirmView view)
        {
            view.dismiss();
        }

        public void onClickCancel(View v, DialogConfirmView view)
        {
            view.dismiss();
        }
    }
}
