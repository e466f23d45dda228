/*
 * A panel of five actions (gift, photo, camera, send coins, send diamonds) that passes each click
 * to PrivateChatMoreViewCallback. The view is the click listener for all five items, and onClick
 * finds the action by comparing the clicked view. The camera, coin and diamond items can be hidden
 * with their setters.
 */
package com.soldalix.live.module.chat.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.chat.R;
import com.sd.lib.utils.FViewUtil;
import com.sd.libcore.view.FViewGroup;

/**
 * 私聊更多面板：礼物、照片、拍照、送金币、送钻石
 */
public class ChatMoreView extends FViewGroup
{
    private View ll_gift;
    private View ll_photo;
    private View ll_camera;
    private View ll_send_coin;
    private View ll_send_diamond;

    private PrivateChatMoreViewCallback mCallback;

    public ChatMoreView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.chat_view_more);
        ll_gift = findViewById(R.id.ll_gift);
        ll_photo = findViewById(R.id.ll_photo);
        ll_camera = findViewById(R.id.ll_camera);
        ll_send_coin = findViewById(R.id.ll_send_coin);
        ll_send_diamond = findViewById(R.id.ll_send_diamond);

        ll_gift.setOnClickListener(this);
        ll_photo.setOnClickListener(this);
        ll_camera.setOnClickListener(this);
        ll_send_coin.setOnClickListener(this);
        ll_send_diamond.setOnClickListener(this);
    }

    public void setCallback(PrivateChatMoreViewCallback callback)
    {
        mCallback = callback;
    }

    /**
     * False sets GONE, so the item takes no room in the layout; true shows it again. The coin and
     * diamond setters work the same way.
     */
    public void setTakePhotoEnable(boolean enable)
    {
        FViewUtil.setVisibility(ll_camera, enable ? View.VISIBLE : View.GONE);
    }

    public void setSendCoinsEnable(boolean enable)
    {
        FViewUtil.setVisibility(ll_send_coin, enable ? View.VISIBLE : View.GONE);
    }

    public void setSendDiamondsEnable(boolean enable)
    {
        FViewUtil.setVisibility(ll_send_diamond, enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        // With no callback set, clicks on every item are dropped.
        if (mCallback == null)
            return;

        // Compared by identity; a view that is none of the five falls through and nothing is
        // called.
        if (v == ll_gift)
            mCallback.onClickGift();
        else if (v == ll_photo)
            mCallback.onClickPhoto();
        else if (v == ll_camera)
            mCallback.onClickCamera();
        else if (v == ll_send_coin)
            mCallback.onClickSendCoin();
        else if (v == ll_send_diamond)
            mCallback.onClickSendDiamond();
    }

    public interface PrivateChatMoreViewCallback
    {
        void onClickGift();

        void onClickPhoto();

        void onClickCamera();

        void onClickSendCoin();

        void onClickSendDiamond();
    }
}
