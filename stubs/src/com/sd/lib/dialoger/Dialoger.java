// Stand-in for com.sd.lib.dialoger.Dialoger: a dialog shown over an activity.
package com.sd.lib.dialoger;

import android.app.Activity;
import android.view.View;

public interface Dialoger
{
    Activity getOwnerActivity();

    void setContentView(int layoutId);

    void setContentView(View view);

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean cancel);

    void setGravity(int gravity);

    void setPadding(int left, int top, int right, int bottom);

    void setAnimatorCreator(AnimatorCreator creator);

    void setOnDismissListener(OnDismissListener listener);

    boolean isShowing();

    void show();

    void dismiss();

    /**
     * Dismisses after the delay, unless dismissed before.
     */
    void startDismissRunnable(long delay);

    void stopDismissRunnable();

    TargetDialoger target();

    interface OnDismissListener
    {
        void onDismiss(Dialoger dialoger);
    }

    interface AnimatorCreator
    {
        /**
         * The animation of the content view when the dialog shows (show true) or dismisses.
         */
        android.animation.Animator createAnimator(boolean show, View view);
    }
}
