// Stand-in for com.sd.lib.dialoger.animator.SlideTopBottomCreator: slides the content in from the bottom and out again.
package com.sd.lib.dialoger.animator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.sd.lib.dialoger.Dialoger;

public class SlideTopBottomCreator implements Dialoger.AnimatorCreator
{
    @Override
    public Animator createAnimator(boolean show, View view)
    {
        final float height = view.getHeight();
        final ObjectAnimator animator = show ?
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, height, 0) :
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, height);
        animator.setDuration(200);
        return animator;
    }
}
