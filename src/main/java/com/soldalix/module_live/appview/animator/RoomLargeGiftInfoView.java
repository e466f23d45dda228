/*
 * Large-gift banner that scrolls its description text across the screen from right to left.
 * setData fills the text; prepare moves Idle to Preparing and builds the animator as soon as the
 * view has a non-zero size, either at once or on the next changed layout, then reaches
 * PrepareSuccess. startPlay runs the animation, and its end or a detach from the window sets
 * Complete, which the base class turns into a detach.
 */
package com.soldalix.module_live.appview.animator;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.custommsg.CustomMsgLargeGift;
import com.sd.lib.animator.FNodeAnimator;
import com.sd.lib.animator.NodeAnimator;
import com.sd.lib.animator.listener.FAnimatorListener;
import com.sd.lib.animator.listener.api.OnEndInvisible;
import com.sd.lib.animator.listener.api.OnEndReset;
import com.sd.lib.utils.context.FResUtil;

public class RoomLargeGiftInfoView extends RoomAnimatorView {
    /**
     * Extra 30 dp beyond each edge so the banner starts and ends fully out of its own bounds.
     */
    private static final int DISTANCE_OFFSET = FResUtil.dp2px(30);

    private NodeAnimator mAnimator;

    private TextView tv_content;

    private CustomMsgLargeGift mMsg;
    /**
     * A field rather than a constant because prepareInternal may lengthen it for wide content.
     */
    private long DURATION_ANIM = 12 * 1000L;
    public RoomLargeGiftInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(R.layout.room_view_large_gift_info);
        // At least screen width, so the banner spans the screen even for short text.
        setMinimumWidth(FResUtil.getScreenWidth());

        tv_content = findViewById(R.id.tv_content);

        setVisibility(INVISIBLE);
    }

    public void setData(CustomMsgLargeGift msg) {
        mMsg = msg;

        tv_content.setText(mMsg.getDesc());
    }

    @Override
    public void prepare() {
        if (getState() == State.Idle) {
            setState(State.Preparing);
            prepareInternal();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A changed layout retries preparation, which covers prepare being called before the view
        // was measured.
        if (changed) {
            prepareInternal();
        }
    }

    private void prepareInternal() {
        if (getState() != State.Preparing) {
            return;
        }

        // With no size yet the state stays Preparing until onLayout calls back in.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        final int screenWidth = FResUtil.getScreenWidth();

        // For example, a 1000 px width with a 90 px offset animates translationX from 1090 to
        // -1090.
        final int start = getWidth() + DISTANCE_OFFSET;
        final int end = -getWidth() - DISTANCE_OFFSET;

        // Integer division: on a 1080 px screen, width 1500 gives 1500/1080 + 1 = 2, so 24 s;
        // width 2500 gives 2 + 1 = 3, so 36 s; width 1080 or less keeps 12 s.
        if (getWidth() > screenWidth) {
            DURATION_ANIM = (getWidth() / screenWidth + 1) * DURATION_ANIM;// 宽度超过屏幕时按倍数延长时长，低于屏幕不变
        }
        mAnimator = new FNodeAnimator(this)
                .translationX(start, end)
                .setDuration(DURATION_ANIM)
                .setInterpolator(new LinearInterpolator())
                .addListener(new OnEndInvisible(), new OnEndReset())
                .addListener(new FAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setState(State.Complete);
                    }
                });

        setState(State.PrepareSuccess);
    }

    @Override
    public void startPlay() {
        if (getState() == State.PrepareSuccess) {
            setState(State.Playing);
            mAnimator.start();
        }
    }

    private void stopAnim() {
        // Does nothing if preparation never finished; setState ignores a repeat Complete, so a
        // second stop is harmless.
        if (mAnimator != null) {
            mAnimator.cancel();
            setState(State.Complete);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnim();
    }
}
