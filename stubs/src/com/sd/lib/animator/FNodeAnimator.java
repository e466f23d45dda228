// Stand-in for com.sd.lib.animator.FNodeAnimator: a node of ObjectAnimator properties; the chain plays its nodes
// together in an AnimatorSet.
package com.sd.lib.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FNodeAnimator implements NodeAnimator
{
    private final Chain mChain;
    private View mTarget;
    private long mDuration = 300;
    private final List<PropertyValuesHolder> mValues = new ArrayList<>();
    private final List<Animator.AnimatorListener> mListeners = new ArrayList<>();

    public FNodeAnimator(View target)
    {
        this(target, new Chain());
    }

    private FNodeAnimator(View target, Chain chain)
    {
        mTarget = target;
        mChain = chain;
        chain.mNodes.add(this);
    }

    @Override
    public NodeAnimator setTarget(View target)
    {
        mTarget = target;
        return this;
    }

    @Override
    public NodeAnimator translationY(float... values)
    {
        mValues.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, values));
        return this;
    }

    @Override
    public NodeAnimator alpha(float... values)
    {
        mValues.add(PropertyValuesHolder.ofFloat(View.ALPHA, values));
        return this;
    }

    @Override
    public NodeAnimator setDuration(long duration)
    {
        mDuration = duration;
        return this;
    }

    @Override
    public NodeAnimator addListener(Animator.AnimatorListener listener)
    {
        if (listener != null)
            mListeners.add(listener);
        return this;
    }

    @Override
    public NodeAnimator with()
    {
        return new FNodeAnimator(mTarget, mChain);
    }

    @Override
    public AnimatorChain chain()
    {
        return mChain;
    }

    private Animator toAnimator()
    {
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mTarget, mValues.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(mDuration);
        for (Animator.AnimatorListener item : mListeners)
        {
            animator.addListener(item);
        }
        return animator;
    }

    private static final class Chain implements AnimatorChain
    {
        private final List<FNodeAnimator> mNodes = new ArrayList<>();
        private AnimatorSet mSet;

        @Override
        public void start()
        {
            cancel();
            final List<Animator> list = new ArrayList<>();
            for (FNodeAnimator item : mNodes)
            {
                list.add(item.toAnimator());
            }
            mSet = new AnimatorSet();
            mSet.playTogether(list);
            mSet.start();
        }

        @Override
        public void cancel()
        {
            if (mSet != null)
            {
                mSet.cancel();
                mSet = null;
            }
        }
    }
}
