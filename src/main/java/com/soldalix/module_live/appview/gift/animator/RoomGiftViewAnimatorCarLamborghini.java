/*
 * Gift animation of a car crossing the screen with a spinning front tyre. The constructor inflates
 * the layout and finds the car, tyre and description views, and bindData shows the message's top
 * title. The base class calls createAnimator once the view has a size. It turns screen positions
 * derived from the car's size into one chained animator set. That set moves this view to Complete
 * when it ends.
 */
package com.soldalix.module_live.appview.gift.animator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_live.animator.AnimatorView;
import com.sd.lib.animator.FNodeAnimator;
import com.sd.lib.animator.NodeAnimator;
import com.sd.lib.animator.listener.FAnimatorListener;
import com.sd.lib.animator.listener.api.OnEndInvisible;
import com.sd.lib.animator.listener.api.OnEndReset;

public class RoomGiftViewAnimatorCarLamborghini extends RoomGiftViewAnimator
{
    private View fl_car;
    private ImageView iv_car_front_tyre;
    private TextView tv_gift_desc;

    public RoomGiftViewAnimatorCarLamborghini(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setContentView(R.layout.room_view_gift_animator_car_lamborghini);
        fl_car = findViewById(R.id.fl_car);
        iv_car_front_tyre = (ImageView) findViewById(R.id.iv_car_front_tyre);
        tv_gift_desc = (TextView) findViewById(R.id.tv_gift_desc);
    }

    @Override
    protected void bindData()
    {
        tv_gift_desc.setText(getMsg().getTop_title());
    }

    @Override
    protected Animator createAnimator()
    {
        // Positions combine the car's size with the screen size. A 1080×1920 screen and a 400×200
        // car give X of -400, then 340, then 1080, and Y of -200, then 860, then 1920.
        final int XLeftOut = getXLeftOut(fl_car);
        final int XCenterCenter = getXCenterCenter(fl_car);
        final int XRightOut = getXRightOut(fl_car);
        final int YTopOut = getYTopOut(fl_car);
        final int YCenterCenter = getYCenterCenter(fl_car);
        final int YBottomOut = getYBottomOut(fl_car);

        // The tyre spins while the car drives in from the top left to the center, pauses, then leaves toward the bottom right
        final Animator animator = ((NodeAnimator) new FNodeAnimator(iv_car_front_tyre)
                .rotation(360)
                .setRepeatCount(ObjectAnimator.INFINITE)
                .setDuration(1000)
                .with().setTarget(fl_car))
                .screenX(XLeftOut, XCenterCenter).setDuration(2000).setInterpolator(new DecelerateInterpolator()).withClone()
                .screenY(YTopOut, YCenterCenter).next().setDuration(1500).next()
                .screenX(XCenterCenter, XRightOut).setDuration(2000).setInterpolator(new AccelerateInterpolator()).withClone()
                .screenY(YCenterCenter, YBottomOut)
                .addListener(new OnEndInvisible(fl_car), new OnEndReset(fl_car))
                .addListener(new FAnimatorListener()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        // This listener sets Complete when the chained set ends, the same state
                        // the base class sets when the view is detached.
                        setState(AnimatorView.State.Complete);
                    }
                })
                .chain().toAnimatorSet();
        return animator;
    }
}
