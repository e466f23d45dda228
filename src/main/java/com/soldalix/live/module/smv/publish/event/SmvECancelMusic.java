/*
 * Event object with one public string field, the list music path, null until set.
 */
package com.soldalix.live.module.smv.publish.event;

public class SmvECancelMusic {
    public String path;//列表的音乐地址
}
