/*
 * Base view for live-room widgets. It receives IM messages only while attached to a window and
 * drops group messages that belong to a group other than the current live room.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_live.activity.ILiveActivity;
import com.soldalix.module_live.common.LiveInfo;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMMsgCallback;
import com.sd.lib.im.conversation.FIMConversationType;
import com.sd.lib.im.msg.FIMMsg;

public class RoomView extends BaseAppView implements FIMMsgCallback {
    public RoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null when the hosting activity does not implement ILiveActivity, so callers must
     * check the result.
     */
    public ILiveActivity getLiveActivity() {
        if (getActivity() instanceof ILiveActivity) {
            return (ILiveActivity) getActivity();
        }
        return null;
    }

    @Override
    public boolean ignoreMsg(FIMMsg msg) {
        if (msg.getConversation().getType() == FIMConversationType.Group) {
            // A group message is ignored when its peer differs from LiveInfo's current group id;
            // non-group messages are never ignored here.
            if (!msg.getConversation().getPeer().equals(LiveInfo.get().getGroupId())) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onReceiveMsg(FIMMsg msg) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment and is removed on detach, so a detached view
        // receives no messages.
        FIMManager.getInstance().addMsgCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FIMManager.getInstance().removeMsgCallback(this);
    }
}
