/*
 * Adds the viewer's side of a live room on top of LiveLayoutExtendActivity: the bottom menu
 * buttons, a gift panel built on first use, tap-to-like hearts, a popup when the user's own lucky
 * gift wins, the close view shown when the live ends, a pay gate and room switching. A tap on the
 * video either hides an open gift panel or sends a like and floats a heart. Each incoming IM
 * message goes to the superclass first, then to the pay business, then is checked for the current
 * user's lucky-gift win. When room info shows the room needs payment, joining is blocked until the
 * pay callback reports success; a cancelled or failed payment quits the room.
 */
package com.soldalix.module_live.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.module_live.appview.RoomCloseView;
import com.soldalix.module_live_pay.RoomViewerPayBusiness;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.im.msg.FIMMsg;
import com.soldalix.live.appview.LiveSendGiftTabView;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.LiveGiftModel;
import com.soldalix.live.model.custommsg.CustomMsgGift;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_live.appview.RoomGiftLuckyView;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.common.LiveInterface;
import com.sd.lib.utils.context.FResUtil;

/**
 * 观众界面扩展层：底部菜单（发言、连麦、分享、礼物、关闭），点赞，直播结束界面和切换房间
 */
public class LiveLayoutViewerExtendActivity extends LiveLayoutExtendActivity
{
    /**
     * 退出房间时是否需要显示直播结束界面
     */
    protected boolean mIsNeedShowFinish = false;

    /**
     * Created once, the first time addLiveFinish runs, and added over the whole content.
     */
    private RoomCloseView mRoomCloseView;
    /**
     * Container for the gift panel; its visibility is the panel's shown or hidden state, and it
     * may be null if the layout lacks the id.
     */
    private View fl_live_send_gift;
    private LiveSendGiftTabView mSendGiftView;
    /**
     * Frame that holds the floating hearts; each heart is added on a like and removed when its
     * animation ends.
     */
    private ViewGroup fl_live_heart;
    /**
     * Built on the first lucky-gift win and reused for later wins.
     */
    private RoomGiftLuckyView mGiftLuckyView;

