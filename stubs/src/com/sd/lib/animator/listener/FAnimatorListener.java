// Stand-in for com.sd.lib.animator.listener.FAnimatorListener: an AnimatorListener with empty methods.
package com.sd.lib.animator.listener;

import android.animation.Animator;

public abstract class FAnimatorListener implements Animator.AnimatorListener
{
    @Override
    public void onAnimationStart(Animator animation)
    {
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }
}
