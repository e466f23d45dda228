/*
 * Provides the photo selection view as a new SmvSelectUpAppView built for the given activity.
 */
package com.soldalix.stream_impl.smv;

import android.app.Activity;
import android.view.View;

import com.soldalix.live.module.smv.publish.appview.SmvSelectUpAppView;
import com.soldalix.live.module.smv.record.stream.SMVStreamPhotoSelector;
import com.sd.lib.stream.FStream;

public class SMVStreamSelectPhotoImpl implements SMVStreamPhotoSelector
{
    @Override
    public View getSelectPhotoView(Activity activity)
    {
        // Each call builds a fresh view, so callers get a different instance every time.
        return new SmvSelectUpAppView(activity, null);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
