/*
 * Pop-up message bar that shows a sender's avatar, nickname and text and slides across the screen
 * at a constant speed. setMsg fills the views, and tapping the avatar opens that sender's user
 * info dialog. prepare, onLayout and prepareInternal build the animator once the view has a size,
 * startPlay runs it, and its end or a detach sets Complete so the base class can remove the view.
 */
package com.soldalix.module_live.appview.animator;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.dialog.LiveUserInfoDialog;
import com.soldalix.live.model.custommsg.CustomMsgPopMsg;
import com.soldalix.live.module.common.glide.RequestOptionsHeadImage;
import com.soldalix.live.module.common.model.UserModel;
import com.sd.lib.animator.FNodeAnimator;
import com.sd.lib.animator.NodeAnimator;
import com.sd.lib.animator.listener.FAnimatorListener;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.context.FResUtil;

public class RoomPopMsgView extends RoomAnimatorView {
    /**
     * Each slide lasts 8 seconds.
     */
    private static final long DURATION_TRANSLATION = 8 * 1000L;

    private NodeAnimator mAnimator;

    private ImageView iv_head_image;
    private TextView tv_nickname;
    private TextView tv_content;

    private CustomMsgPopMsg mMsg;

    public RoomPopMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(R.layout.room_view_pop_msg);

        iv_head_image = findViewById(R.id.iv_head_image);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_content = findViewById(R.id.tv_content);

        iv_head_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHeadImage();
            }
        });

        // Starts invisible.
        setVisibility(INVISIBLE);
    }

    public void setMsg(CustomMsgPopMsg msg) {
        mMsg = msg;

        final UserModel sender = mMsg.getSender();
        // With no sender none of the views are filled, not even the message text.
        if (sender == null) {
            return;
        }

        // The avatar loads through Glide with FContext.get() as its context, with the head-image
        // request options applied.
        Glide.with(FContext.get())
                .load(sender.getHead_image())
                .apply(new RequestOptionsHeadImage())
                .into(iv_head_image);

        tv_nickname.setText(sender.getNick_name());
        tv_content.setText(mMsg.getDesc());
    }

    private void clickHeadImage() {
        // It assumes setMsg was called before a click; a message with no sender shows no dialog.
        UserModel user = mMsg.getSender();
        if (user == null) {
            return;
        }
        // The view's context has to be an Activity for this cast to succeed.
        LiveUserInfoDialog dialog = new LiveUserInfoDialog((Activity) getContext(), user.getUser_id());
        dialog.show();
    }

    @Override
    public void prepare() {
        if (getState() == State.Idle) {
            setState(State.Preparing);
            prepareInternal();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A changed layout retries preparation, which covers prepare being called before the view
        // was measured.
        if (changed) {
            prepareInternal();
        }
    }

    private void prepareInternal() {
        if (getState() != State.Preparing) {
            return;
        }

        // With no size yet the state stays Preparing until a later layout.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        final int offset = FResUtil.dp2px(30);

        // For example, a 600 px width with a 90 px offset moves screenX from 690 to -690.
        final int start = getWidth() + offset;
        final int end = -getWidth() - offset;

        mAnimator = new FNodeAnimator(this)
                .screenX(start, end)
                .setDuration(DURATION_TRANSLATION)
                .setInterpolator(new LinearInterpolator())
                .addListener(new FAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setState(State.Complete);
                    }
                });

        setState(State.PrepareSuccess);
    }

    @Override
    public void startPlay() {
        // Calls made before preparation finishes, or after playing has started, are ignored.
        if (getState() == State.PrepareSuccess) {
            setState(State.Playing);
            mAnimator.start();
        }
    }

    private void stopAnimator() {
        // Cancels a built animator when the view leaves the window; setState ignores a repeat
        // Complete.
        if (mAnimator != null) {
            mAnimator.cancel();
            setState(State.Complete);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnimator();
    }
}
