/*
 * Dialog hosting one RoomSoundEffectsView, built with the activity and exposed through
 * getSoundEffectsView so callers can reach it.
 */
package com.soldalix.live.module.roomui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.soldalix.live.module.roomui.appview.RoomSoundEffectsView;
import com.sd.lib.dialoger.impl.FDialoger;

/**
 * 音效设置窗口，从底部弹出
 */
public class RoomSoundEffectsDialog extends FDialoger
{
    private final RoomSoundEffectsView mSoundEffectsView;

    public RoomSoundEffectsDialog(Activity activity)
    {
        super(activity);
        // With no padding, bottom gravity and the match-parent width set below, the view spans the
        // bottom edge flush.
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.BOTTOM);

        mSoundEffectsView = new RoomSoundEffectsView(activity, null);
        mSoundEffectsView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mSoundEffectsView);
    }

    public RoomSoundEffectsView getSoundEffectsView()
    {
        return mSoundEffectsView;
    }
}
