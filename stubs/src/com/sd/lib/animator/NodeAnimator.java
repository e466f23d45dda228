// Stand-in for com.sd.lib.animator.NodeAnimator: one node of an animator chain, the properties it animates
// on its target.
package com.sd.lib.animator;

import android.animation.Animator;
import android.view.View;

public interface NodeAnimator
{
    NodeAnimator setTarget(View target);

    NodeAnimator translationY(float... values);

    NodeAnimator alpha(float... values);

    NodeAnimator setDuration(long duration);

    NodeAnimator addListener(Animator.AnimatorListener listener);

    /**
     * A new node, on the same target, that plays together with this one.
     */
    NodeAnimator with();

    AnimatorChain chain();
}
