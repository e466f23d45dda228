/*
 * Event whose single public list of video file info models is null unless the sender fills it.
 */
package com.soldalix.live.module.smv.publish.event;

import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;

import java.util.List;

/**
 * 下一个页面，选择封面
 */
public class SmvELookPicNext {
    public List<SmvVideoFileInfoModel> list;
}
