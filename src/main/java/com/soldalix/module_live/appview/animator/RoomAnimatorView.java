/*
 * Base class for room animation views: it keeps the AnimatorView state, starting at Idle, and
 * setState logs and calls onStateChanged only when the state really changes. When a subclass
 * reaches Complete, the view detaches itself on a later main-loop pass unless the activity is
 * finishing.
 */
package com.soldalix.module_live.appview.animator;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.module_live.animator.AnimatorView;
import com.sd.libcore.utils.LogUtil;
import com.sd.libcore.view.FViewGroup;

public abstract class RoomAnimatorView extends FViewGroup implements AnimatorView {
    private State mState = State.Idle;

    public RoomAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public State getState() {
        return mState;
    }

    protected final void setState(State state) {
        if (mState != state) {
            mState = state;
            LogUtil.i("setState:" + state + " " + this);
            onStateChanged();
        }
    }

    protected void onStateChanged() {
        // Detach is posted rather than called directly, so it happens after the current call (such
        // as an animator end callback) returns; with no activity it still posts.
        if (mState == State.Complete) {
            final Activity activity = getActivity();
            if (activity == null || !activity.isFinishing()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        detach();
                    }
                });
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.i("onDetachedFromWindow:" + this);
    }
}
