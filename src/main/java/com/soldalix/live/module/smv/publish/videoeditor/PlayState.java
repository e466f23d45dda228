/*
 * Two int state constants that callers compare against fixed values.
 */
package com.soldalix.live.module.smv.publish.videoeditor;

/**
 * Module:   PlayState
 *
 * 播放状态，主要包含播放和停止状态
 */
public class PlayState {
    public  static final int STATE_PLAY = 1;
    public  static final int STATE_STOP = 4;
}
