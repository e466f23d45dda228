package com.soldalix.module_live.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.module_live.appview.RoomCloseView;
import com.soldalix.module_live_pay.RoomViewerPayBusiness;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.utils.context.FToast;

/**
 * 观众界面扩展层：底部菜单（发言、连麦、分享、关闭），直播结束界面和切换房间
 */
public class LiveLayoutViewerExtendActivity extends LiveLayoutExtendActivity
{
    /**
     * 退出房间时是否需要显示直播结束界面
     */
    protected boolean mIsNeedShowFinish = false;

    private RoomCloseView mRoomCloseView;

    @Override
    protected void onInitContentView(View contentView)
    {
        super.onInitContentView(contentView);

        final View btn_menu_send_msg = contentView.findViewById(R.id.btn_menu_send_msg);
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
    }

    @Override
    protected void addLiveFinish()
    {
        super.addLiveFinish();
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
        if (mPayBusiness == null)
            mPayBusiness = new RoomViewerPayBusiness(this, mPayCallback);
        return mPayBusiness;
    }

    @Override
    public void bsRequestRoomInfoComplete(Video_get_videoResponse response)
    {
        super.bsRequestRoomInfoComplete(response);
        if (response.isOk() && getPayBusiness().bindRoomInfo(response))
        {
            mIsWaitingPay = true;
            getViewerBusiness().setCanJoinRoom(false);
        }
    }

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        super.onReceiveMsg(msg);
        getPayBusiness().onReceiveMsg(msg);
    }

    private final RoomViewerPayBusiness.Callback mPayCallback = new RoomViewerPayBusiness.Callback()
    {
        @Override
        public void bsShowPayTip(int payType, int liveFee)
        {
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
            dialog.getDialoger().setCancelable(false);
            dialog.getDialoger().show();
        }

        @Override
        public void bsPaySuccess()
        {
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
            FToast.show(error);
            getViewerBusiness().quitRoom(true);
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mPayBusiness != null)
            mPayBusiness.onDestroy();
    }

    /**
     * 切换到另一个房间：以新的房间号重新打开当前界面
     */
    protected void switchRoom(int roomId)
    {
        final Intent intent = new Intent(this, getClass());
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        finish();
        startActivity(intent);
    }
}
