/*
 * Countdown number shown before recording starts. startCountDown runs a single looping scale
 * animation on the number text and decrements the shared mNumber on each repeat. It reports start,
 * cancel or normal end through the Callback passed in. Starting again cancels the previous run
 * first, and detaching from the window cancels any run in progress.
 */
package com.soldalix.live.module.smv.record.appview;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soldalix.live.module.smv.record.R;
import com.sd.lib.animator.AnimatorChain;
import com.sd.lib.animator.FNodeAnimator;
import com.sd.lib.animator.NodeAnimator;
import com.sd.lib.animator.listener.FAnimatorListener;
import com.sd.libcore.view.FAppView;

public class RecordCountDownView extends FAppView
{
    private AnimatorChain mAnimatorChain;
    private int mNumber;

    private TextView tv_number;

    public RecordCountDownView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_record_count_down);
        tv_number = (TextView) findViewById(R.id.tv_number);
    }

    /**
     * Counts down from max, showing each number with a shrinking 5x-to-1x scale for one second per
     * step. A max of 0 still runs once with a repeat count of 0, while negative values are
     * ignored.
     */
    public void startCountDown(int max, final Callback callback)
    {
        if (max < 0)
            return;

        // Cancelled before mNumber is reset, because the listeners of both runs would share that
        // field.
        cancelAnimator();
        mNumber = max;
        updateNumber();

        // Repeat count is max - 1, so there are max cycles of one second each. For max 3 the text
        // shows 3, then 2 and 1 on the two repeats, and the end callback fires after about three
        // seconds with 1 still showing.
        final NodeAnimator animator = (NodeAnimator) ((NodeAnimator) new FNodeAnimator(tv_number)
                .scaleX(5, 1)
                .setDuration(1000)
                .setRepeatCount(Math.max(mNumber - 1, 0))
                .withClone()
                .scaleY(5, 1))
                .addListener(new FAnimatorListener()
                {
                    // Per-run flag telling onAnimationEnd whether the run ended by cancel; it is
                    // cleared on start.
                    private boolean mIsCancel = false;

                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                        super.onAnimationStart(animation);
                        mIsCancel = false;
                        // callback is used without a null check, so it must not be null.
                        callback.onAnimationStart();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {
                        super.onAnimationRepeat(animation);
                        mNumber--;
                        updateNumber();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {
                        super.onAnimationCancel(animation);
                        mIsCancel = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        detach();
                        // Android animators call onAnimationEnd after onAnimationCancel as well,
                        // so this flag chooses which of the two callback methods is reported.
                        if (mIsCancel)
                        {
                            callback.onAnimationCancel();
                        } else
                        {
                            callback.onAnimationEnd();
                        }
                    }
                });

        mAnimatorChain = animator.chain();
        mAnimatorChain.start();
    }

    private void updateNumber()
    {
        tv_number.setText(String.valueOf(mNumber));
    }

    private void cancelAnimator()
    {
        if (mAnimatorChain != null)
            mAnimatorChain.cancel();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    public interface Callback
    {
        void onAnimationStart();

        void onAnimationCancel();

        void onAnimationEnd();
    }
}
