/*
 * Shows the ordinary viewer-join animation. A RoomViewerJoinNormalBusiness receives each IM
 * message, and its callback, bound through FStreamManager, builds a RoomViewerJoinNormalView from
 * the join message and adds it to this view. The business is destroyed when the activity is
 * destroyed.
 */
package com.soldalix.module_live.appview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.module_live.animator.AnimatorView;
import com.soldalix.module_live.appview.animator.RoomViewerJoinNormalView;
import com.soldalix.module_live.business.loop.RoomViewerJoinNormalBusiness;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;

public class RoomViewerJoinNormalControlView extends RoomControlView {
    private final RoomViewerJoinNormalBusiness.Callback mCallback = new RoomViewerJoinNormalBusiness.Callback() {
        @Override
        public AnimatorView createView(CustomMsgViewerJoin data) {
            // A new view is built for every join message handed to the callback; unlike the gift
            // callbacks, this one never returns null.
            RoomViewerJoinNormalView mJoinNormalView = new RoomViewerJoinNormalView(getContext(), null);
            mJoinNormalView.setData(data);
            return mJoinNormalView;
        }

        @Override
        public void attachToWindow(AnimatorView animatorView) {
            addView((View) animatorView);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz) {
            // Matches the tag passed to the business constructor below.
            return getStreamTagActivity();
        }
    };

    private final RoomViewerJoinNormalBusiness mBusiness = new RoomViewerJoinNormalBusiness(getStreamTagActivity());

    public RoomViewerJoinNormalControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FStreamManager.getInstance().bindStream(mCallback, this);
    }

    @Override
    public void onReceiveMsg(FIMMsg msg) {
        super.onReceiveMsg(msg);
        // The business sees every message after the superclass has handled it.
        mBusiness.onReceiveMsg(msg);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // The business is torn down after the superclass's own activity teardown.
        mBusiness.onDestroy();
    }
}
