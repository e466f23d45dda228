// Stand-in for com.sd.lib.utils.context.FToast: shows a Toast on the main thread.
package com.sd.lib.utils.context;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sd.lib.context.FContext;

public class FToast
{
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void show(final CharSequence text)
    {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(final CharSequence text, final int duration)
    {
        if (TextUtils.isEmpty(text) || FContext.get() == null)
            return;
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            sHandler.post(() -> show(text, duration));
            return;
        }
        if (sToast != null)
            sToast.cancel();
        sToast = Toast.makeText(FContext.get(), text, duration);
        sToast.show();
    }
}
