/*
 * Row for a gift received from the peer. It loads the gift icon into iv_gift and shows the
 * receiver's line, and a tap on that line calls onClickSendGif on the holder's callback. Views are
 * found once in onCreate, and bindCustomMsg runs on each bind.
 */
package com.soldalix.live.module.chat.viewholder.chat.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.module.chat.R;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateGift;
import com.soldalix.live.module.chat.viewholder.chat.PrivateChatViewHolder;
import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.msg.FIMMsg;

/**
 * Received gift message: the receiver's line; a tap opens the income page.
 */
public class MsgGiftLeftViewHolder extends PrivateChatViewHolder
{
    public ImageView iv_gift;
    public TextView tv_msg;

    public MsgGiftLeftViewHolder(int resLayoutId, ViewGroup viewGroup, String tag)
    {
        super(resLayoutId, viewGroup, tag);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        iv_gift = (ImageView) findViewById(R.id.iv_gift);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindCustomMsg(int position, FIMMsg msg, CustomMsg customMsg)
    {
        // The cast holds because the adapter creates this holder only for MSG_GIFT_LEFT, which
        // comes from CustomMsgPrivateGift.
        CustomMsgPrivateGift customMsgPrivateGift = (CustomMsgPrivateGift) customMsg;
        ComStreamImageLoader.DEFAULT.comLoadImageDefault(getAdapter().getContext(), customMsgPrivateGift.getProp_icon(), iv_gift);
        tv_msg.setText(customMsgPrivateGift.getTo_msg());
        // A new listener on each bind replaces the previous one, so a recycled row does not keep
        // an old one.
        tv_msg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getCallback().onClickSendGif();
            }
        });
    }
}
