/*
 * Base view for gift animations that move their content across the screen. setData stores the gift
 * message and has the subclass fill its views. prepare then moves the state from Idle to
 * Preparing. The subclass animator is built only once the view has a nonzero size, and startPlay
 * runs it. Detaching cancels it and marks the state Complete.
 */
package com.soldalix.module_live.appview.gift.animator;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.model.custommsg.CustomMsgGift;
import com.soldalix.module_live.animator.AnimatorView;
import com.soldalix.module_live.appview.animator.RoomAnimatorView;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;

public abstract class RoomGiftViewAnimator extends RoomAnimatorView
{
    private CustomMsgGift mMsg;
    private Animator mAnimator;

    public RoomGiftViewAnimator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected abstract void bindData();

    protected abstract Animator createAnimator();

    public final CustomMsgGift getMsg()
    {
        return mMsg;
    }

    public void setData(CustomMsgGift msg)
    {
        mMsg = msg;
        bindData();
    }

    @Override
    public void prepare()
    {
        if (getState() == AnimatorView.State.Idle)
        {
            setState(AnimatorView.State.Preparing);
            prepareInternal();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // prepare may run before the first layout, while the size is still zero, so a changed
        // layout retries and lets preparation finish after measuring.
        if (changed)
            prepareInternal();
    }

    private void prepareInternal()
    {
        if (getState() != AnimatorView.State.Preparing)
            return;
        // The state stays Preparing while the view is unsized, so createAnimator never computes
        // offsets from a zero width or height.
        if (getWidth() <= 0 || getHeight() <= 0)
            return;

        mAnimator = createAnimator();
        setState(AnimatorView.State.PrepareSuccess);
    }

    private void cancelAnimator()
    {
        if (mAnimator != null)
            mAnimator.cancel();

        // Complete is set even when no animator was built, so a detached view never stays
        // Preparing or Playing.
        setState(AnimatorView.State.Complete);
    }

    @Override
    public void startPlay()
    {
        // startPlay is ignored in any other state, including while preparation is still waiting
        // for a size.
        if (getState() == AnimatorView.State.PrepareSuccess)
        {
            setState(AnimatorView.State.Playing);
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    public static int getXLeftOut(View view)
    {
        return -FViewUtil.getWidth(view);
    }

    /**
     * This is the left edge that centers the view: a 1080-pixel screen and a 200-pixel-wide view
     * give 540 - 100 = 440.
     */
    public static int getXCenterCenter(View view)
    {
        return FResUtil.getScreenWidth() / 2 - FViewUtil.getWidth(view) / 2;
    }

    /**
     * The view is not used here, because the off-screen right position is simply the screen width.
     */
    public static int getXRightOut(View view)
    {
        return FResUtil.getScreenWidth();
    }

    public static int getYTopOut(View view)
    {
        return -FViewUtil.getHeight(view);
    }

    public static int getYCenterCenter(View view)
    {
        return FResUtil.getScreenHeight() / 2 - FViewUtil.getHeight(view) / 2;
    }

    public static int getYBottomOut(View view)
    {
        return FResUtil.getScreenHeight();
    }
}