    @Override
    protected void onInitContentView(View contentView)
    {
        // Runs first so the base layers bind their views before the viewer menu is wired.
        super.onInitContentView(contentView);

        final View btn_menu_send_msg = contentView.findViewById(R.id.btn_menu_send_msg);
        // Every menu button is optional: a layout without the id simply gets no listener for it.
        if (btn_menu_send_msg != null)
        {
            btn_menu_send_msg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openSendMsg(null);
                }
            });
        }

        final View btn_menu_apply_link_mic = contentView.findViewById(R.id.btn_menu_apply_link_mic);
        if (btn_menu_apply_link_mic != null)
        {
            btn_menu_apply_link_mic.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onClickMenuApplyLinkMic(v);
                }
            });
        }

        final View btn_menu_share = contentView.findViewById(R.id.btn_menu_share);
        if (btn_menu_share != null)
        {
            btn_menu_share.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getViewerBusiness().openShare(getActivity());
                }
            });
        }

        // Looked up here so showSendGiftView and onClickVideo can test and toggle it later.
        fl_live_send_gift = contentView.findViewById(R.id.fl_live_send_gift);
        final View btn_menu_send_gift = contentView.findViewById(R.id.btn_menu_send_gift);
        if (btn_menu_send_gift != null)
        {
            btn_menu_send_gift.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showSendGiftView(true);
                }
            });
        }

        fl_live_heart = contentView.findViewById(R.id.fl_live_heart);
        // Taps on the video area go to onClickVideo, which decides between closing the gift panel
        // and liking.
        contentView.findViewById(R.id.view_video).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickVideo();
            }
        });
    }

    /**
     * 礼物面板，送礼物由服务端扣钻石后发到直播间聊天组
     */
    private LiveSendGiftTabView getSendGiftView()
    {
        // The panel is created once and added into fl_live_send_gift, so callers must have checked
        // that container for null; showSendGiftView does this before calling.
        if (mSendGiftView == null)
        {
            mSendGiftView = new LiveSendGiftTabView(this, null);
            mSendGiftView.setCallback(new LiveSendGiftTabView.Callback()
            {
                @Override
                public void onClickSend(final LiveGiftModel model, int type)
                {
                    // Each send is for a count of 1 in the current room; the server handles the
                    // charge, and the reply decides how the panel reacts.
                    LiveInterface.requestSendGift(String.valueOf(model.getId()), model.getBurstId(), 1, type,
                            LiveInfo.get().getRoomId(), new AppRequestCallback<BaseResponse>()
                            {
                                @Override
                                public void onSuccess()
                                {
                                    // A reply that is not ok resets the panel instead of showing
                                    // the send as successful.
                                    if (getActModel().isOk())
                                        mSendGiftView.sendGiftSuccess(model);
                                    else
                                        mSendGiftView.resetView();
                                }
                            });
                }
            });
            ((ViewGroup) fl_live_send_gift).addView(mSendGiftView);
        }
        return mSendGiftView;
    }

    private void showSendGiftView(boolean show)
    {
        final int visibility = show ? View.VISIBLE : View.GONE;
        // Returns early when the container is missing or already at the requested visibility, so
        // repeated show calls don't refetch data.
        if (fl_live_send_gift == null || fl_live_send_gift.getVisibility() == visibility)
            return;

        if (show)
        {
            // Every time the panel opens, its gift list is requested again and the user's data is
            // rebound.
            getSendGiftView().requestData();
            getSendGiftView().bindUserData();
        }
        fl_live_send_gift.setVisibility(visibility);
        // Subclasses are told the new visibility (VISIBLE or GONE) after the container has
        // changed.
        onRoomSendGiftViewVisibilityChanged(visibility);
    }

    /**
     * 点击视频：收起礼物面板，否则点赞
     */
    protected void onClickVideo()
    {
        // While the gift panel is open, a tap only closes it and sends no like.
        if (fl_live_send_gift != null && fl_live_send_gift.getVisibility() == View.VISIBLE)
        {
            showSendGiftView(false);
            return;
        }

        // The like request passes no callback, so its result is not used here.
        LiveInterface.requestLike(LiveInfo.get().getRoomId(), null);
        if (fl_live_heart != null)
        {
            final ImageView heart = new ImageView(this);
            heart.setImageResource(R.drawable.room_ic_heart);
            fl_live_heart.addView(heart, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            // Each heart starts at the bottom centre, rises 150 dp and fades to alpha 0 over 1500
            // ms; for example a tap at time 0 leaves a heart that is gone from the frame at about
            // 1.5 s.
            heart.animate().translationY(-FResUtil.dp2px(150)).alpha(0).setDuration(1500).withEndAction(new Runnable()
            {
                @Override
                public void run()
                {
                    // Removing the heart at the end keeps rapid taps from piling up views in the
                    // frame.
                    fl_live_heart.removeView(heart);
                }
            });
        }
    }

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        super.onReceiveMsg(msg);
        // Pay messages are passed on before the gift check, so the pay business sees every
        // message.
        getPayBusiness().onReceiveMsg(msg);
        // 自己送的幸运礼物中奖
        if (msg.getDataType() == 1)
        {
            // Only messages whose data type is 1 get here; their data is read as CustomMsgGift.
            final CustomMsgGift gift = msg.getData();
            // The popup shows only when the gift has an award and its sender is the logged-in
            // user, so other viewers' wins are ignored.
            if (gift.getAward() != null && gift.getSender() != null
                    && gift.getSender().getUser_id().equals(UserModelDao.getUserId()))
            {
                if (mGiftLuckyView == null)
                {
                    mGiftLuckyView = new RoomGiftLuckyView(this);
                    mGiftLuckyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                // Attaches the popup each win; the same view is reused rather than stacked.
                mGiftLuckyView.getPoper().attach(true);
                mGiftLuckyView.bindData(gift.getAward());
                // Removing the pending hide first restarts the 3000 ms timer, so a second win 2 s
                // after the first keeps the popup up for a full 3 s more.
                mGiftLuckyView.removeCallbacks(mHideGiftLuckyRunnable);
                mGiftLuckyView.postDelayed(mHideGiftLuckyRunnable, 3000);
                // 中奖的钻石已加到余额
                CommonInterface.requestMyUserInfo(null);
            }
        }
    }

    private final Runnable mHideGiftLuckyRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Detaches the popup; it runs only after a win has created mGiftLuckyView.
            mGiftLuckyView.getPoper().attach(false);
        }
    };

    @Override
    protected void addLiveFinish()
    {
        super.addLiveFinish();
        // The null check keeps a second call from adding another close view.
        if (mRoomCloseView == null)
        {
            mRoomCloseView = new RoomCloseView(this, null);
            addContentView(mRoomCloseView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    //------------- 付费直播 -------------

    private RoomViewerPayBusiness mPayBusiness;
    /**
     * 付费之前不能进入房间
     */
    private boolean mIsWaitingPay;

    private RoomViewerPayBusiness getPayBusiness()
    {
        // Created on first use, from onReceiveMsg or from room info, and kept until onDestroy.
        if (mPayBusiness == null)
            mPayBusiness = new RoomViewerPayBusiness(this, mPayCallback);
        return mPayBusiness;
    }

    @Override
    public void bsRequestRoomInfoComplete(Video_get_videoResponse response)
    {
        super.bsRequestRoomInfoComplete(response);
        // When the response is ok and bindRoomInfo returns true, the room is held as waiting for
        // payment and the viewer business may not join until bsPaySuccess.
        if (response.isOk() && getPayBusiness().bindRoomInfo(response))
        {
            mIsWaitingPay = true;
            getViewerBusiness().setCanJoinRoom(false);
        }
    }

    private final RoomViewerPayBusiness.Callback mPayCallback = new RoomViewerPayBusiness.Callback()
    {
        @Override
        public void bsShowPayTip(int payType, int liveFee)
        {
            // payType 0 shows a per-minute price and any other value a whole-show price; for
            // example payType 0 with liveFee 10 gives "每分钟10" followed by the diamond name.
            final String price = (payType == 0 ? "每分钟" : "本场") + liveFee + AppRuntimeWorker.getDiamondName();
            final DialogConfirmView dialog = new FDialogConfirmView(getActivity());
            dialog.setTextContent("这是付费直播间，" + price).setTextConfirm("付费观看").setTextCancel("退出");
            dialog.setCallback(new DialogConfirmView.Callback()
            {
                @Override
                public void onClickConfirm(View v, DialogConfirmView view)
                {
                    super.onClickConfirm(v, view);
                    getPayBusiness().startPay();
                }

                @Override
                public void onClickCancel(View v, DialogConfirmView view)
                {
                    super.onClickCancel(v, view);
                    getViewerBusiness().quitRoom(true);
                }
            });
            // The dialog can't be dismissed, so the user must either pay or quit the room.
            dialog.getDialoger().setCancelable(false);
            dialog.getDialoger().show();
        }

        @Override
        public void bsPaySuccess()
        {
            // Acts only while waiting, so a success reported when no payment was pending does not
            // rejoin the room.
            if (mIsWaitingPay)
            {
                mIsWaitingPay = false;
                getViewerBusiness().setCanJoinRoom(true);
                getViewerBusiness().joinRoom();
            }
        }

        @Override
        public void bsPayError(String error)
        {
            // Any payment error leaves the room, with the same quitRoom(true) call as pressing
            // cancel.
            getViewerBusiness().quitRoom(true);
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The pay business is released only if it was ever created.
        if (mPayBusiness != null)
            mPayBusiness.onDestroy();
    }

    /**
     * 切换到另一个房间：以新的房间号重新打开当前界面
     */
    protected void switchRoom(int roomId)
    {
        // Builds an intent for this same activity class with the new room id, then finishes this
        // instance and starts the new one.
        final Intent intent = new Intent(this, getClass());
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        finish();
        startActivity(intent);
    }
}
