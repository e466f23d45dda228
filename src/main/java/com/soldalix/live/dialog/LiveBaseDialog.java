/*
 * Base dialog for live screens that exposes its owner activity as ILiveActivity.
 */
package com.soldalix.live.dialog;

import android.app.Activity;

import com.soldalix.module_live.activity.ILiveActivity;
import com.sd.lib.dialoger.impl.FDialoger;

public class LiveBaseDialog extends FDialoger
{
    public LiveBaseDialog(Activity activity)
    {
        super(activity);
    }

    /**
     * 返回activity
     */
    public ILiveActivity getLiveActivity()
    {
        // A missing owner or one that is not an ILiveActivity yields null, so callers must check.
        if (getOwnerActivity() instanceof ILiveActivity)
        {
            return (ILiveActivity) getOwnerActivity();
        } else
        {
            return null;
        }
    }
}
