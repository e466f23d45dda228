/*
 * Horizontal trim control: a RecyclerView strip of thumbnails fills the layout, and dragging
 * across it moves either the start or the end of a selected span [from, to] of the video's
 * duration. setMediaFileInfo sets the duration and resets the span to the whole video. The half of
 * the width touched on ACTION_DOWN decides which end the following moves and the release adjust.
 * The layout intercepts every touch so the strip never gets them, shades the parts outside the
 * span after its children draw, and on release reports the span and its percentage to the
 * listener.
 */
package com.soldalix.live.module.smv.publish.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.module.smv.publish.adapter.SmvVideoEditerAdapter;
import com.tencent.ugc.TXVideoEditConstants;

import java.util.List;

/**
 * 视频裁剪控件：缩略图条（SmvVideoEditerAdapter）上选择一段[from, to]，按下左半边拖动起点，右半边拖动终点
 */
public class TCVideoEditView extends LinearLayout {
    private final Paint mPaint = new Paint();
    private final SmvVideoEditerAdapter mAdapter = new SmvVideoEditerAdapter();
    private Edit.OnCutChangeListener mCutChangeListener;
    private long mDuration;
    private long mSegmentFrom;
    private long mSegmentTo;
    private boolean mTouchStart;

    public TCVideoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Translucent black, drawn over the thumbnails that fall outside the selected span.
        mPaint.setColor(0x99000000);
        final RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCutChangeListener(Edit.OnCutChangeListener listener) {
        mCutChangeListener = listener;
    }

    public void setMediaFileInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        // A null info gives duration 0, which turns off touch handling and shading until a real
        // video is set.
        mDuration = videoInfo == null ? 0 : videoInfo.duration;
        mSegmentFrom = 0;
        mSegmentTo = mDuration;
        invalidate();
    }

    public void setCount(int count) {
        setWeightSum(count);
    }

    public void initData(List<Bitmap> bitmaps) {
        mAdapter.getDataHolder().setData(bitmaps);
    }

    public long getSegmentFrom() {
        return mSegmentFrom;
    }

    public long getSegmentTo() {
        return mSegmentTo;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Claims every touch, including ACTION_DOWN, so the RecyclerView never receives touches
        // and onTouchEvent below handles each gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a measured width or a duration, the x-to-time mapping would divide by zero, so
        // default handling is used instead.
        if (getWidth() <= 0 || mDuration <= 0) {
            return super.onTouchEvent(event);
        }
        // Maps x to time in proportion and clamps it to [0, duration]; for example, width 1000,
        // duration 30000 and x 250 give 7500, and x -20 gives 0.
        final long time = Math.max(0, Math.min(mDuration, (long) (event.getX() * mDuration / getWidth())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The side is fixed once per gesture: a press left of centre moves the start, any
                // other press moves the end, even if the finger later crosses the middle.
                mTouchStart = event.getX() < getWidth() / 2f;
                if (mCutChangeListener != null) {
                    mCutChangeListener.onCutChangeKeyDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mTouchStart) {
                    // The start can't pass the end, so dragging it beyond the end pins it there
                    // and the span can shrink to zero length; the end is held at or after the
                    // start in the same way.
                    mSegmentFrom = Math.min(time, mSegmentTo);
                } else {
                    mSegmentTo = Math.max(time, mSegmentFrom);
                }
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP && mCutChangeListener != null) {
                    // The percentage is the kept share of the whole, truncated toward zero; span
                    // 7500..22500 of 30000 gives 15000 * 100 / 30000 = 50.
                    mCutChangeListener.onCutChangeKeyUp(mSegmentFrom, mSegmentTo, (int) ((mSegmentTo - mSegmentFrom) * 100 / mDuration));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDuration > 0) {
            // Shades from the left edge to the start and from the end to the right edge. Time
            // becomes pixels by multiplying by width and dividing by the duration as a float, so
            // positions keep their fraction instead of being truncated.
            canvas.drawRect(0, 0, mSegmentFrom * getWidth() / (float) mDuration, getHeight(), mPaint);
            canvas.drawRect(mSegmentTo * getWidth() / (float) mDuration, 0, getWidth(), getHeight(), mPaint);
        }
    }
}
