/*
 * Event whose public state field is set by the poster before posting.
 */
package com.soldalix.live.event;

/**
 * 电话状态变化，state 0：空闲，1：响铃，2：通话中
 */
public class ECallStateChanged
{
    public int state;
}
