/*
 * Plays an animated GIF for a PK result (defeat, victory or draw) for three loops and then clears
 * it. setData stops any running GIF before loading the new one. The same stop path runs on reset
 * and on detach, so both release the current GIF and its listener.
 */
package com.soldalix.module_live_pk.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldalix.live.R;
import com.sd.libcore.view.FViewGroup;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class PKResultAnimatorView extends FViewGroup implements IPKView {
    private ImageView iv_pk_result_animator;
    /**
     * Null when nothing is playing, including after an unknown result code or a GIF that failed to
     * load.
     */
    private GifDrawable mGifDrawable;

    private static final int PLAY_COUNT = 3;

    private final AnimationListener mAnimationListener = new AnimationListener() {
        @Override
        public void onAnimationCompleted(int loopNumber) {
            // loopNumber counts from 0, so with PLAY_COUNT 3 the GIF is stopped and removed when
            // loop 2 completes, which is the third play.
            if (loopNumber + 1 >= PLAY_COUNT) {
                stopGif();
            }
        }
    };

    public PKResultAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.pk_view_pk_result_animator);

        iv_pk_result_animator = (ImageView) findViewById(R.id.iv_pk_result_animator);
        reset();
    }

    /**
     * <br> 0：战败
     * <br> 1：胜利
     * <br> 2：平局
     *
     * @param result
     */
    public void setData(int result) {
        // Stopping first detaches the listener from the old GIF, so its completion cannot clear
        // the new one.
        stopGif();

        switch (result) {
            case 0:
                mGifDrawable = createGifDrawable(R.drawable.pk_ic_pk_result_failure_dynamic);
                break;
            case 1:
                mGifDrawable = createGifDrawable(R.drawable.pk_ic_pk_result_victory_dynamic);
                break;
            case 2:
                mGifDrawable = createGifDrawable(R.drawable.pk_ic_pk_result_draw_dynamic);
                break;
        }

        if (mGifDrawable != null) {
            iv_pk_result_animator.setImageDrawable(mGifDrawable);
            mGifDrawable.addAnimationListener(mAnimationListener);
            mGifDrawable.setLoopCount(PLAY_COUNT);
            mGifDrawable.start();
        }
    }

    private GifDrawable createGifDrawable(int resId) {
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(getResources(), resId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gifDrawable;
    }

    private void stopGif() {
        if (mGifDrawable != null) {
            // The image is cleared before the stop, so the view no longer holds the stopped
            // drawable.
            iv_pk_result_animator.setImageDrawable(null);
            mGifDrawable.removeAnimationListener(mAnimationListener);
            mGifDrawable.stop();
            mGifDrawable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopGif();
    }

    @Override
    public void reset() {
        stopGif();
    }
}
