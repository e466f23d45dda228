/*
 * Event carrying the index of the bottom tab that was selected again.
 */
package com.soldalix.live.event;

/**
 * 再次选中底部的标签
 */
public class EReSelectTabLiveBottom
{
    public int index;
}
