/*
 * Shows a countdown in tv_number, one number per second from a given start down to 1, then calls
 * the callback. The work is a Runnable that reposts itself on the view, and mNumber is the shared
 * counter it decrements.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_common.appview.BaseAppView;

/**
 * 开播倒计时，每秒显示一个数字，结束后回调
 */
public class RoomCountDownView extends BaseAppView
{
    private TextView tv_number;

    private int mNumber;
    private Callback mCallback;

    public RoomCountDownView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        tv_number = findViewById(R.id.tv_number);
    }

    @Override
    protected int onCreateContentView()
    {
        return R.layout.view_room_count_down;
    }

    /**
     * 开始倒计时
     *
     * @param number   开始的数字
     * @param callback 倒计时结束回调
     */
    public void startCountDown(int number, Callback callback)
    {
        mNumber = number;
        mCallback = callback;
        // Removing the pending run first means a second start restarts the count instead of
        // running two chains at double speed.
        removeCallbacks(mCountDownRunnable);
        post(mCountDownRunnable);
    }

    private final Runnable mCountDownRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Starting at 3 shows 3 at once, 2 after 1 s, 1 after 2 s, and calls the callback
            // after 3 s; a start of 0 or less calls it on the first run.
            if (mNumber <= 0)
            {
                if (mCallback != null)
                    mCallback.onAnimationEnd();
                return;
            }
            tv_number.setText(String.valueOf(mNumber));
            mNumber--;
            postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Detaching stops the chain, so the callback never fires for a view removed mid-count.
        removeCallbacks(mCountDownRunnable);
    }

    public interface Callback
    {
        void onAnimationEnd();
    }
}
