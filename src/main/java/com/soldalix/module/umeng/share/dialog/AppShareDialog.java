/*
 * Dialog wrapping an AppShareView with no padding that closes on an outside touch. Its
 * setClickListener simply passes the listener to the embedded view.
 */
package com.soldalix.module.umeng.share.dialog;

import android.app.Activity;

import com.soldalix.module.umeng.share.R;
import com.soldalix.module.umeng.share.appview.AppShareView;
import com.sd.lib.dialoger.impl.FDialoger;

public class AppShareDialog extends FDialoger
{
    private AppShareView view_share;

    public AppShareDialog(Activity activity)
    {
        super(activity);
        setContentView(R.layout.share_dialog_app_share);
        setPadding(0, 0, 0, 0);
        setCanceledOnTouchOutside(true);

        // This lookup has to follow setContentView, or the view would not be found yet.
        view_share = (AppShareView) findViewById(R.id.view_share);
    }

    public void setClickListener(AppShareView.ClickListener listener)
    {
        view_share.setClickListener(listener);
    }
}
