/*
 * Bottom-anchored dialog whose content is a lazily built BeautySettingsView, and which can raise a
 * second confirm dialog first. Subclasses decide what a reset does by implementing
 * onResetBeautyType, which runs only after the user confirms.
 */
package com.soldalix.live.module.bty.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.module.bty.R;
import com.soldalix.live.module.bty.appview.BeautySettingsView;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;

public abstract class BeautySettingsDialog extends FDialoger
{
    private BeautySettingsView mBeautySettingsView;

    public BeautySettingsDialog(Activity activity)
    {
        super(activity);

        // Zero padding and bottom gravity keep the panel flush with the bottom edge. The content
        // comes from the lazy getter, so the view exists as soon as the dialog is constructed.
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.BOTTOM);
        setContentView(getBeautySettingsView());
    }

    /**
     * Creates the view once, at full parent width and wrapped height, and returns that same
     * instance on every later call.
     */
    public BeautySettingsView getBeautySettingsView()
    {
        if (mBeautySettingsView == null)
        {
            mBeautySettingsView = new BeautySettingsView(getOwnerActivity(), null);
            mBeautySettingsView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mBeautySettingsView;
    }

    /**
     * 显示重置美颜方式对话框
     */
    protected void showResetBeautyTypeDialog(final int type)
    {
        final FDialogConfirmView view = new FDialogConfirmView(getOwnerActivity());
        view.setTextContent(getContext().getResources().getString(R.string.bty_beauty_tips_reset_beauty_type));
        view.setCallback(new DialogConfirmView.Callback()
        {
            @Override
            public void onClickConfirm(View v, DialogConfirmView dialog)
            {
                super.onClickConfirm(v, dialog);
                // This runs only on confirm, after the default confirm handling; the type captured
                // from the call is passed through unchanged.
                BeautySettingsDialog.this.onResetBeautyType(type);
            }
        });
        view.getDialoger().show();
    }

    /**
     * 重置美颜方式
     */
    protected abstract void onResetBeautyType(int type);
}
