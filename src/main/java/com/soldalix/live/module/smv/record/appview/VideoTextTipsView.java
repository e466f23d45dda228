/*
 * Shows a short text tip with a pop-in, hold and fade-out animation. The animation restarts each
 * time new text is set and is cancelled when the view leaves the window.
 */
package com.soldalix.live.module.smv.record.appview;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soldalix.live.module.smv.record.R;
import com.sd.lib.animator.AnimatorChain;
import com.sd.lib.animator.FNodeAnimator;
import com.sd.lib.animator.NodeAnimator;
import com.sd.lib.animator.listener.FAnimatorListener;
import com.sd.libcore.view.FAppView;

public class VideoTextTipsView extends FAppView
{
    private TextView tv_content;

    private AnimatorChain mAnimator;

    public VideoTextTipsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.view_video_text_tips);
        tv_content = findViewById(R.id.tv_content);
    }

    public void setText(String text)
    {
        // Cancels the running chain first, so the previous tip's animation stops before the new
        // one starts.
        cancelAnimator();
        tv_content.setText(text);

        // Three nodes run in order. First, scale from 0.8 and alpha from 0.5 rise to full
        // together. Next comes a 300 ms node with no property change. Last is a fade to
        // transparent whose end calls detach().
        final NodeAnimator animator = new FNodeAnimator(tv_content)
                .scaleX(0.8f, 1f).withClone()
                .scaleY(0.8f, 1f).withClone()
                .alpha(0.5f, 1f)
                .next().setDuration(300)
                .next().alpha(1f, 0f)
                .addListener(new FAnimatorListener()
                {
                    @Override
                    public void onAnimationEnd(Animator animator)
                    {
                        super.onAnimationEnd(animator);
                        detach();
                    }
                });
        mAnimator = animator.chain();
        mAnimator.start();
    }

    private void cancelAnimator()
    {
        if (mAnimator != null)
        {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        cancelAnimator();
    }
}
