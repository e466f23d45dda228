// Stand-in for com.tencent.imsdk.TIMElem (Tencent IM SDK 5.1.62): one element of a message.
package com.tencent.imsdk;

public abstract class TIMElem
{
    /**
     * The receiver's copy of this element.
     */
    abstract TIMElem copy();
}
