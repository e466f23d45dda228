// Stand-in for com.sd.lib.utils.FKeyboardUtil: hides the soft keyboard.
package com.sd.lib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class FKeyboardUtil
{
    public static void hide(View view)
    {
        if (view == null)
            return;
        final InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
