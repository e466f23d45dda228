/*
 * Hands a chosen video to the cutter page and returns the path it was given.
 */
package com.soldalix.stream_impl.smv;

import android.app.Activity;

import com.soldalix.live.module.smv.publish.act.SmvVideoCutterActivity;
import com.soldalix.live.module.smv.record.stream.SMVStreamVideoSelector;
import com.sd.lib.stream.FStream;

public class SMVStreamSelectVideoImpl implements SMVStreamVideoSelector
{
    @Override
    public String getSelectVideoPath(Activity activity, String videoPath)
    {
        SmvVideoCutterActivity.start(activity, videoPath);
        // The path comes back unchanged right after the cutter page is launched; it is not the
        // result of any cutting.
        return videoPath;
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
