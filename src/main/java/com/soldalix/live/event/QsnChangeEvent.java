package com.soldalix.live.event;

/**
 * 青少年模式开关变化
 */
public class QsnChangeEvent
{
}
