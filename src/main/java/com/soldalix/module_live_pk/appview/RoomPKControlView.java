/*
 * Draws the PK overlay for a live room and switches it between PK and normal layouts as the PK
 * business reports changes. Five anonymous FStream callbacks are bound in the constructor and
 * tagged with the activity stream tag, so RoomPKBusiness events reach them. State changes call
 * changeUIToPK or changeUIToNormal, which subclasses extend. Timer ticks, score data and the
 * result value are pushed into the child views. The shared PKRoomBackgroundView is looked up in
 * the activity on each use, and every step skips it when it is absent.
 */
package com.soldalix.module_live_pk.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.R;
import com.soldalix.module_live.appview.RoomControlView;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live_pk.business.RoomPKBusiness;
import com.soldalix.module_live_pk.model.PKDuringData;
import com.soldalix.module_live_pk.model.PKDuringUserData;
import com.soldalix.module_live_pk.model.PKResultData;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.FDateUtil;
import com.sd.lib.utils.extend.FViewScaleLock;

public abstract class RoomPKControlView extends RoomControlView
{
    /**
     * Holds rl_pk_video inside this view at the width-to-height ratio that onLayout computes, so
     * the video area resizes with the control view.
     */
    private final FViewScaleLock mScaleLock = new FViewScaleLock(FViewScaleLock.ScaleSide.Height);

