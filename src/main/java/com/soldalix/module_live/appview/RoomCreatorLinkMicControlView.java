/*
 * Connects the room creator's link-mic business logic to the on-screen link-mic views and dialogs.
 * The constructor binds six stream callbacks, each tagged with the stream-tag activity, so events
 * from RoomCreatorLinkMicBusiness and RoomCreatorBusiness reach this view. Link-mic data and
 * pause/resume go to a lazily created RoomLinkMicGroupView, and state changes switch the push SDK
 * between its link-mic-main and default configs. An incoming apply request opens an accept/reject
 * dialog that reports the choice back to mBusiness, and IM messages are forwarded to it too.
 * Teardown goes through destroy(), which is reached both when the creator quits the room and when
 * the activity is destroyed.
 */
package com.soldalix.module_live.appview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.dialog.LiveCreaterReceiveApplyLinkMicDialog;
import com.soldalix.live.dialog.LiveSmallVideoInfoCreaterDialog;
import com.soldalix.live.model.custommsg.CustomMsgApplyLinkMic;
import com.soldalix.live.model.custommsg.data.DataLinkMicInfoModel;
import com.soldalix.live.module.livesdk.tencent.push.TCPushSDK;
import com.soldalix.module_live.appview.linkmic.RoomLinkMicGroupView;
import com.soldalix.module_live.business.RoomCreatorBusiness;
import com.soldalix.module_live.business.linkmic.RoomCreatorLinkMicBusiness;
import com.soldalix.module_live.business.linkmic.RoomLinkMicBusiness;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;

public class RoomCreatorLinkMicControlView extends RoomControlView
{
    /**
     * Built with the same stream-tag activity that every callback below returns from
     * getTagForStream, so the business and this view meet on one tag.
     */
    private final RoomCreatorLinkMicBusiness mBusiness;

    private RoomLinkMicGroupView mLinkMicGroupView;
    private LiveCreaterReceiveApplyLinkMicDialog mDialogReceiveApplyLinkMic;

    /**
     * The push SDK singleton is fetched once when the field is initialised and reused by the
     * state-change callback.
     */
    private TCPushSDK mPushSDK = TCPushSDK.getInstance();

    public RoomCreatorLinkMicControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mBusiness = new RoomCreatorLinkMicBusiness(getStreamTagActivity());

