/*
 * Counts repeated clicks in a room. Each accepted click on view_click_continue_send raises the
 * count shown as X n and restarts a countdown that the looper lowers by one every 100 ms. Through
 * Callback the owner can veto a click, and it hears each count and each countdown value. reset,
 * which also runs on detach, stops the looper and zeroes the count. setCallback must be called
 * before the first click, as mCallback is used without a null check.
 */
package com.soldalix.live.module.roomui.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.module.roomui.R;
import com.sd.lib.blocker.FDurationBlocker;
import com.sd.lib.looper.FLooper;
import com.sd.lib.looper.impl.FSimpleLooper;
import com.sd.libcore.view.FViewGroup;

/**
 * 连续点击
 */
public class RoomContinueClickView extends FViewGroup
{
    private static final int DURATION_CONTINUE = 5000;
    private static final int DURATION_COUNT = 100;

    private View view_click_continue_send;
    private TextView tv_continue_number;
    private TextView tv_count_down_number;
    private Callback mCallback;

    private final FLooper mLooper = new FSimpleLooper();
    /**
     * Starts at 5000 / 100 = 50 ticks; 50 ticks of 100 ms make five seconds of countdown.
     */
    private int mCountDownNumber = DURATION_CONTINUE / DURATION_COUNT;
    private int mClickCount = 0;
    private final FDurationBlocker mBlocker = new FDurationBlocker();

    public RoomContinueClickView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setContentView(R.layout.room_view_continue_click);
        this.view_click_continue_send = (View) findViewById(R.id.view_click_continue_send);
        this.tv_continue_number = (TextView) findViewById(R.id.tv_continue_number);
        this.tv_count_down_number = (TextView) findViewById(R.id.tv_count_down_number);
        this.view_click_continue_send.setOnClickListener(this);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        if (v == view_click_continue_send)
        {
            clickContinue();
        }
    }

    public void clickContinue()
    {
        // Clicks the blocker rejects within its 300 ms window are dropped before the owner is
        // asked, so fast taps aren't counted.
        if (mBlocker.blockDuration(300))
            return;

        if (mCallback.onInterceptClick())
            return;

        // Example: with count 2, an accepted click shows X3, reports onClickCount(3) and resets
        // the countdown to 50.
        setClickCount(mClickCount + 1);
        startCountDownNumberLooper();
    }

    private void setClickCount(int number)
    {
        if (mClickCount != number)
        {
            mClickCount = number;

            if (number > 0)
            {
                tv_continue_number.setText("X" + number);
            } else
            {
                tv_continue_number.setText("");
            }

            // A reset to 0 clears the label but is not reported through onClickCount.
            if (number > 0)
                mCallback.onClickCount(number);
        }
    }

    private void startCountDownNumberLooper()
    {
        mCountDownNumber = DURATION_CONTINUE / DURATION_COUNT;
        mLooper.setInterval(DURATION_COUNT);
        mLooper.start(mCountDownNumberRunnable);
    }

    private final Runnable mCountDownNumberRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Decrements before showing, so the first tick after a click shows and reports 49.
            mCountDownNumber--;
            tv_count_down_number.setText(String.valueOf(mCountDownNumber));

            mCallback.onCountDown(mCountDownNumber);
        }
    };

    public void reset()
    {
        mLooper.stop();
        setClickCount(0);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        reset();
    }

    public interface Callback
    {
        /**
         * 点击次数变化
         *
         * @param clickCount
         */
        void onClickCount(int clickCount);

        /**
         * 倒计时
         *
         * @param countDown
         */
        void onCountDown(int countDown);

        /**
         * 拦截点击
         *
         * @return
         */
        boolean onInterceptClick();
    }
}
