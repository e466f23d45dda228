package com.soldalix.live.module.smv.publish.event;

/**
 * 添加背景音乐
 */
public class SmvEAddMusic {

}
