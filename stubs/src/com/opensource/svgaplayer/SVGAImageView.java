// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer, not served): plays the
// SVGADrawable it shows frame by frame at the animation's frame rate on the main thread, telling
// its callback each step, each repeat, and the end after the set number of loops (0: endless).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mLoops;
    private SVGACallback mCallback;
    private SVGADrawable mPlaying;
    private int mFrame;
    private int mLoopsDone;

    private final Runnable mStepRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            step();
        }
    };

    public SVGAImageView(Context context)
    {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setLoops(int loops)
    {
        mLoops = loops;
    }

    public void setCallback(SVGACallback callback)
    {
        mCallback = callback;
    }

    public void startAnimation()
    {
        stopAnimation();
        final Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable))
            return;

        mPlaying = (SVGADrawable) drawable;
        mFrame = 0;
        mLoopsDone = 0;
        showFrame();
        mHandler.postDelayed(mStepRunnable, getFrameDuration());
    }

    public void stopAnimation()
    {
        mHandler.removeCallbacks(mStepRunnable);
        mPlaying = null;
    }

    private long getFrameDuration()
    {
        return Math.max(1, 1000 / mPlaying.getVideoItem().getFPS());
    }

    private void showFrame()
    {
        mPlaying.setCurrentFrame(mFrame);
        if (mCallback != null)
            mCallback.onStep(mFrame, (double) (mFrame + 1) / mPlaying.getVideoItem().getFrames());
    }

    private void step()
    {
        if (mPlaying == null)
            return;

        mFrame++;
        if (mFrame >= mPlaying.getVideoItem().getFrames())
        {
            mLoopsDone++;
            if (mLoops > 0 && mLoopsDone >= mLoops)
            {
                mPlaying = null;
                if (mCallback != null)
                    mCallback.onFinished();
                return;
            }
            mFrame = 0;
            if (mCallback != null)
                mCallback.onRepeat();
            if (mPlaying == null)
                return;
        }
        showFrame();
        mHandler.postDelayed(mStepRunnable, getFrameDuration());
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
