/*
 * Drives the room creator's side of a PK (linked-mic battle): a RoomCreatorPKBusiness makes the
 * decisions, and this view turns its callbacks into dialogs, a stop button and a player for the
 * other host's stream. The constructor builds the business and binds a set of FStream callbacks to
 * this view. Each callback returns getStreamTagActivity() as its stream tag, the same object the
 * business is built with. User actions flow back into business calls such as setPKTime,
 * requestInvitePKRandom, inviteUser, cancelInviting, acceptPK, rejectPK and stopPK. The prepare,
 * connecting and receive dialogs are created lazily, cached in fields, and un-cached when they are
 * dismissed.
 */
package com.soldalix.module_live_pk.appview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_live.appview.linkmic.RoomLinkMicPlayView;
import com.soldalix.module_live.business.RoomCreatorBusiness;
import com.soldalix.module_live_pk.business.RoomCreatorPKBusiness;
import com.soldalix.module_live_pk.business.RoomPKBusiness;
import com.soldalix.module_live_pk.dialog.InvitePKUserDialog;
import com.soldalix.module_live_pk.dialog.PKConnectingDialog;
import com.soldalix.module_live_pk.dialog.PreparePKDialog;
import com.soldalix.module_live_pk.dialog.ReceivePKDialog;
import com.soldalix.module_live_pk.immsg.CustomMsgCancelInvitePK;
import com.soldalix.module_live_pk.immsg.CustomMsgInvitePK;
import com.soldalix.module_live_pk.model.InvitePKRandomResponse;
import com.soldalix.module_live_pk.model.PKParamsModel;
import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.context.FToast;

import java.util.List;

/**
 * Adds the creator-only stop button, the invite dialogs and the remote play view to the shared PK
 * control view.
 */
public class RoomCreatorPKControlView extends RoomPKControlView
{
    // 停止连麦按钮
    private View iv_stop_pk;

    /**
     * Cached dialog instances; null means none is showing, and the next getter call builds a fresh
     * one.
     */
    private PreparePKDialog mPreparePKDialog;
    private PKConnectingDialog mPKConnectingDialog;
    private ReceivePKDialog mReceivePKDialog;
    private final RoomCreatorPKBusiness mBusiness;

    /**
     * Player for the other host's stream, placed in the "other" PK container; at most one exists
     * at a time.
     */
    private RoomLinkMicPlayView mPlayView;

    public RoomCreatorPKControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The business is keyed to the same tag that every callback below returns from
        // getTagForStream.
        mBusiness = new RoomCreatorPKBusiness(getStreamTagActivity());

        iv_stop_pk = findViewById(R.id.iv_stop_pk);
        iv_stop_pk.setOnClickListener(this);

