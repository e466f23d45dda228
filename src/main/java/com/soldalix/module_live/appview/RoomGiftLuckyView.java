/*
 * Shows a lucky-gift win as up to three digit images over a rotating background, then plays a
 * one-shot animation on the whole view. A caller gets the popup host through getPoper and passes
 * an award to bindData, which sets the digit images and then starts the animations. The animations
 * are loaded once and reused, and mIsStarting lets a new bind avoid restarting the view's
 * animation while it is still running.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.soldalix.live.R;
import com.soldalix.module_live.model.AwardModel;
import com.sd.lib.poper.FPoper;

/**
 * @desc 幸运礼物中奖界面
 */

public class RoomGiftLuckyView extends RoomView {
    /**
     * Created on first getPoper call and reused afterwards.
     */
    private FPoper mPoper;
    private ImageView iv_gift_winning_bg;
    private ImageView iv_gift_lucky_1;
    private ImageView iv_gift_lucky_2;
    private ImageView iv_gift_lucky_3;
    private Animation mRotateAnimation;
    private Animation mSmallAnimation;
    /**
     * Set and cleared by the small animation's listener, true only while that animation runs.
     */
    private boolean mIsStarting;

    public RoomGiftLuckyView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public RoomGiftLuckyView(Context context) {
        super(context, null);
        init();
    }

    private void init() {
        setContentView(R.layout.view_room_gift_lucky);
        initView();
    }

    private void initView() {
        iv_gift_winning_bg = (ImageView) findViewById(R.id.iv_gift_winning_bg);
        iv_gift_lucky_1 = (ImageView) findViewById(R.id.iv_gift_lucky_1);
        iv_gift_lucky_2 = (ImageView) findViewById(R.id.iv_gift_lucky_2);
        iv_gift_lucky_3 = (ImageView) findViewById(R.id.iv_gift_lucky_3);
    }

    /**
     * Lazily builds a single popup host with this view as its content, so repeated calls share one
     * instance.
     */
    public FPoper getPoper() {
        if (mPoper == null) {
            mPoper = new FPoper(getActivity());
            mPoper.setPopView(this);
        }
        return mPoper;
    }

    public void bindData(AwardModel awardModel) {
        if (awardModel == null) {
            return;
        }

        // Hide every digit first so images from an earlier bind do not linger when the new number
        // has fewer digits.
        iv_gift_lucky_1.setVisibility(GONE);
        iv_gift_lucky_2.setVisibility(GONE);
        iv_gift_lucky_3.setVisibility(GONE);

        //中奖数
        int num = awardModel.getWinning_num();

        // Splits into hundreds, tens and ones, e.g. 205 gives num1=2, num=5, num2=0, num3=5.
        int num1 = num / 100;
        num %= 100;
        int num2 = num / 10;
        int num3 = num % 10;
        // Chooses by the leading non-zero digit so leading zeros are hidden: 205 shows all three
        // images (middle uses getWinningRes(0)), 30 shows two, 7 shows one, 0 shows none.
        if (num1 > 0) {
            iv_gift_lucky_1.setVisibility(VISIBLE);
            iv_gift_lucky_1.setImageResource(awardModel.getWinningRes(num1));
            iv_gift_lucky_2.setVisibility(VISIBLE);
            iv_gift_lucky_2.setImageResource(awardModel.getWinningRes(num2));
            iv_gift_lucky_3.setVisibility(VISIBLE);
            iv_gift_lucky_3.setImageResource(awardModel.getWinningRes(num3));
        } else if (num2 > 0) {
            iv_gift_lucky_2.setVisibility(VISIBLE);
            iv_gift_lucky_2.setImageResource(awardModel.getWinningRes(num2));
            iv_gift_lucky_3.setVisibility(VISIBLE);
            iv_gift_lucky_3.setImageResource(awardModel.getWinningRes(num3));
        } else if (num3 > 0) {
            iv_gift_lucky_3.setVisibility(VISIBLE);
            iv_gift_lucky_3.setImageResource(awardModel.getWinningRes(num3));
        }

        // Runs even when no digit is shown.
        loadLuckyAnimation();
    }

    private void loadLuckyAnimation() {
        // The rotation is loaded and started only on the first bind; later binds skip this block
        // entirely.
        if (mRotateAnimation == null) {
            mRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_img_rotate);
            mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            LinearInterpolator lin = new LinearInterpolator();
            mRotateAnimation.setInterpolator(lin);
            iv_gift_winning_bg.startAnimation(mRotateAnimation);//开始动画
        }

        if (mSmallAnimation == null) {
            mSmallAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_img_small);
            mSmallAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIsStarting = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsStarting = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // Skips restarting while a previous run is still active, so rapid binds do not cut it
        // short.
        if (!mIsStarting)
            this.startAnimation(mSmallAnimation);//开始动画
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //停止动画
        this.clearAnimation();
        iv_gift_winning_bg.clearAnimation();
    }
}
