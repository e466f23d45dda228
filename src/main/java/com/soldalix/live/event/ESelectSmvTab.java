/*
 * Event whose flag tells whether the small video tab is now active.
 */
package com.soldalix.live.event;

/**
 * 小视频标签是否选中
 */
public class ESelectSmvTab
{
    public boolean isSmvActive;
}
