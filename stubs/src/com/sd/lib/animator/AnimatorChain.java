// Stand-in for com.sd.lib.animator.AnimatorChain: the nodes of an FNodeAnimator chain as one AnimatorSet.
package com.sd.lib.animator;

import android.animation.AnimatorSet;

public interface AnimatorChain
{
    /**
     * A new AnimatorSet: the groups one after another, the nodes of a group together.
     */
    AnimatorSet toAnimatorSet();

    AnimatorChain start();

    void cancel();

    boolean isRunning();
}
