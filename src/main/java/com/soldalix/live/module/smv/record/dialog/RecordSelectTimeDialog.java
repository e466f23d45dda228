/*
 * Bottom-anchored dialog that hosts a full-width record-time picker. It closes itself when the
 * picker's start-record action fires, then passes the chosen time on.
 */
package com.soldalix.live.module.smv.record.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.soldalix.live.module.smv.record.appview.RecordSelectTimeView;
import com.sd.lib.dialoger.impl.FDialoger;

public class RecordSelectTimeDialog extends FDialoger
{
    private RecordSelectTimeView mSelectTimeView;

    public RecordSelectTimeDialog(Activity activity)
    {
        super(activity);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.BOTTOM);
        setContentView(getSelectTimeView());
    }

    public RecordSelectTimeView getSelectTimeView()
    {
        if (mSelectTimeView == null)
        {
            mSelectTimeView = new RecordSelectTimeView(getOwnerActivity(), null)
            {
                @Override
                protected void onClickStartRecord(int time)
                {
                    // The dialog is dismissed before the view's own start-record handling runs
                    // with the chosen time.
                    dismiss();
                    super.onClickStartRecord(time);
                }
            };
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that
            // fits the content.
            mSelectTimeView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
        return mSelectTimeView;
    }
}
