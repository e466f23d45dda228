/*
 * Right-side image message row with the same binding as the left one; only the layout supplied by
 * the caller can differ.
 */
package com.soldalix.live.module.chat.viewholder.chat.image;

import android.view.ViewGroup;

import java.util.ArrayList;

public class MsgImageRightViewHolder extends MsgImageLeftViewHolder
{
    public MsgImageRightViewHolder(int resLayoutId, ViewGroup viewGroup, String tag, ArrayList<String> listImage)
    {
        super(resLayoutId, viewGroup, tag, listImage);
    }
}
