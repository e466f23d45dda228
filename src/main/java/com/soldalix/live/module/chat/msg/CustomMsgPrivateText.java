/*
 * Private chat text message of IM type 20. Its text is both the row content and the conversation
 * summary, and it maps to the right text row when the current user sent it, otherwise to the left
 * one.
 */
package com.soldalix.live.module.chat.msg;

import com.soldalix.live.module.chat.constant.ChatMsgType;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

@MsgData(type = 20)
public class CustomMsgPrivateText extends CustomMsg implements ChatMsg
{
    private String text;

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    @Override
    public int getChatMsgType(boolean selfSend)
    {
        return selfSend ? ChatMsgType.MSG_TEXT_RIGHT : ChatMsgType.MSG_TEXT_LEFT;
    }

    @Override
    public String getConversationDesc()
    {
        // Null if setText was never called.
        return text;
    }
}
