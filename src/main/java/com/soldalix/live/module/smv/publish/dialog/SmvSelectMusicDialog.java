/*
 * Dialog that hosts a SmvSelectMusicAppView and forwards its callback and current-music data to
 * that view.
 */
package com.soldalix.live.module.smv.publish.dialog;

import android.app.Activity;

import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.appview.SmvSelectMusicAppView;
import com.sd.lib.dialoger.impl.FDialoger;

public class SmvSelectMusicDialog extends FDialoger
{
    private SmvSelectMusicAppView appview_smv_select_music;

    public SmvSelectMusicDialog(Activity activity)
    {
        super(activity);

        setContentView(R.layout.smv_dialog_select_music);
        setPadding(0, 0, 0, 0);

        initView();
    }

    private void initView()
    {
        appview_smv_select_music = (SmvSelectMusicAppView) findViewById(R.id.appview_smv_select_music);
    }

    /**
     * Usable only after the constructor, because initView must find the view first; the callback
     * type is the view's own.
     */
    public void setCallBack(SmvSelectMusicAppView.CallBack callBack)
    {
        appview_smv_select_music.setCallBack(callBack);
    }

    /**
     * Passes the current audio id and music name straight to the view, unchanged.
     */
    public void setData(String curAudioId, String musicName)
    {
        appview_smv_select_music.setData(curAudioId, musicName);
    }

}
