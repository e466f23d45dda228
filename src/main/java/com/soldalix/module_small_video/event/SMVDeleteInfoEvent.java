/*
 * Plain event holding a deleted video's model and an activity string.
 */
package com.soldalix.module_small_video.event;

import com.soldalix.module_small_video.model.SMVideoInfoModel;

/**
 * 视频删除
 */
public class SMVDeleteInfoEvent
{
    public SMVideoInfoModel videoInfo;
    public String activity;
}
