package com.soldalix.module_live.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.R;
import com.soldalix.module_live.appview.RoomCloseView;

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
