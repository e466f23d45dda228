// Stand-in for com.sd.lib.animator.NodeAnimator: one property animation of a view, a node of a chain of nodes played together or one after another.
package com.sd.lib.animator;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;

public interface NodeAnimator
{
    NodeAnimator setTarget(View target);

    View getTarget();

    NodeAnimator setPropertyName(String name);

    NodeAnimator setDuration(long duration);

    NodeAnimator setInterpolator(TimeInterpolator interpolator);

    NodeAnimator setRepeatCount(int count);

    NodeAnimator addListener(Animator.AnimatorListener... listeners);

    NodeAnimator alpha(float... values);

    NodeAnimator scaleX(float... values);

    NodeAnimator scaleY(float... values);

    NodeAnimator translationX(float... values);

    NodeAnimator translationY(float... values);

    NodeAnimator rotation(float... values);

    /**
     * The view's left edge moves through these x positions on the screen.
     */
    NodeAnimator screenX(float... values);

    /**
     * The view's top edge moves through these y positions on the screen.
     */
    NodeAnimator screenY(float... values);

    /**
     * Scales the view's height to the other view's height.
     */
    NodeAnimator scaleYToView(View view);

    /**
     * Moves the view so that its centre is at the centre of another view on the y axis.
     */
    Aligner moveYToView();

    /**
     * A new node played with this one, on the same target.
     */
    NodeAnimator with();

    /**
     * A new node played with this one, with the same target, property, values, duration, interpolator and repeat count.
     */
    NodeAnimator withClone();

    /**
     * A new node played after this one (and the ones with it), on the same target.
     */
    NodeAnimator next();

    AnimatorChain chain();

    void start();

    void cancel();

    interface Aligner
    {
        Aligner newTarget(View view);

        /**
         * The view whose size the moved view will be scaled to.
         */
        Aligner setFutureScale(View view);

        NodeAnimator node();
    }
}
