// Stand-in for com.sd.lib.dialoger.animator.EmptyCreator: no show/dismiss animation.
package com.sd.lib.dialoger.animator;

import android.animation.Animator;
import android.view.View;

import com.sd.lib.dialoger.Dialoger;

public class EmptyCreator implements Dialoger.AnimatorCreator
{
    @Override
    public Animator createAnimator(boolean show, View view)
    {
        return null;
    }
}
