/*
 * Keeps one child video view per link-mic participant in step with each DataLinkMicInfoModel
 * passed to setData. setData first destroys and removes views whose user is no longer in the data.
 * It then creates and starts a push view for the local user, or a play view for any other new
 * user, and positions every view from fractional layout params scaled by the screen size. The
 * user-id map is shared by setData, removal and the onPause/onResume/onDestroy lifecycle calls,
 * and null or empty data tears everything down. Play-view events reach the Callback together with
 * the user id.
 */
package com.soldalix.module_live.appview.linkmic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.model.custommsg.data.DataLinkMicInfoModel;
import com.soldalix.live.model.custommsg.data.LinkMicItem;
import com.soldalix.live.model.custommsg.data.LinkMicLayoutParams;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.libcore.utils.LogUtil;
import com.sd.libcore.view.FControlView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoomLinkMicGroupView extends FControlView
{
    /**
     * Maps each user id to its child view; every entry is added together with addView and dropped
     * together with removeView or removeAllViews, so the map and the children stay in step.
     */
    private final Map<String, RoomLinkMicView> mMapLinkMicView = new HashMap<>();

    private Callback mCallback;

    public RoomLinkMicGroupView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    /**
     * Lazily installs a no-op Callback, so the listeners created in newPlayView can call it
     * unconditionally even if setCallback was never called or was given null.
     */
    private Callback getCallback()
    {
        if (mCallback == null)
            mCallback = new Callback()
            {
                @Override
                public void onClickView(String userId)
                {

                }

                @Override
                public void onPlayReceiveFirstFrame(String userId)
                {

                }
            };
        return mCallback;
    }

    public void setData(DataLinkMicInfoModel data)
    {
        // A null model or an empty list means nobody is linked, so every existing view is
        // destroyed and removed.
        if (data == null)
        {
            onDestroy();
            return;
        }

        final List<LinkMicItem> listLinkMic = data.getList_lianmai();
        if (listLinkMic == null || listLinkMic.isEmpty())
        {
            onDestroy();
            return;
        }

        // Removal runs before the loop, so views for departed users are released before new ones
        // start; a user still present keeps the view and stream it already has.
        removeViewIfNeed(data);

        for (LinkMicItem item : listLinkMic)
        {
            final String userId = item.getUser_id();
            // If a user id appears twice in the list, the second item finds the view created for
            // the first and only lays it out again.
            RoomLinkMicView view = mMapLinkMicView.get(userId);
            if (view == null)
            {
                if (item.isLocalUserLinkMic())
                    view = newPushView(item);
                else
                    view = newPlayView(item);

                // A view is started only once, when it is created; a later setData with a changed
                // URL for an existing user does not reach it, because setUrl runs only inside
                // newPushView and newPlayView.
                addView(view);
                view.start();
                mMapLinkMicView.put(userId, view);
            }
            // Layout runs on every call, so position and size changes apply to existing views too.
            layoutView(view, item.getLayout_params());
        }
    }

    private void removeViewIfNeed(DataLinkMicInfoModel data)
    {
        // An explicit iterator is used because removing from a HashMap during a for-each loop
        // throws ConcurrentModificationException.
        final Iterator<Map.Entry<String, RoomLinkMicView>> iterator = mMapLinkMicView.entrySet().iterator();
        while (iterator.hasNext())
        {
            final Map.Entry<String, RoomLinkMicView> item = iterator.next();
            if (!data.containsUser(item.getKey()))
            {
                LogUtil.i("removeViewIfNeed:" + item.getKey());

                final RoomLinkMicView view = item.getValue();
                // removeView can detach the child, and detaching calls destroy again; that second
                // call does nothing because each subclass clears its SDK reference after
                // destroying it.
                view.destroy();
                removeView(view);
                iterator.remove();
            }
        }
    }

    private RoomLinkMicView newPushView(LinkMicItem item)
    {
        LogUtil.i("newPushView:" + item.getUser_id());
        final RoomLinkMicPushView view = new RoomLinkMicPushView(getContext(), null);
        view.setUrl(item.getPush_rtmp2());
        return view;
    }

    private RoomLinkMicView newPlayView(LinkMicItem item)
    {
        // Captured in a final local so that both listeners report the user this view was created
        // for.
        final String userId = item.getUser_id();
        LogUtil.i("newPlayView:" + userId);
        final RoomLinkMicPlayView view = new RoomLinkMicPlayView(getContext(), null);
        view.setCallback(new RoomLinkMicPlayView.Callback()
        {
            @Override
            public void onPlayReceiveFirstFrame()
            {
                getCallback().onPlayReceiveFirstFrame(userId);
            }
        });
        view.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getCallback().onClickView(userId);
            }
        });
        view.setUrl(item.getPlay_rtmp2_acc());
        return view;
    }

    /**
     * Params are fractions of the screen: with a width of 1080, location_x 0.7 gives a left margin
     * of 756 and image_width 0.25 gives a width of 270, truncated by the int cast. Null params
     * leave the view's visibility, margins and size untouched.
     */
    private void layoutView(View view, LinkMicLayoutParams layoutParams)
    {
        if (layoutParams == null)
            return;

        FViewUtil.setVisibility(view, View.VISIBLE);

        final int screenWidth = FResUtil.getScreenWidth();
        final int screenHeight = FResUtil.getScreenHeight();

        final int left = (int) (screenWidth * layoutParams.getLocation_x());
        final int top = (int) (screenHeight * layoutParams.getLocation_y());
        final int width = (int) (screenWidth * layoutParams.getImage_width());
        final int height = (int) (screenHeight * layoutParams.getImage_height());

        FViewUtil.setMarginLeft(view, left);
        FViewUtil.setMarginTop(view, top);
        FViewUtil.setSize(view, width, height);
    }

    public void onPause()
    {
        // Nothing to pause, so the log line is skipped as well.
        if (mMapLinkMicView.isEmpty())
            return;

        LogUtil.i("onPause");
        for (RoomLinkMicView item : mMapLinkMicView.values())
        {
            item.pause();
        }
    }

    public void onResume()
    {
        if (mMapLinkMicView.isEmpty())
            return;

        LogUtil.i("onResume");
        for (RoomLinkMicView item : mMapLinkMicView.values())
        {
            item.resume();
        }
    }

    public void onDestroy()
    {
        if (mMapLinkMicView.isEmpty())
            return;

        LogUtil.i("onDestroy");
        for (RoomLinkMicView item : mMapLinkMicView.values())
        {
            item.destroy();
        }
        // Children detached by removeAllViews run destroy again, which is harmless after the calls
        // above.
        mMapLinkMicView.clear();
        removeAllViews();
    }

    @Override
    public void onViewAdded(View child)
    {
        super.onViewAdded(child);
        LogUtil.i("onViewAdded:" + child);
    }

    @Override
    public void onViewRemoved(View child)
    {
        super.onViewRemoved(child);
        LogUtil.i("onViewRemoved:" + child);
    }

    /**
     * Events come only from play views and carry the user id captured when each view was created;
     * push views never raise them.
     */
    public interface Callback
    {

        void onPlayReceiveFirstFrame(String userId);

        void onClickView(String userId);
    }
}
