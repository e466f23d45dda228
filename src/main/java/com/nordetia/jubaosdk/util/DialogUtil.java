package com.nordetia.jubaosdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Shows list dialogs and one loading dialog with a spinning image; the static field lets a new
 * loading dialog replace the last. These calls create Views, so run them on the main thread.
 */
public class DialogUtil {
    private static AlertDialog dialog;

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showLoadingDialog(Context context, int drawableId, boolean cancelable) {
        dismissDialog();
        final ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableId);
        // The anim id is found by name at runtime; a missing anim gives id 0, and loadAnimation
        // then throws.
        final Animation anim = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "anim_dialog_loading_fanwei"));
        imageView.startAnimation(anim);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        // setContentView comes after show() so it replaces the layout AlertDialog installs when
        // shown; the cleared window background leaves only the image over a dimmed screen.
        dialog = builder.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        dialog.setContentView(imageView);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Not kept in the static field, so dismissDialog does not close it.
     */
    public static void showListDialog(Context context, CharSequence[] items, DialogInterface.OnClickListener listener,
                                      boolean cancelable) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, listener)
                .setCancelable(cancelable);
        builder.create().show();
    }
}
