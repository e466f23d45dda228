// Stand-in for com.tencent.imsdk.TIMTextElem (Tencent IM SDK 5.1.62): a text element.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem
{
    private String mText = "";

    public String getText()
    {
        return mText;
    }

    public void setText(String text)
    {
        mText = text;
    }

    @Override
    TIMElem copy()
    {
        final TIMTextElem elem = new TIMTextElem();
        elem.mText = mText;
        return elem;
    }
}
