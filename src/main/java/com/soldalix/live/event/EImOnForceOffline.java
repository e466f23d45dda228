package com.soldalix.live.event;

/**
 * IM被挤下线
 */
public class EImOnForceOffline
{
}
