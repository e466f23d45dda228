// Stand-in for com.sd.lib.animator.listener.api.OnEndInvisible: makes the animated view INVISIBLE when it ends.
package com.sd.lib.animator.listener.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class OnEndInvisible extends AnimatorListenerAdapter
{
    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        if (animation instanceof ObjectAnimator && ((ObjectAnimator) animation).getTarget() instanceof View)
            ((View) ((ObjectAnimator) animation).getTarget()).setVisibility(View.INVISIBLE);
    }
}
