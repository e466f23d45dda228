// Stand-in for com.tencent.imsdk.TIMCustomElem (Tencent IM SDK 5.1.62): an element of the app's own bytes.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem
{
    private byte[] mData;

    public byte[] getData()
    {
        return mData;
    }

    public void setData(byte[] data)
    {
        mData = data;
    }

    @Override
    TIMElem copy()
    {
        final TIMCustomElem elem = new TIMCustomElem();
        elem.mData = mData == null ? null : mData.clone();
        return elem;
    }
}
