/*
 * Shows toasts through two shared instances, one plain and one with a fixed background colour and
 * padding, so a new message replaces the text of the existing toast instead of creating another.
 * Each instance is created on first use with the given context and duration. Later calls only
 * change its text, so the first context and duration stay in effect. showByName resolves a string
 * resource by name and always uses the short duration.
 */
package com.nordetia.jubaosdk.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Static field that keeps the Context from the first call, because the shown code never clears
     * it.
     */
    private static Toast toast;
    private static Toast coloredToast;

    public static void show(final Context context, int resId, final int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, resId, duration);
        } else {
            // The duration argument is ignored on this path.
            toast.setText(resId);
        }
        toast.show();
    }

    public static void show(final Context context, final CharSequence text, final int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void showByName(final Context context, final String nameString, boolean colored) {
        final int resId = ResourceUtil.getStringId(context, nameString);
        if (colored) {
            showColored(context, resId, Toast.LENGTH_SHORT);
        } else {
            show(context, resId, Toast.LENGTH_SHORT);
        }
    }

    public static void showColored(final Context context, int resId, final int duration) {
        if (coloredToast == null) {
            coloredToast = Toast.makeText(context, resId, duration);
        } else {
            coloredToast.setText(resId);
        }
        View toastView = coloredToast.getView();
        // Background and padding are applied again on every call. The padding values 12 and 8 pass
        // through DensityUtil.dp2px for left/right and top/bottom.
        toastView.setBackgroundColor(Color.rgb(238, 88, 71));
        toastView.setPadding(DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 8f), DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 8f));
        coloredToast.show();
    }

    public static void showColored(final Context context, final CharSequence text, final int duration) {
        if (coloredToast == null) {
            coloredToast = Toast.makeText(context, text, duration);
        } else {
            coloredToast.setText(text);
        }
        View toastView = coloredToast.getView();
        // Same styling as the resource-id overload, so both overloads produce the same look.
        toastView.setBackgroundColor(Color.rgb(238, 88, 71));
        toastView.setPadding(DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 8f), DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 8f));
        coloredToast.show();
    }

}
