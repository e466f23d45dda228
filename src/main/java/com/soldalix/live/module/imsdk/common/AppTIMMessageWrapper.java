package com.soldalix.live.module.imsdk.common;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

/**
 * 取出IM消息中的第一个自定义、文本、语音元素，没有的为null
 */
public class AppTIMMessageWrapper
{
    public TIMCustomElem mTIMCustomElem;
    public TIMTextElem mTIMTextElem;
    public TIMSoundElem mTIMSoundElem;

    public AppTIMMessageWrapper(TIMMessage msg)
    {
        final long count = msg.getElementCount();
        for (int i = 0; i < count; i++)
        {
            final TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMCustomElem)
            {
                if (mTIMCustomElem == null)
                    mTIMCustomElem = (TIMCustomElem) elem;
            } else if (elem instanceof TIMTextElem)
            {
                if (mTIMTextElem == null)
                    mTIMTextElem = (TIMTextElem) elem;
            } else if (elem instanceof TIMSoundElem)
            {
                if (mTIMSoundElem == null)
                    mTIMSoundElem = (TIMSoundElem) elem;
            }
        }
    }
}
