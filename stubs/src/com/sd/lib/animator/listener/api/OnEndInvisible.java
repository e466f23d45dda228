// Stand-in for com.sd.lib.animator.listener.api.OnEndInvisible: makes the view (by default the animation's target) invisible when the animation ends.
package com.sd.lib.animator.listener.api;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.sd.lib.animator.listener.FAnimatorListener;

public class OnEndInvisible extends FAnimatorListener
{
    private final View mView;

    public OnEndInvisible()
    {
        this(null);
    }

    public OnEndInvisible(View view)
    {
        mView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        View view = mView;
        if (view == null && animation instanceof ObjectAnimator && ((ObjectAnimator) animation).getTarget() instanceof View)
            view = (View) ((ObjectAnimator) animation).getTarget();
        if (view != null)
            view.setVisibility(View.INVISIBLE);
    }
}