        // Each callback is bound with this view as the owner, which ties that callback's
        // registration to the view.
        FStreamManager.getInstance().bindStream(mLinkMicDataCallback, this);
        FStreamManager.getInstance().bindStream(mLinkMicControlCallback, this);
        FStreamManager.getInstance().bindStream(mLinkMicStateChangeCallback, this);
        FStreamManager.getInstance().bindStream(mCallback, this);
        FStreamManager.getInstance().bindStream(mCreatorStateCallback, this);
        FStreamManager.getInstance().bindStream(mCreatorQuitRoomCallback, this);
    }

    /**
     * Creates the group view on first use, wires its callbacks and adds it as a child; later calls
     * return the same instance, so any caller of this getter can cause it to be created and
     * attached.
     */
    private RoomLinkMicGroupView getLinkMicGroupView()
    {
        if (mLinkMicGroupView == null)
        {
            mLinkMicGroupView = new RoomLinkMicGroupView(getContext(), null);
            mLinkMicGroupView.setCallback(new RoomLinkMicGroupView.Callback()
            {
                @Override
                public void onPlayReceiveFirstFrame(String userId)
                {
                    // Once the first frame from a linked user's stream plays, the business is
                    // asked to mix that user's stream.
                    mBusiness.requestMixStream(userId);
                }

                @Override
                public void onClickView(final String userId)
                {
                    // Tapping a small video opens that user's info dialog, and its close-video
                    // action stops the link mic for that user, passing true.
                    LiveSmallVideoInfoCreaterDialog dialog = new LiveSmallVideoInfoCreaterDialog(getActivity(), userId);
                    dialog.setClickListener(new LiveSmallVideoInfoCreaterDialog.ClickListener()
                    {
                        @Override
                        public void onClickCloseVideo(View item, String userId)
                        {
                            mBusiness.stopLinkMic(userId,true);
                        }
                    });
                    dialog.show();
                }
            });
            addView(mLinkMicGroupView);
        }
        return mLinkMicGroupView;
    }

    private final RoomLinkMicBusiness.LinkMicDataCallback mLinkMicDataCallback = new RoomLinkMicBusiness.LinkMicDataCallback()
    {
        @Override
        public void bsLinkMicData(DataLinkMicInfoModel data)
        {
            // Every data update goes through the getter, so the first update is what creates and
            // attaches the group view.
            getLinkMicGroupView().setData(data);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomLinkMicBusiness.LinkMicControlCallback mLinkMicControlCallback = new RoomLinkMicBusiness.LinkMicControlCallback()
    {
        @Override
        public void bsPauseLinkMic()
        {
            getLinkMicGroupView().onPause();
        }

        @Override
        public void bsResumeLinkMic()
        {
            getLinkMicGroupView().onResume();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomLinkMicBusiness.LinkMicStateChangeCallback mLinkMicStateChangeCallback = new RoomLinkMicBusiness.LinkMicStateChangeCallback()
    {
        @Override
        public void bsLinkMicStateChanged(boolean isLinkMicing)
        {
            // True switches the push config to the link-mic main setup; false restores the default
            // setup.
            if (isLinkMicing)
            {
                mPushSDK.setConfigLinkMicMain();
            } else
            {
                mPushSDK.setConfigDefault();
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomCreatorLinkMicBusiness.Callback mCallback = new RoomCreatorLinkMicBusiness.Callback()
    {

        @Override
        public boolean bsCreatorIsReceiveApplyLinkMicTipsShowing()
        {
            // Reports showing only while a dialog exists and its dialoger is visible; the null
            // check is needed because the hide callback clears the field.
            return mDialogReceiveApplyLinkMic != null &&
                    mDialogReceiveApplyLinkMic.getDialoger().isShowing();
        }

        @Override
        public void bsCreatorReceiveApplyLinkMic(CustomMsgApplyLinkMic msg)
        {
            // The sender id is captured as a final local so both button listeners act on the user
            // who sent this request.
            final String userId = msg.getSender().getUser_id();
            // Any earlier dialog reference is replaced, so the hide callback and the showing check
            // only see the newest dialog.
            mDialogReceiveApplyLinkMic = new LiveCreaterReceiveApplyLinkMicDialog(getActivity(), msg);
            mDialogReceiveApplyLinkMic.setClickListener(new LiveCreaterReceiveApplyLinkMicDialog.ClickListener()
            {
                @Override
                public void onClickAccept()
                {
                    mBusiness.acceptLinkMic(userId);
                }

                @Override
                public void onClickReject()
                {
                    // Rejecting passes a fixed rejection message along with the user id.
                    mBusiness.rejectLinkMic(userId, "主播拒绝了你的连麦请求");
                }
            });
            mDialogReceiveApplyLinkMic.getDialoger().show();
        }

        @Override
        public void bsCreatorHideApplyLinkMicTips()
        {
            // Clearing the field after dismiss makes the showing check return false and makes a
            // repeated hide do nothing.
            if (mDialogReceiveApplyLinkMic != null)
            {
                mDialogReceiveApplyLinkMic.getDialoger().dismiss();
                mDialogReceiveApplyLinkMic = null;
            }
        }

        @Override
        public void bsCreatorLinkMicStopped()
        {
            // This uses the getter, so it will create and attach a group view if none exists
            // before destroying it.
            getLinkMicGroupView().onDestroy();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomCreatorBusiness.CreatorStateCallback mCreatorStateCallback = new RoomCreatorBusiness.CreatorStateCallback()
    {
        @Override
        public void bsCreatorStateLeave()
        {
            // The creator leaving pauses the link mic through the business, and coming back
            // resumes it.
            mBusiness.pauseLinkMic();
        }

        @Override
        public void bsCreatorStateComeback()
        {
            mBusiness.resumeLinkMic();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomCreatorBusiness.CreatorQuitRoomCallback mCreatorQuitRoomCallback = new RoomCreatorBusiness.CreatorQuitRoomCallback()
    {
        @Override
        public void bsCreatorQuitRoom(boolean quitMode)
        {
            // quitMode is not used; quitting runs the same teardown as activity destruction.
            destroy();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTagActivity();
        }
    };

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        super.onReceiveMsg(msg);
        // The base class handles the message first, then the business gets it.
        mBusiness.onReceiveMsg(msg);
    }

    private void destroy()
    {
        // The null check destroys the group view only if it was created, so teardown does not
        // build a view just to destroy it.
        if (mLinkMicGroupView!=null){
            mLinkMicGroupView.onDestroy();
        }
        mBusiness.onDestroy();
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        super.onActivityDestroyed(activity);
        // Runs the shared teardown after the base class has handled the activity destruction.
        destroy();


    }
}
