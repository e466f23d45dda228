/*
 * Binds a private-chat text message into a row. onCreate looks up the text view once. Each bind
 * sets the message text and a long-press listener that passes the message and the pressed view to
 * the holder's callback.
 */
package com.soldalix.live.module.chat.viewholder.chat.text;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.module.chat.R;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateText;
import com.soldalix.live.module.chat.viewholder.chat.PrivateChatViewHolder;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.msg.FIMMsg;

/**
 * Text message, left or right by its layout; a long press opens the copy menu.
 */
public class MsgTextViewHolder extends PrivateChatViewHolder
{
    private TextView tv_content;

    public MsgTextViewHolder(int resLayoutId, ViewGroup viewGroup, String tag)
    {
        super(resLayoutId, viewGroup, tag);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void bindCustomMsg(int position, final FIMMsg msg, CustomMsg customMsg)
    {
        // The cast requires this holder to be bound only to CustomMsgPrivateText content; any
        // other type throws ClassCastException.
        tv_content.setText(((CustomMsgPrivateText) customMsg).getText());
        tv_content.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                getCallback().onLongClick(msg, v);
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }
}
