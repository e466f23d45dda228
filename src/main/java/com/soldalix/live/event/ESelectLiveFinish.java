/*
 * Event carrying the filter model chosen when live filtering finishes.
 */
package com.soldalix.live.event;

import com.soldalix.live.model.LiveFilterModel;

/**
 * 直播筛选完成
 */
public class ESelectLiveFinish
{
    public LiveFilterModel model;
}