        // The callbacks are field initializers, so they already exist here even though they are
        // declared below the constructor; their bodies only reach mBusiness when invoked.
        FStreamManager.getInstance().bindStream(mPreparePKDialogCallback, this);
        FStreamManager.getInstance().bindStream(mRequestInvitePKRandomCallback, this);
        FStreamManager.getInstance().bindStream(mPKConnectingDialogCallback, this);
        FStreamManager.getInstance().bindStream(mInvitePKFailedCallback, this);
        FStreamManager.getInstance().bindStream(mInvitePKResultCallback, this);
        FStreamManager.getInstance().bindStream(mReceivePKDialogCallback, this);
        FStreamManager.getInstance().bindStream(mCancelInvitePKCallback, this);
        FStreamManager.getInstance().bindStream(mAcceptPKFailedCallback, this);
        FStreamManager.getInstance().bindStream(mShowClosePKCallback, this);
        FStreamManager.getInstance().bindStream(mPKParamsCallback, this);
        FStreamManager.getInstance().bindStream(mCreatorQuitRoomCallback, this);
    }

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        // The parent handles the message first, then the creator business gets the same message.
        super.onReceiveMsg(msg);
        mBusiness.onReceiveMsg(msg);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == iv_stop_pk)
        {
            stopPK();
        }
    }

    /**
     * 停止PK
     */
    private void stopPK()
    {
        // Stopping needs confirmation; only the confirm button reaches mBusiness.stopPK(), and
        // cancelling does nothing.
        final FDialogConfirmView view = new FDialogConfirmView(getActivity());
        view.setTextContent("确定要关闭连麦对战？");
        view.setCallback(new DialogConfirmView.Callback()
        {
            @Override
            public void onClickConfirm(View v, DialogConfirmView dialogView)
            {
                super.onClickConfirm(v, dialogView);
                mBusiness.stopPK();
            }
        });
        view.getDialoger().show();
    }

    private final RoomCreatorPKBusiness.PreparePKDialogCallback mPreparePKDialogCallback = new RoomCreatorPKBusiness.PreparePKDialogCallback()
    {
        @Override
        public void bsShowPreparePKDialog(List<String> pkTimeList)
        {
            // Any open prepare dialog is dismissed first, so the time list always appears in a
            // newly built dialog; that dialog's dismiss listener also calls
            // mBusiness.stopInvite().
            dismissPreparePKDialog();
            getPreparePKDialog().setData(pkTimeList);
            getPreparePKDialog().show();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            return getStreamTagActivity();
        }
    };

    private PreparePKDialog getPreparePKDialog()
    {
        if (mPreparePKDialog == null)
        {
            mPreparePKDialog = new PreparePKDialog(getActivity());
            mPreparePKDialog.setCallback(new PreparePKDialog.Callback()
            {
                // The chosen PK time is stored before the request, so the business already holds
                // it when the random invite goes out.
                @Override
                public void onClickRandom(String pkTime)
                {
                    // 随机匹配PK
                    mBusiness.setPKTime(pkTime);
                    mBusiness.requestInvitePKRandom();

                    // The connecting dialog appears at once; the random-request error,
                    // invite-failed and rejected callbacks, changeUIToPK and the quit callback
                    // close it.
                    getPKConnectingDialog().setTextTitle("随机匹配");
                    getPKConnectingDialog().show();
                }

                @Override
                public void onClickUser(String pkTime)
                {
                    // 邀请主播PK
                    mBusiness.setPKTime(pkTime);

                    // This dialog is not cached, so each click on "invite host" builds a new one.
                    final InvitePKUserDialog dialog = new InvitePKUserDialog(getActivity());
                    dialog.setCallback(new InvitePKUserDialog.Callback()
                    {
                        @Override
                        public void onSelectUser(UserModel item)
                        {
                            // The time from the enclosing onClickUser was already stored, so only
                            // the chosen user is passed here.
                            mBusiness.inviteUser(item);

                            getPKConnectingDialog().setTextTitle("邀请主播");
                            getPKConnectingDialog().show();
                        }
                    });
                    dialog.show();
                }
            });
            // Closing the prepare dialog, whether by the user or by dismissPreparePKDialog, stops
            // every pending invite and clears the cache.
            mPreparePKDialog.setOnDismissListener(new Dialoger.OnDismissListener()
            {
                @Override
                public void onDismiss(Dialoger dialoger)
                {
                    // 隐藏准备PK界面，停止所有邀请
                    mBusiness.stopInvite();
                    mPreparePKDialog = null;
                }
            });
        }
        return mPreparePKDialog;
    }

    private void dismissPreparePKDialog()
    {
        if (mPreparePKDialog != null)
        {
            mPreparePKDialog.dismiss();
            mPreparePKDialog = null;
        }
    }

    private final RoomCreatorPKBusiness.RequestInvitePKRandomCallback mRequestInvitePKRandomCallback = new RoomCreatorPKBusiness.RequestInvitePKRandomCallback()
    {
        // On success, every host in the returned list is invited, and the connecting dialog stays
        // open.
        @Override
        public void bsRequestInvitePKRandomSuccess(InvitePKRandomResponse response)
        {
            // 获取随机主播列表成功，邀请列表中所有主播
            mBusiness.inviteUser(response.getList());
        }

        @Override
        public void bsRequestInvitePKRandomError(String msg)
        {
            // On failure the message is shown and the connecting dialog is closed, ending the
            // "random match" wait.
            FToast.show(msg);
            dismissPKConnectingDialog();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomCreatorPKBusiness.PKConnectingDialogCallback mPKConnectingDialogCallback = new RoomCreatorPKBusiness.PKConnectingDialogCallback()
    {
        @Override
        public void bsShowPKConnectingDialog(UserModel item)
        {
            // Fills the dialog with the user being connected, reusing the open instance if one
            // exists or creating it.
            getPKConnectingDialog().setData(item);
            getPKConnectingDialog().show();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            return getStreamTagActivity();
        }
    };

    private PKConnectingDialog getPKConnectingDialog()
    {
        if (mPKConnectingDialog == null)
        {
            mPKConnectingDialog = new PKConnectingDialog(getActivity());
            mPKConnectingDialog.setCallback(new PKConnectingDialog.Callback()
            {
                @Override
                public void onClickClose()
                {
                    // The close button only asks the business to cancel the invite; closing the
                    // dialog is left to the dialog and the callbacks.
                    mBusiness.cancelInviting();
                }
            });
            mPKConnectingDialog.setOnDismissListener(new Dialoger.OnDismissListener()
            {
                @Override
                public void onDismiss(Dialoger dialoger)
                {
                    // Clearing the field here means dismissals started by the dialog itself also
                    // reset the cache.
                    mPKConnectingDialog = null;
                }
            });
        }
        return mPKConnectingDialog;
    }

    private void dismissPKConnectingDialog()
    {
        // Does nothing when no dialog is cached, so callers may use it in any state; the field is
        // also cleared here in case the listener has not run yet.
        if (mPKConnectingDialog != null)
        {
            mPKConnectingDialog.dismiss();
            mPKConnectingDialog = null;
        }
    }

    private final RoomCreatorPKBusiness.InvitePKFailedCallback mInvitePKFailedCallback = new RoomCreatorPKBusiness.InvitePKFailedCallback()
    {
        @Override
        public void bsInvitePKFailed(String msg)
        {
            // An invite failure only closes the connecting dialog.
            dismissPKConnectingDialog();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomCreatorPKBusiness.InvitePKResultCallback mInvitePKResultCallback = new RoomCreatorPKBusiness.InvitePKResultCallback()
    {
        @Override
        public void bsInvitePKRejected(String msg)
        {
            // On rejection the wait dialog closes and a confirm dialog titled "application failed"
            // shows the rejection message, with its cancel text set to null.
            dismissPKConnectingDialog();
            FDialogConfirmView dialogView = new FDialogConfirmView(getActivity());
            dialogView.setTextTitle("申请失败");
            dialogView.setTextCancel(null);
            dialogView.setTextContent(msg);
            dialogView.getDialoger().show();
        }

        @Override
        public void bsInvitePKAccepted()
        {

        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomCreatorPKBusiness.ReceivePKDialogCallback mReceivePKDialogCallback = new RoomCreatorPKBusiness.ReceivePKDialogCallback()
    {
        @Override
        public void bsShowReceivePKDialog(CustomMsgInvitePK msg)
        {
            // An incoming invite message fills the receive dialog, reusing an open one.
            getReceivePKDialog().setData(msg);
            getReceivePKDialog().show();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            return getStreamTagActivity();
        }
    };

    private ReceivePKDialog getReceivePKDialog()
    {
        if (mReceivePKDialog == null)
        {
            mReceivePKDialog = new ReceivePKDialog(getActivity());
            mReceivePKDialog.setCallback(new ReceivePKDialog.Callback()
            {
                @Override
                public void onClickCancel()
                {
                    // Reject and accept are both left to the business; this dialog is closed by
                    // its own buttons, the cancel-invite callback or room quit.
                    mBusiness.rejectPK();
                }

                @Override
                public void onClickConfirm()
                {
                    mBusiness.acceptPK();
                }
            });
            mReceivePKDialog.setOnDismissListener(new Dialoger.OnDismissListener()
            {
                @Override
                public void onDismiss(Dialoger dialoger)
                {
                    mReceivePKDialog = null;
                }
            });
        }
        return mReceivePKDialog;
    }

    private void dismissReceivePKDialog()
    {
        if (mReceivePKDialog != null)
        {
            mReceivePKDialog.dismiss();
            mReceivePKDialog = null;
        }
    }

    private final RoomCreatorPKBusiness.CancelInvitePKCallback mCancelInvitePKCallback = new RoomCreatorPKBusiness.CancelInvitePKCallback()
    {
        @Override
        public void bsCancelInvitePK(CustomMsgCancelInvitePK msg)
        {
            // The inviter withdrew, so the pending receive dialog is closed.
            dismissReceivePKDialog();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomCreatorPKBusiness.AcceptPKFailedCallback mAcceptPKFailedCallback = new RoomCreatorPKBusiness.AcceptPKFailedCallback()
    {
        @Override
        public void bsAcceptPKFailed(String msg)
        {
            // Acceptance failure only shows a toast; the receive dialog is not closed here.
            FToast.show(msg);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomCreatorPKBusiness.ShowClosePKCallback mShowClosePKCallback = new RoomCreatorPKBusiness.ShowClosePKCallback()
    {
        @Override
        public void bsShowClosePK(boolean show)
        {
            // The stop button is visible only while the business reports that a PK can be closed.
            iv_stop_pk.setVisibility(show ? VISIBLE : GONE);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomCreatorPKBusiness.PKParamsCallback mPKParamsCallback = new RoomCreatorPKBusiness.PKParamsCallback()
    {
        @Override
        public void bsPKParams(PKParamsModel model)
        {
            // Only the play item is used; addPlayView ignores a null item.
            PKParamsModel.Item item = model.getPlayItem();
            addPlayView(item);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomCreatorBusiness.CreatorQuitRoomCallback mCreatorQuitRoomCallback = new RoomCreatorBusiness.CreatorQuitRoomCallback()
    {
        @Override
        public void bsCreatorQuitRoom(boolean quit)
        {
            // Quitting the room tears down the player and all three cached dialogs, whatever the
            // quit flag's value.
            removePlayView();
            dismissPreparePKDialog();
            dismissPKConnectingDialog();
            dismissReceivePKDialog();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            return getStreamTagActivity();
        }
    };

    private void addPlayView(PKParamsModel.Item item)
    {
        // A missing item means there is nothing to play.
        if (item == null)
            return;

        // If a player already exists, later params neither replace it nor change its URL;
        // removePlayView must run before a new stream can start.
        if (mPlayView == null)
        {
            // Built in code with null attributes, pointed at the accelerated RTMP URL, started,
            // then attached to the other host's container.
            mPlayView = new RoomLinkMicPlayView(getActivity(), null);
            mPlayView.setCallback(new RoomLinkMicPlayView.Callback()
            {
                @Override
                public void onPlayReceiveFirstFrame()
                {

                }
            });
            mPlayView.setUrl(item.getPlay_rtmp_acc());
            mPlayView.start();

            getContainerPKOther().addView(mPlayView);
        }
    }

    private void removePlayView()
    {
        if (mPlayView != null)
        {
            // Detached and forgotten, so the next addPlayView creates a new player.
            mPlayView.detach();
            mPlayView = null;
        }
    }

    @Override
    protected void changeUIToPK(RoomPKBusiness.State state)
    {
        // Entering PK closes the setup dialogs, then shrinks the activity's view_video to the size
        // of the "my" PK container and moves it down by 52dp.
        super.changeUIToPK(state);
        dismissPreparePKDialog();
        dismissPKConnectingDialog();

        final View viewVideo = getActivity().findViewById(R.id.view_video);
        if (viewVideo != null)
        {
            // The width and height are read when this runs, so they are 0 if the container has not
            // been laid out yet.
            FViewUtil.setSize(viewVideo, getContainerPKMy().getWidth(), getContainerPKMy().getHeight());
            FViewUtil.setMarginTop(viewVideo, FResUtil.dp2px(52.0f));
        }
    }

    @Override
    protected void changeUIToNormal()
    {
        super.changeUIToNormal();
        // Leaving PK drops the remote player and restores view_video.
        removePlayView();

        final View viewVideo = getActivity().findViewById(R.id.view_video);
        if (viewVideo != null)
        {
            // -1 equals LayoutParams.MATCH_PARENT, undoing the PK sizing and the top margin.
            FViewUtil.setSize(viewVideo, -1, -1);
            FViewUtil.setMarginTop(viewVideo, 0);
        }
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        super.onActivityPaused(activity);
        // Pause and resume are forwarded only while a player exists.
        if (mPlayView != null)
            mPlayView.pause();
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        super.onActivityResumed(activity);
        if (mPlayView != null)
            mPlayView.resume();
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        super.onActivityDestroyed(activity);
        // The player is destroyed before the business is released; mPlayView itself is left set.
        if (mPlayView != null)
            mPlayView.destroy();

        mBusiness.onDestroy();
    }
}
