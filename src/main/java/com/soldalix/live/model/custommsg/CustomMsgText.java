/*
 * Text chat message, registered as message type 0, that carries one string. On send, the parent
 * builds the SDK message, and a native text element holding the text is appended only when the
 * runtime dirty-words flag equals 1. On receive, the parent fills common data first, then the text
 * is read back from a text element if the wrapper found one.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.live.module.imsdk.common.AppTIMMessageWrapper;
import com.sd.lib.im.annotation.MsgData;
import com.sd.libcore.utils.LogUtil;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * 文本消息
 */
@MsgData(type = 0)
public class CustomMsgText extends CustomMsg implements LiveMsg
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
    public TIMMessage parseToSDKMsg()
    {
        final TIMMessage msg = super.parseToSDKMsg();

        // Any flag value other than 1, such as 0, sends the message without the text element.
        if (AppRuntimeWorker.getHas_dirty_words() == 1)
        {
            if (msg != null)
            {
                final TIMTextElem elem = new TIMTextElem();
                elem.setText(text);
                // The result code from addElement is only logged; a failed add still returns the
                // message.
                final int code = msg.addElement(elem);
                LogUtil.i("CustomMsgText add TIMTextElem:" + code);
            }
        }

        return msg;
    }

    @Override
    public void fillData(TIMMessage msg)
    {
        super.fillData(msg);

        final AppTIMMessageWrapper wrapper = new AppTIMMessageWrapper(msg);
        // With no text element, the text keeps its current value, which is null on a freshly built
        // message.
        if (wrapper.mTIMTextElem != null)
        {
            setText(wrapper.mTIMTextElem.getText());
        }
    }

    @Override
    public int getLiveMsgType()
    {
        // Returns 0, the same number as the MsgData type above.
        return 0;
    }
}
