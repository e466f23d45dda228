/*
 * Banner announcing that a viewer joined, showing the sender's level icon and nickname, with a tap
 * opening that user's info dialog. setData fills the views; prepare, onLayout and prepareInternal
 * build a chained animation once the view has a size, startPlay runs it, and its end or a detach
 * from the window sets Complete so the base class detaches the view.
 */
package com.soldalix.module_live.appview.animator;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.dialog.LiveUserInfoDialog;
import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.sd.lib.animator.AnimatorChain;
import com.sd.lib.animator.FNodeAnimator;
import com.sd.lib.animator.listener.FAnimatorListener;
import com.sd.lib.animator.listener.api.OnEndInvisible;
import com.sd.lib.animator.listener.api.OnEndReset;
import com.sd.lib.utils.FViewUtil;

public class RoomViewerJoinNormalView extends RoomAnimatorView {
    private LinearLayout ll_user;
    private ImageView iv_level;
    private TextView tv_nickname;

    private CustomMsgViewerJoin mMsg;

    /**
     * A chain of steps rather than a single node animator.
     */
    private AnimatorChain mAnimator;

    public RoomViewerJoinNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(R.layout.room_view_viewer_join_normal);

        ll_user = findViewById(R.id.ll_user);
        iv_level = findViewById(R.id.iv_level);
        tv_nickname = findViewById(R.id.tv_nickname);

        ll_user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // mMsg is also null-checked, because the row can be tapped before setData is
                // called.
                if (mMsg != null && mMsg.getSender() != null) {
                    // The sender is null-checked here, since setData returns early when it
                    // is null.
                    new LiveUserInfoDialog(getActivity(), mMsg.getSender().getUser_id()).show();
                }
            }
        });

        setVisibility(INVISIBLE);
    }

    public void setData(CustomMsgViewerJoin msg) {
        mMsg = msg;

        UserModel sender = mMsg.getSender();
        if (sender == null) {
            return;
        }

        // A result of 0 means no level icon, and iv_level keeps whatever image it already had.
        int levelRes = CommonUtils.getImageLevel(sender.getUser_level());
        if (levelRes != 0) {
            iv_level.setImageResource(levelRes);
        }
        tv_nickname.setText(sender.getNick_name());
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
        if (changed) {
            prepareInternal();
        }
    }

    private void prepareInternal() {
        if (getState() != State.Preparing) {
            return;
        }

        // With no size yet the state stays Preparing until onLayout calls back in.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // Steps: slide in from the left over 1200 ms, hold for 2000 ms, then move up by the view's
        // height over 200 ms with an alpha fade from 1 to 0 added by withClone.
        mAnimator = new FNodeAnimator(this)
                .translationX(-FViewUtil.getWidth(this), 0)
                .setDuration(1200)
                .setInterpolator(new DecelerateInterpolator())
                .next()
                .setDuration(2000)
                .next()
                .translationY(0, -FViewUtil.getHeight(this))
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .withClone()
                .alpha(1, 0)
                .addListener(new OnEndInvisible(), new OnEndReset())
                .addListener(new FAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setState(State.Complete);
                    }
                })
                .chain();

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
        // Cancels a built chain on detach; setState ignores a repeat Complete, so a second stop
        // changes nothing.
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
