/*
 * Starts the short-video pages: the publish page, the recorder and the editor, each launched from
 * the given activity. The GIF, video and album entries all open the same RecordVideoActivity with
 * no extras, so they land on identical screens. Only the follow entry passes a video path.
 */
package com.soldalix.stream_impl.smv;

import android.app.Activity;
import android.content.Intent;

import com.soldalix.live.module.smv.publish.act.SmvPublishActivity;
import com.soldalix.live.module.smv.record.activity.EditVideoActivity;
import com.soldalix.live.module.smv.record.activity.RecordVideoActivity;
import com.soldalix.live.module.smv.stream.SMVStreamPageLauncher;
import com.sd.lib.stream.FStream;

public class SMVStreamPageLauncherImpl implements SMVStreamPageLauncher
{
    @Override
    public void smvOpenPublishDynamics(Activity activity)
    {
        final Intent intent = new Intent(activity, SmvPublishActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing SmvPublishActivity in the task to the
        // front instead of creating a second one. setFlags replaces any flags already on the
        // intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    public void smvOpenPublishGif(Activity activity)
    {
        final Intent intent = new Intent(activity, RecordVideoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void smvOpenPublishVideo(Activity activity)
    {
        final Intent intent = new Intent(activity, RecordVideoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void smvOpenPublishVideoFollow(Activity activity, String videoPath)
    {
        final Intent intent = new Intent(activity, RecordVideoActivity.class);
        // The recorder receives the path under "extra_video_path"; a null path is stored as a null
        // extra.
        intent.putExtra("extra_video_path", videoPath);
        activity.startActivity(intent);
    }

    @Override
    public void smvOpenPublishAlbum(Activity activity)
    {
        final Intent intent = new Intent(activity, RecordVideoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void smvOpenPublishEditVideo(Activity activity)
    {
        final Intent intent = new Intent(activity, EditVideoActivity.class);
        // Uses the same reordering as the publish page, so an open editor is brought forward
        // rather than stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
