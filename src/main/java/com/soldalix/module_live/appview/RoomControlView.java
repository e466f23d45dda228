/*
 * Control view for a live room that receives IM messages while attached to a window. It registers
 * with the IM manager on attach. It unregisters on detach or when the host activity is destroyed.
 * Group messages from groups other than the current room's group are filtered out.
 */
package com.soldalix.module_live.appview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.module_live.activity.ILiveActivity;
import com.soldalix.module_live.common.LiveInfo;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMMsgCallback;
import com.sd.lib.im.conversation.FIMConversationType;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.libcore.view.FControlView;

/**
 * 房间控制View
 */
public class RoomControlView extends FControlView implements FIMMsgCallback
{
    public RoomControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Returns the host activity cast to ILiveActivity, or null when it does not implement that
     * interface.
     */
    public ILiveActivity getLiveActivity()
    {
        if (getActivity() instanceof ILiveActivity)
            return (ILiveActivity) getActivity();
        return null;
    }

    @Override
    public boolean ignoreMsg(FIMMsg msg)
    {
        final String groupId = LiveInfo.get().getGroupId();
        final String peer = msg.getConversation().getPeer();

        // Only group messages whose peer differs from the room's group id are ignored; other
        // conversation types always pass. Example: a group message from group B while the room's
        // group is A is ignored.
        return msg.getConversation().getType() == FIMConversationType.Group && !peer.equals(groupId);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        FIMManager.getInstance().addMsgCallback(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        FIMManager.getInstance().removeMsgCallback(this);
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        super.onActivityDestroyed(activity);
        // Unregistering here as well covers the activity being destroyed while the view is still
        // attached.
        FIMManager.getInstance().removeMsgCallback(this);
    }

    /**
     * Receives the messages that passed ignoreMsg but does nothing with them.
     */
    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
    }
}
