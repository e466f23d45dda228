/*
 * Builds the second plane gift animation on fl_gift as a chained AnimatorSet, mirroring the car
 * path in the opposite direction. Paired screenX and screenY nodes bring it from off-screen
 * bottom-left to the centre with deceleration over 2000 ms. It waits 1500 ms, then an accelerating
 * 2000 ms pair carries it out top-right, about 5500 ms in all.
 */
package com.soldalix.module_live.appview.gift.animator;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_live.animator.AnimatorView;
import com.sd.lib.animator.FNodeAnimator;
import com.sd.lib.animator.listener.FAnimatorListener;
import com.sd.lib.animator.listener.api.OnEndInvisible;
import com.sd.lib.animator.listener.api.OnEndReset;

public class RoomGiftViewAnimatorPlane2 extends RoomGiftViewAnimator
{
    private View fl_gift;
    private TextView tv_gift_desc;

    public RoomGiftViewAnimatorPlane2(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setContentView(R.layout.room_view_gift_animator_plane2);
        fl_gift = findViewById(R.id.fl_gift);
        tv_gift_desc = (TextView) findViewById(R.id.tv_gift_desc);
    }

    @Override
    protected void bindData()
    {
        tv_gift_desc.setText(getMsg().getTop_title());
    }

    /**
     * Off-screen and centre targets are computed from fl_gift once, when the set is built.
     */
    @Override
    protected Animator createAnimator()
    {
        // 从左下方飞到中间，停留后向右上方飞走
        return new FNodeAnimator(fl_gift)
                .screenX(getXLeftOut(fl_gift), getXCenterCenter(fl_gift)).setDuration(2000).setInterpolator(new DecelerateInterpolator()).withClone()
                .screenY(getYBottomOut(fl_gift), getYCenterCenter(fl_gift)).next().setDuration(1500).next()
                .screenX(getXCenterCenter(fl_gift), getXRightOut(fl_gift)).setDuration(2000).setInterpolator(new AccelerateInterpolator()).withClone()
                .screenY(getYCenterCenter(fl_gift), getYTopOut(fl_gift))
                .addListener(new OnEndInvisible(fl_gift), new OnEndReset(fl_gift))
                .addListener(new FAnimatorListener()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        // Set when the exit stage ends, after fl_gift has OnEndInvisible and
                        // OnEndReset attached; nothing else in this class reports completion.
                        setState(AnimatorView.State.Complete);
                    }
                })
                .chain().toAnimatorSet();
    }
}
