/*
 * Right-side gift message row that reuses the left gift holder's views and adds a score text. It
 * binds the gift icon from prop_icon, the message text from from_msg and the score from
 * from_score.
 */
package com.soldalix.live.module.chat.viewholder.chat.gift;

import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.module.chat.R;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateGift;
import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.msg.FIMMsg;

public class MsgGiftRightViewHolder extends MsgGiftLeftViewHolder
{
    public MsgGiftRightViewHolder(int resLayoutId, ViewGroup viewGroup, String tag)
    {
        super(resLayoutId, viewGroup, tag);
    }

    public TextView tv_score;

    @Override
    public void onCreate()
    {
        // super.onCreate runs first so the base views are found before tv_score.
        super.onCreate();
        tv_score = (TextView) findViewById(R.id.tv_score);
    }

    @Override
    protected void bindCustomMsg(int position, FIMMsg msg, CustomMsg customMsg)
    {
        // The cast requires the payload to be a CustomMsgPrivateGift; any other type throws.
        CustomMsgPrivateGift customMsgPrivateGift = (CustomMsgPrivateGift) customMsg;
        ComStreamImageLoader.DEFAULT.comLoadImageDefault(getAdapter().getContext(), customMsgPrivateGift.getProp_icon(), iv_gift);
        tv_msg.setText(customMsgPrivateGift.getFrom_msg());
        tv_score.setText(customMsgPrivateGift.getFrom_score());
    }
}
