// Stand-in for com.sd.lib.animator.listener.api.OnEndReset: puts the view's (by default the target's) alpha, translation, scale and rotation back when the animation ends.
package com.sd.lib.animator.listener.api;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.sd.lib.animator.listener.FAnimatorListener;

public class OnEndReset extends FAnimatorListener
{
    private final View mView;

    public OnEndReset()
    {
        this(null);
    }

    public OnEndReset(View view)
    {
        mView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        View view = mView;
        if (view == null && animation instanceof ObjectAnimator && ((ObjectAnimator) animation).getTarget() instanceof View)
            view = (View) ((ObjectAnimator) animation).getTarget();
        if (view == null)
            return;
        view.setAlpha(1f);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setRotation(0);
    }
}
