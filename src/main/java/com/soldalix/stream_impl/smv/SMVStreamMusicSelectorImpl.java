/*
 * Shows a music selection dialog for a short video, reports the user's choice through the callback
 * and dismisses the dialog in every branch. Picking a track builds a new VideoMusicModel from the
 * chosen SmvMusicModel. Cancelling reports null, and closing hands back the model that was current
 * when the dialog opened.
 */
package com.soldalix.stream_impl.smv;

import android.app.Activity;

import com.soldalix.live.module.smv.publish.appview.SmvSelectMusicAppView;
import com.soldalix.live.module.smv.publish.dialog.SmvSelectMusicDialog;
import com.soldalix.live.module.smv.publish.model.SmvMusicModel;
import com.soldalix.live.module.smv.record.model.VideoMusicModel;
import com.soldalix.live.module.smv.record.stream.SMVStreamMusicSelector;
import com.sd.lib.stream.FStream;

public class SMVStreamMusicSelectorImpl implements SMVStreamMusicSelector
{
    @Override
    public void smvSelectMusic(Activity activity, final VideoMusicModel currentModel, final Callback callback)
    {
        final SmvSelectMusicDialog musicDialog = new SmvSelectMusicDialog(activity);

        musicDialog.setCallBack(new SmvSelectMusicAppView.CallBack()
        {
            @Override
            public void clickCancelMusic()
            {
                musicDialog.dismiss();
                // Cancel clears the music: the callback receives null, not the previous model.
                callback.onMusicSelected(null);
            }

            @Override
            public void clickUseMusic(SmvMusicModel musicPath, int startTime)
            {
                final VideoMusicModel musicModel = new VideoMusicModel();
                // The audio id is converted to a string, and endTime takes the track's full length
                // in milliseconds. A 30000 ms track picked at startTime 5000 therefore gets start
                // 5000 and end 30000. Here the callback runs before the dialog is dismissed.
                musicModel.setId(String.valueOf(musicPath.getAudio_id()));
                musicModel.setUrl(musicPath.getAudio_link());
                musicModel.setPath(musicPath.getMusicPath().getPath());
                musicModel.setName(musicPath.getAudio_name());
                musicModel.setStartTime(startTime);
                musicModel.setEndTime(musicPath.getTime_len_ms());
                callback.onMusicSelected(musicModel);

                musicDialog.dismiss();
            }

            @Override
            public void clickClose()
            {
                musicDialog.dismiss();
                // Closing keeps the selection unchanged by returning currentModel, which may be
                // null.
                callback.onMusicSelected(currentModel);
            }
        });

        if (currentModel != null)
        {
            // Prefills the dialog with the current track's path and name; with no current model it
            // opens without them.
            musicDialog.setData(currentModel.getPath(), currentModel.getName());
        }

        musicDialog.show();
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
