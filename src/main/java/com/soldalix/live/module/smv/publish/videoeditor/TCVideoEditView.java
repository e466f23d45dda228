package com.soldalix.live.module.smv.publish.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.ugc.TXVideoEditConstants;

import java.util.List;

/**
 * 视频裁剪控件：缩略图条上选择一段[from, to]，按下左半边拖动起点，右半边拖动终点
 */
public class TCVideoEditView extends LinearLayout {
    private final Paint mPaint = new Paint();
    private Edit.OnCutChangeListener mCutChangeListener;
    private long mDuration;
    private long mSegmentFrom;
    private long mSegmentTo;
    private boolean mTouchStart;

    public TCVideoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint.setColor(0x99000000);
    }

    public void setCutChangeListener(Edit.OnCutChangeListener listener) {
        mCutChangeListener = listener;
    }

    public void setMediaFileInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        mDuration = videoInfo == null ? 0 : videoInfo.duration;
        mSegmentFrom = 0;
        mSegmentTo = mDuration;
        invalidate();
    }

    public void setCount(int count) {
        setWeightSum(count);
    }

    public void initData(List<Bitmap> bitmaps) {
        removeAllViews();
        for (Bitmap bitmap : bitmaps) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
            addView(imageView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public long getSegmentFrom() {
        return mSegmentFrom;
    }

    public long getSegmentTo() {
        return mSegmentTo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 0 || mDuration <= 0) {
            return super.onTouchEvent(event);
        }
        final long time = Math.max(0, Math.min(mDuration, (long) (event.getX() * mDuration / getWidth())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStart = event.getX() < getWidth() / 2f;
                if (mCutChangeListener != null) {
                    mCutChangeListener.onCutChangeKeyDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mTouchStart) {
                    mSegmentFrom = Math.min(time, mSegmentTo);
                } else {
                    mSegmentTo = Math.max(time, mSegmentFrom);
                }
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP && mCutChangeListener != null) {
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
            canvas.drawRect(0, 0, mSegmentFrom * getWidth() / (float) mDuration, getHeight(), mPaint);
            canvas.drawRect(mSegmentTo * getWidth() / (float) mDuration, 0, getWidth(), getHeight(), mPaint);
        }
    }
}
