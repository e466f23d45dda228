// Stand-in for com.sd.lib.animator.FNodeAnimator: a NodeAnimator built on ObjectAnimator; nodes without a property are pauses;
// a node's target is made visible when its animation starts (views wait invisible until they play).
package com.sd.lib.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FNodeAnimator implements NodeAnimator
{
    private final Chain mChain;
    private View mTarget;
    private String mPropertyName;
    private float[] mValues;
    private long mDuration = 300;
    private TimeInterpolator mInterpolator;
    private int mRepeatCount;
    private final List<Animator.AnimatorListener> mListeners = new ArrayList<>();

    public FNodeAnimator(View target)
    {
        this(new Chain(), target);
        mChain.addGroup(this);
    }

    private FNodeAnimator(Chain chain, View target)
    {
        mChain = chain;
        mTarget = target;
    }

    @Override
    public NodeAnimator setTarget(View target)
    {
        mTarget = target;
        return this;
    }

    @Override
    public View getTarget()
    {
        return mTarget;
    }

    @Override
    public NodeAnimator setPropertyName(String name)
    {
        mPropertyName = name;
        return this;
    }

    @Override
    public NodeAnimator setDuration(long duration)
    {
        mDuration = duration;
        return this;
    }

    @Override
    public NodeAnimator setInterpolator(TimeInterpolator interpolator)
    {
        mInterpolator = interpolator;
        return this;
    }

    @Override
    public NodeAnimator setRepeatCount(int count)
    {
        mRepeatCount = count;
        return this;
    }

    @Override
    public NodeAnimator addListener(Animator.AnimatorListener... listeners)
    {
        if (listeners != null)
            mListeners.addAll(Arrays.asList(listeners));
        return this;
    }

    private NodeAnimator property(String name, float... values)
    {
        mPropertyName = name;
        mValues = values;
        return this;
    }

    @Override
    public NodeAnimator alpha(float... values)
    {
        return property("alpha", values);
    }

    @Override
    public NodeAnimator scaleX(float... values)
    {
        return property("scaleX", values);
    }

    @Override
    public NodeAnimator scaleY(float... values)
    {
        return property("scaleY", values);
    }

    @Override
    public NodeAnimator translationX(float... values)
    {
        return property("translationX", values);
    }

    @Override
    public NodeAnimator translationY(float... values)
    {
        return property("translationY", values);
    }

    @Override
    public NodeAnimator rotation(float... values)
    {
        return property("rotation", values);
    }

    @Override
    public NodeAnimator screenX(float... values)
    {
        final int[] location = new int[2];
        mTarget.getLocationOnScreen(location);
        final float origin = location[0] - mTarget.getTranslationX();
        final float[] result = new float[values.length];
        for (int i = 0; i < values.length; i++)
            result[i] = values[i] - origin;
        return property("translationX", result);
    }

    @Override
    public NodeAnimator screenY(float... values)
    {
        final int[] location = new int[2];
        mTarget.getLocationOnScreen(location);
        final float origin = location[1] - mTarget.getTranslationY();
        final float[] result = new float[values.length];
        for (int i = 0; i < values.length; i++)
            result[i] = values[i] - origin;
        return property("translationY", result);
    }

    @Override
    public NodeAnimator scaleYToView(View view)
    {
        final int height = mTarget.getHeight();
        return property("scaleY", height == 0 ? 1f : (float) view.getHeight() / height);
    }

    @Override
    public Aligner moveYToView()
    {
        return new Aligner()
        {
            private View mView;

            @Override
            public Aligner newTarget(View view)
            {
                mView = view;
                return this;
            }

            @Override
            public Aligner setFutureScale(View view)
            {
                return this;
            }

            @Override
            public NodeAnimator node()
            {
                if (mView == null)
                    return FNodeAnimator.this;
                final int[] source = new int[2];
                final int[] target = new int[2];
                mTarget.getLocationOnScreen(source);
                mView.getLocationOnScreen(target);
                final float sourceCenter = source[1] - mTarget.getTranslationY() + mTarget.getHeight() / 2f;
                final float targetCenter = target[1] + mView.getHeight() / 2f;
                return property("translationY", targetCenter - sourceCenter);
            }
        };
    }

    @Override
    public NodeAnimator with()
    {
        final FNodeAnimator node = new FNodeAnimator(mChain, mTarget);
        mChain.addToGroup(this, node);
        return node;
    }

    @Override
    public NodeAnimator withClone()
    {
        final FNodeAnimator node = new FNodeAnimator(mChain, mTarget);
        node.mPropertyName = mPropertyName;
        node.mValues = mValues;
        node.mDuration = mDuration;
        node.mInterpolator = mInterpolator;
        node.mRepeatCount = mRepeatCount;
        mChain.addToGroup(this, node);
        return node;
    }

    @Override
    public NodeAnimator next()
    {
        final FNodeAnimator node = new FNodeAnimator(mChain, mTarget);
        mChain.addGroup(node);
        return node;
    }

    @Override
    public AnimatorChain chain()
    {
        return mChain;
    }

    @Override
    public void start()
    {
        mChain.start();
    }

    @Override
    public void cancel()
    {
        mChain.cancel();
    }

    Animator toAnimator()
    {
        final ValueAnimator animator;
        if (mPropertyName == null || mValues == null || mTarget == null)
            animator = ValueAnimator.ofFloat(0f, 1f);
        else
        {
            animator = ObjectAnimator.ofFloat(mTarget, mPropertyName, mValues);
            final View target = mTarget;
            animator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    target.setVisibility(View.VISIBLE);
                }
            });
        }
        animator.setDuration(mDuration);
        if (mInterpolator != null)
            animator.setInterpolator(mInterpolator);
        animator.setRepeatCount(mRepeatCount);
        for (Animator.AnimatorListener item : mListeners)
            animator.addListener(item);
        return animator;
    }

    private static final class Chain implements AnimatorChain
    {
        private final List<List<FNodeAnimator>> mGroups = new ArrayList<>();
        private AnimatorSet mAnimatorSet;

        void addGroup(FNodeAnimator node)
        {
            final List<FNodeAnimator> group = new ArrayList<>();
            group.add(node);
            mGroups.add(group);
        }

        void addToGroup(FNodeAnimator current, FNodeAnimator node)
        {
            for (List<FNodeAnimator> group : mGroups)
            {
                if (group.contains(current))
                {
                    group.add(node);
                    return;
                }
            }
            addGroup(node);
        }

        @Override
        public AnimatorSet toAnimatorSet()
        {
            final List<Animator> sequence = new ArrayList<>();
            for (List<FNodeAnimator> group : mGroups)
            {
                final AnimatorSet together = new AnimatorSet();
                final List<Animator> list = new ArrayList<>();
                for (FNodeAnimator item : group)
                    list.add(item.toAnimator());
                together.playTogether(list);
                sequence.add(together);
            }
            final AnimatorSet set = new AnimatorSet();
            set.playSequentially(sequence);
            return set;
        }

        @Override
        public AnimatorChain start()
        {
            cancel();
            mAnimatorSet = toAnimatorSet();
            mAnimatorSet.start();
            return this;
        }

        @Override
        public void cancel()
        {
            if (mAnimatorSet != null)
            {
                mAnimatorSet.cancel();
                mAnimatorSet = null;
            }
        }

        @Override
        public boolean isRunning()
        {
            return mAnimatorSet != null && mAnimatorSet.isRunning();
        }
    }
}