    /**
     * Maps business states to layouts: PK and PKResult both use the PK layout and None restores
     * the normal one. The tag returned here is the same activity tag that RoomViewerPKControlView
     * gives its RoomPKBusiness.
     */
    private final RoomPKBusiness.PKStateChangeCallback mPKStateChangeCallback = new RoomPKBusiness.PKStateChangeCallback()
    {
        @Override
        public void bsPKStateChanged(final RoomPKBusiness.State state)
        {
            if (state == RoomPKBusiness.State.PK
                    || state == RoomPKBusiness.State.PKResult)
            {
                changeUIToPK(state);
            } else if (state == RoomPKBusiness.State.None)
            {
                changeUIToNormal();
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamInterface)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomPKBusiness.PKTimerCallback mPKTimerCallback = new RoomPKBusiness.PKTimerCallback()
    {
        @Override
        public void bsPKTimerTick(long time)
        {
            // The timer value becomes mm:ss text and is shown in the PK tag view for both the
            // battle countdown and the punishment countdown.
            final String txtTime = FDateUtil.formatDuring2mmss(time);
            view_pk_tag.setTextPKTime(txtTime);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamInterface)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomPKBusiness.PKDuringDataCallback mPKDuringDataCallback = new RoomPKBusiness.PKDuringDataCallback()
    {
        @Override
        public void bsPKDuringData(PKDuringData data)
        {
            // The current creator id decides which side counts as "my" side, so the local host's
            // tickets always go to the first argument of setPKScore.
            final String creatorId = LiveInfo.get().getCreatorId();
            final PKDuringUserData myData = data.getMyData(creatorId);
            final PKDuringUserData otherData = data.getOtherData(creatorId);

            view_pk_progress.setPKScore(myData.getTicket(), otherData.getTicket());

            // The background view lives in the activity layout, not in this view, so it is found
            // through the activity. Score data also makes it visible, even if no state change has
            // done so yet.
            final PKRoomBackgroundView view = getActivity().findViewById(R.id.view_pk_room_background);
            if (view != null)
            {
                view.setPKScore(myData.getTicket(), otherData.getTicket());
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamInterface)
        {
            return getStreamTagActivity();
        }
    };

    /**
     * Does the same score update as the during-data callback, but for the result-phase payload, so
     * the scores stay current during punishment time.
     */
    private final RoomPKBusiness.PKResultDataCallback mPKResultDataCallback = new RoomPKBusiness.PKResultDataCallback()
    {
        @Override
        public void bsPKResultData(PKResultData data)
        {
            final String creatorId = LiveInfo.get().getCreatorId();
            final PKDuringUserData myData = data.getMyData(creatorId);
            final PKDuringUserData otherData = data.getOtherData(creatorId);

            view_pk_progress.setPKScore(myData.getTicket(), otherData.getTicket());

            final PKRoomBackgroundView view = getActivity().findViewById(R.id.view_pk_room_background);
            if (view != null)
            {
                view.setPKScore(myData.getTicket(), otherData.getTicket());
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamInterface)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomPKBusiness.PKResultCallback mPKResultCallback = new RoomPKBusiness.PKResultCallback()
    {
        @Override
        public void bsShowPKResult(int result)
        {
            // The same result int drives both the static result tag and the result animation.
            view_pk_result_tag.setData(result);
            view_pk_result_animator.setData(result);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamInterface)
        {
            return getStreamTagActivity();
        }
    };

    /**
     * Child views from pk_view_room_pk_control. The three containers are exposed to subclasses
     * through the protected getters.
     */
    private ViewGroup rl_pk_video;
    private ViewGroup fl_container_pk_my;
    private ViewGroup fl_container_pk_other;
    private PKVSView view_pk_vs;
    private PKProgressView view_pk_progress;
    private PKTagView view_pk_tag;
    private PKResultTagView view_pk_result_tag;
    private PKResultAnimatorView view_pk_result_animator;

    public RoomPKControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setContentView(R.layout.pk_view_room_pk_control);

        rl_pk_video = (ViewGroup) findViewById(R.id.rl_pk_video);
        fl_container_pk_my = (ViewGroup) findViewById(R.id.fl_container_pk_my);
        fl_container_pk_other = (ViewGroup) findViewById(R.id.fl_container_pk_other);

        view_pk_vs = (PKVSView) findViewById(R.id.view_pk_vs);
        view_pk_progress = (PKProgressView) findViewById(R.id.view_pk_progress);
        view_pk_tag = (PKTagView) findViewById(R.id.view_pk_tag);
        view_pk_result_tag = (PKResultTagView) findViewById(R.id.view_pk_result_tag);
        view_pk_result_animator = (PKResultAnimatorView) findViewById(R.id.view_pk_result_animator);

        // The scale lock is wired before anything else so that the first onLayout pass can already
        // apply a ratio.
        mScaleLock.setContainer(this);
        mScaleLock.setView(rl_pk_video);

        // The callbacks are bound to this view, and each returns getStreamTagActivity as its tag,
        // so a RoomPKBusiness created with that tag can dispatch to them.
        FStreamManager.getInstance().bindStream(mPKStateChangeCallback, this);
        FStreamManager.getInstance().bindStream(mPKTimerCallback, this);
        FStreamManager.getInstance().bindStream(mPKDuringDataCallback, this);
        FStreamManager.getInstance().bindStream(mPKResultDataCallback, this);
        FStreamManager.getInstance().bindStream(mPKResultCallback, this);

        // Starts INVISIBLE rather than GONE. INVISIBLE views still take part in layout, so
        // rl_pk_video already has a measured size when a subclass reads it on entering PK.
        setVisibility(View.INVISIBLE);
    }

    /**
     * The container for the local side of the PK. Subclasses decide what to put in it.
     */
    protected final ViewGroup getContainerPKMy()
    {
        return fl_container_pk_my;
    }

    protected final ViewGroup getContainerPKOther()
    {
        return fl_container_pk_other;
    }

    protected final ViewGroup getContainerVideo()
    {
        return rl_pk_video;
    }

    /**
     * Shows the overlay and the background, then picks the tag label and VS animation for the
     * state. PK shows the battle-time label and the VS view, while PKResult shows the
     * punishment-time label and resets VS. Subclasses should call super first, because this is
     * what makes the view visible.
     */
    protected void changeUIToPK(RoomPKBusiness.State state)
    {
        final PKRoomBackgroundView view = getActivity().findViewById(R.id.view_pk_room_background);
        if (view != null)
        {
            view.setVisibility(View.VISIBLE);
        }

        setVisibility(View.VISIBLE);

        if (state == RoomPKBusiness.State.PK)
        {
            view_pk_tag.setTextPKState("对战时间");
            view_pk_vs.showVS();
        } else if (state == RoomPKBusiness.State.PKResult)
        {
            view_pk_tag.setTextPKState("惩罚时间");
            view_pk_vs.reset();
        }
    }

    /**
     * Hides and resets the background, returns this view to INVISIBLE, and resets every child view
     * so that the next PK starts from empty scores, tags and results.
     */
    protected void changeUIToNormal()
    {
        final PKRoomBackgroundView view = getActivity().findViewById(R.id.view_pk_room_background);
        if (view != null)
        {
            view.setVisibility(View.GONE);
            view.reset();
        }

        setVisibility(View.INVISIBLE);

        view_pk_vs.reset();
        view_pk_progress.reset();
        view_pk_tag.reset();
        view_pk_result_tag.reset();
        view_pk_result_animator.reset();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // Width and height are recomputed on every layout pass, so the ratio follows size changes.
        float width = getWidth();
        float height = getHeight();

        if (width > 0 || height > 0)
        {
            // The ratio is twice the width over the height. For example, width 1080 and height 960
            // give 2160 / 960 = 2.25.
            final float scale = (width + width) / height;
            mScaleLock.setWHScale(scale);
        }
    }
}
