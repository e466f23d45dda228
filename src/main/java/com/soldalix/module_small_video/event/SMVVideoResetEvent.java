/*
 * Event with no data; its type alone signals a video reset.
 */
package com.soldalix.module_small_video.event;

/**
 * 视频重置事件
 */
public class SMVVideoResetEvent {

    public SMVVideoResetEvent() {
    }
}
