/*
 * Record button wrapper whose only state is btn_record's selected flag, set by setRecording; true
 * marks recording, and how that looks is left to the layout.
 */
package com.soldalix.live.module.smv.record.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.smv.record.R;
import com.sd.libcore.view.FAppView;

public class RecordButton extends FAppView
{
    private View btn_record;

    public RecordButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_record_button);
        btn_record = findViewById(R.id.btn_record);
    }

    public void setRecording(boolean recording)
    {
        btn_record.setSelected(recording);
    }
}
