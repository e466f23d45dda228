/*
 * Event carrying one tab index, set through its only constructor; the field stays public and
 * mutable.
 */
package com.soldalix.live.event;

/**
 * 选中了某个标签里的礼物，tabIndex -1：都不选中
 */
public class ESelectedGift
{
    public int tabIndex;

    public ESelectedGift(int tabIndex)
    {
        this.tabIndex = tabIndex;
    }
}
