// Stand-in for com.sd.lib.dialogview.DialogMenuView: a list of items and a cancel button.
package com.sd.lib.dialogview;

import android.view.View;

import java.util.List;

public interface DialogMenuView extends DialogView
{
    DialogMenuView setTextTitle(String text);

    DialogMenuView setTextCancel(String text);

    DialogMenuView setItems(Object... items);

    DialogMenuView setItems(List<?> items);

    DialogMenuView setCallback(Callback callback);

    /**
     * A click dismisses the dialog; an override decides itself.
     */
    class Callback
    {
        public void onClickItem(View v, int position, DialogMenuView view)
        {
            view.dismiss();
        }

        public void onClickCancel(View v, DialogMenuView view)
        {
            view.dismiss();
        }
    }
}
