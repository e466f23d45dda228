/*
 * Side-bar music disc. While playing, the audio icon turns once every 15 seconds without end and
 * two music note views animate, the second starting 1.5 seconds after the first. isPlaying guards
 * startAnimation and stopAnimation, so repeated calls do nothing. Where pause is available,
 * stopping keeps the current angle so the next start resumes from it.
 */
package com.soldalix.module_small_video.appview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldalix.live.R;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.utils.FHandlerManager;

public class SMVSideBarAudioView extends BaseAppView {
    private ImageView mIvAudio;
    private RelativeLayout mRlMusicNote;
    private SMVMusicNoteView mIvMusicNote1;
    private SMVMusicNoteView mIvMusicNote2;

    private ObjectAnimator mRotateAnimator;
    private boolean isPlaying;


    public SMVSideBarAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.smv_view_sidebar_audio);
        initView();
        initAnimation();
    }

    private void initView() {
        mIvAudio = (ImageView) findViewById(R.id.smv_iv_audio);

        mRlMusicNote = (RelativeLayout) findViewById(R.id.rl_music_note);
        mIvMusicNote1 = (SMVMusicNoteView) findViewById(R.id.smv_iv_music_note_1);
        mIvMusicNote2 = (SMVMusicNoteView) findViewById(R.id.smv_iv_music_note_2);
        // Only the second note gets a bitmap set here.
        mIvMusicNote2.setBitmap(R.drawable.smv_sidebar_music_note_2);
    }

    private void initAnimation() {
        // A linear interpolator, restart mode and infinite repeats make the 0 to 360 turn run at a
        // steady speed with no visible jump at the wrap, since 360 looks the same as 0.
        mRotateAnimator = ObjectAnimator.ofFloat(mIvAudio, "rotation", 0, 360);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setDuration(15 * 1000);
        mRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    public void startAnimation() {
        if (isPlaying)
            return;
        // Animator pause and resume need API 19 (KITKAT); on older devices the turn starts again
        // from 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mRotateAnimator.isPaused()) {
            mRotateAnimator.resume();
        } else {
            mRotateAnimator.start();
        }
        // Both notes are reinitialised on each start before they animate.
        mIvMusicNote1.init();
        mIvMusicNote2.init();
        mIvMusicNote1.startAnimation();
        // Starts the second note 1500 ms later so the two notes move out of step.
        FHandlerManager.getMainHandler().postDelayed(mAnimationDelayRunnable, 1500);
        isPlaying = true;
    }

    public void stopAnimation() {
        if (!isPlaying)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mRotateAnimator.pause();
        } else {
            // end jumps the rotation to its final value, 360, which looks the same as 0.
            mRotateAnimator.end();
        }

        mIvMusicNote1.stopAnimation();
        mIvMusicNote2.stopAnimation();

        isPlaying = false;
        // Removing the pending runnable stops note 2 from starting after a stop that comes within
        // 1.5 s of a start.
        FHandlerManager.getMainHandler().removeCallbacks(mAnimationDelayRunnable);
    }

    private Runnable mAnimationDelayRunnable = new Runnable() {
        @Override
        public void run() {
            mIvMusicNote2.startAnimation();
        }
    };
}
