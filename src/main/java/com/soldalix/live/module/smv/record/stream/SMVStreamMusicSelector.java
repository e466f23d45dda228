/*
 * Stream interface for choosing background music. A caller passes the current Activity and the
 * current VideoMusicModel, and the chosen model comes back through the nested Callback.
 */
package com.soldalix.live.module.smv.record.stream;

import android.app.Activity;

import com.soldalix.live.module.smv.record.model.VideoMusicModel;
import com.sd.lib.stream.FStream;

public interface SMVStreamMusicSelector extends FStream
{
    SMVStreamMusicSelector DEFAULT = new ProxyBuilder().build(SMVStreamMusicSelector.class);

    void smvSelectMusic(Activity activity, VideoMusicModel model, Callback callback);

    interface Callback
    {
        void onMusicSelected(VideoMusicModel model);
    }
}
