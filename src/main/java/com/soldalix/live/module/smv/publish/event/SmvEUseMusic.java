/*
 * Event carrying a chosen music model and its start time; both public, defaulting to null and 0.
 */
package com.soldalix.live.module.smv.publish.event;

import com.soldalix.live.module.smv.publish.model.SmvMusicModel;

/**
 * 使用音乐
 */
public class SmvEUseMusic {
    public SmvMusicModel model;
    public int start_time;//第一次选择的时候，返回的是0 ，编辑的时候上次编辑返回的时间
}
