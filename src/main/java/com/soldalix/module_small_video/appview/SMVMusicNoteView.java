/*
 * An image view that plays a looping float animation: five animators on translation, scale and
 * alpha run together in one AnimatorSet, each repeating without end. init stops any set and resets
 * the view to its start pose, startAnimation builds and starts a set unless one is running, and
 * stopAnimation cancels it and hides the view.
 */
package com.soldalix.module_small_video.appview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 唱片旁飘出的音符：从底部向左上方飘起、放大并淡出，循环播放
 */
public class SMVMusicNoteView extends AppCompatImageView {
    private static final long DURATION = 3000;

    private AnimatorSet mAnimatorSet;

    public SMVMusicNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(int resId) {
        setImageResource(resId);
    }

    /**
     * 回到起点：不可见、原始大小
     */
    public void init() {
        stopAnimation();
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(0.6f);
        setScaleY(0.6f);
        setAlpha(0f);
    }

    public void startAnimation() {
        // Keeps a second set from being stacked on a running one.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            return;
        }
        // Travel follows the view height: a 30px tall view moves 60 left and 90 up; before layout,
        // when height is 0, the distance falls back to 60.
        float distance = getHeight() > 0 ? getHeight() * 2 : 60;
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(
                repeat(ObjectAnimator.ofFloat(this, "translationX", 0, -distance)),
                repeat(ObjectAnimator.ofFloat(this, "translationY", 0, -distance * 1.5f)),
                repeat(ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1.2f)),
                repeat(ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1.2f)),
                repeat(ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)));
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        mAnimatorSet.setDuration(DURATION);
        mAnimatorSet.start();
    }

    public void stopAnimation() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            // Dropping the reference lets the next startAnimation build a fresh set from the
            // current height.
            mAnimatorSet = null;
        }
        // Alpha 0 hides the note even when no set was running.
        setAlpha(0f);
    }

    private static ObjectAnimator repeat(ObjectAnimator animator) {
        // Repeats are set on each child animator, so every property jumps back to its start value
        // at the same time each cycle.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }
}
