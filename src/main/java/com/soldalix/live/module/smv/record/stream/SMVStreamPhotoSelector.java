/*
 * Stream interface that supplies a photo-selection View for a given Activity, reached through its
 * proxy-built DEFAULT instance.
 */
package com.soldalix.live.module.smv.record.stream;

import android.app.Activity;
import android.view.View;

import com.sd.lib.stream.FStream;

public interface SMVStreamPhotoSelector extends FStream
{
    SMVStreamPhotoSelector DEFAULT = new ProxyBuilder().build(SMVStreamPhotoSelector.class);

    View getSelectPhotoView(Activity activity);
}
