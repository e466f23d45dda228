package com.soldalix.live.event;

/**
 * 青少年模式计时重置
 */
public class QsnEvent
{
}
