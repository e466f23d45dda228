/*
 * Stream interface with one opener for each short-video publish page, each started from the
 * caller's Activity. The follow-video opener also takes a family ID. Callers reach it through
 * DEFAULT.
 */
package com.soldalix.live.module.smv.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;

public interface SMVStreamPageLauncher extends FStream
{
    SMVStreamPageLauncher DEFAULT = new ProxyBuilder().build(SMVStreamPageLauncher.class);

    void smvOpenPublishEditVideo(Activity activity);

    void smvOpenPublishAlbum(Activity activity);

    void smvOpenPublishVideo(Activity activity);

    void smvOpenPublishDynamics(Activity activity);

    void smvOpenPublishGif(Activity activity);

    void smvOpenPublishVideoFollow(Activity activity, String familyId);
}
