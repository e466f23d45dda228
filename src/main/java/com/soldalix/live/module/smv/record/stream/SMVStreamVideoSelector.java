/*
 * Stream interface that returns the path of a selected video for an Activity and a music ID,
 * reached through DEFAULT.
 */
package com.soldalix.live.module.smv.record.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;

public interface SMVStreamVideoSelector extends FStream
{
    SMVStreamVideoSelector DEFAULT = new ProxyBuilder().build(SMVStreamVideoSelector.class);

    /**
     * 获取选择的视频路径
     */
    String getSelectVideoPath(Activity activity, String musicID);
}
