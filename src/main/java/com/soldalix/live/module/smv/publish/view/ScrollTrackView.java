/*
 * Music start-time picker: releasing a touch at some x sets the start time as that fraction of the
 * duration. While running, a main-looper handler advances a current time by INTERVAL every
 * INTERVAL milliseconds, beginning at the start. onDraw fills a bar from the start position to the
 * current position. Reaching the duration reports onTrackEnd, then either stops or, with loop run
 * set, jumps back to the start. startMove and stopMove manage the single pending runnable.
 */
package com.soldalix.live.module.smv.publish.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 音乐截取控件：横向拖动选择音乐的开始时间，开始后播放线从开始时间走到结尾
 */
public class ScrollTrackView extends View {
    private static final int INTERVAL = 100;

    /**
     * Bound to the main looper, so ticks and their invalidate calls run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint();
    private OnProgressRunListener mOnProgressRunListener;
    private boolean mLoopRun;
    private int mDuration;
    private int mStartTime;
    private int mCurrentTime;
    private boolean mMoving;

    public ScrollTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFF4F86);
    }

    public void setLoopRun(boolean loopRun) {
        mLoopRun = loopRun;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setOnProgressRunListener(OnProgressRunListener listener) {
        mOnProgressRunListener = listener;
    }

    public void startMove() {
        // Clearing any pending tick first keeps at most one runnable queued, so a repeated call
        // restarts from the start time instead of doubling the speed.
        stopMove();
        mMoving = true;
        mCurrentTime = mStartTime;
        if (mOnProgressRunListener != null)
            mOnProgressRunListener.onTrackStart(mCurrentTime);
        mHandler.postDelayed(mMoveRunnable, INTERVAL);
    }

    public void stopMove() {
        mMoving = false;
        mHandler.removeCallbacks(mMoveRunnable);
    }

    private final Runnable mMoveRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mMoving)
                return;
            mCurrentTime += INTERVAL;
            // With duration 3000 and start 2800, the ticks reach 2900 and then 3000, which ends
            // the run; onTrackEnd fires on every pass, including each loop.
            if (mCurrentTime >= mDuration) {
                if (mOnProgressRunListener != null)
                    mOnProgressRunListener.onTrackEnd();
                // Without looping, this last tick neither invalidates nor reposts, so the bar
                // keeps the length it had on the previous tick.
                if (!mLoopRun) {
                    mMoving = false;
                    return;
                }
                mCurrentTime = mStartTime;
            }
            invalidate();
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 0 || mDuration <= 0)
            return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final float percent = Math.max(0, Math.min(1, event.getX() / getWidth()));
            // Only the release position counts; presses and moves are consumed without any change.
            // Width 500, duration 60000 and x 125 give 15000.
            mStartTime = (int) (percent * mDuration);
            if (mOnProgressRunListener != null)
                mOnProgressRunListener.onTrackStartTimeChange(mStartTime);
            // A running track restarts from the new start; a stopped one only records it.
            if (mMoving)
                startMove();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDuration > 0) {
            final float start = mStartTime * getWidth() / (float) mDuration;
            final float current = mCurrentTime * getWidth() / (float) mDuration;
            canvas.drawRect(start, 0, current, getHeight(), mPaint);
        }
    }

    public interface OnProgressRunListener {
        void onTrackStartTimeChange(int time);

        void onTrackEnd();

        void onTrackStart(int curTime);
    }
}
