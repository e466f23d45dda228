/*
 * Viewer-side PK control view that owns its own RoomPKBusiness, feeds it every IM message, and
 * moves the activity's main video view into the PK video area while a PK is running.
 */
package com.soldalix.module_live_pk.appview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.R;
import com.soldalix.module_live_pk.business.RoomPKBusiness;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;

/**
 * 观众端PK
 */
public class RoomViewerPKControlView extends RoomPKControlView
{
    /**
     * Created with the activity stream tag, so its events reach the callbacks that
     * RoomPKControlView binds.
     */
    private final RoomPKBusiness mBusiness = new RoomPKBusiness(getStreamTagActivity());

    public RoomViewerPKControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        super.onReceiveMsg(msg);
        // Business-level handling runs after the base class has processed the message.
        mBusiness.onReceiveMsg(msg);
    }

    @Override
    protected void changeUIToPK(RoomPKBusiness.State state)
    {
        super.changeUIToPK(state);

        final View view_video = getActivity().findViewById(R.id.view_video);
        if (view_video != null)
        {
            // Sizes the main video to the current pixel size of the PK video container and pushes
            // it 52dp down, so it lines up with the overlay area.
            FViewUtil.setSize(view_video, getContainerVideo().getWidth(), getContainerVideo().getHeight());
            FViewUtil.setMarginTop(view_video, FResUtil.dp2px(52));
        }
    }

    @Override
    protected void changeUIToNormal()
    {
        super.changeUIToNormal();

        final View view_video = getActivity().findViewById(R.id.view_video);
        if (view_video != null)
        {
            // Restores the video view to full size with no top offset.
            FViewUtil.setSize(view_video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FViewUtil.setMarginTop(view_video, 0);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        super.onActivityDestroyed(activity);
        // Stops the business countdown timer when the activity is destroyed.
        mBusiness.onDestroy();
    }
}
