/*
 * Holds one expression: the key text placed in the message and the drawable id of its image.
 */
package com.soldalix.live.module.chat.model;

public class ChatExpressionModel
{
    private String key;
    private int resId;

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public int getResId()
    {
        return resId;
    }

    public void setResId(int resId)
    {
        this.resId = resId;
    }
}
