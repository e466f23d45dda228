/*
 * Lets the user pick a recording duration on a seek layout and start recording with it. The
 * touchable view_seek_time is the input. Each of its progress changes is mirrored onto the
 * untouchable view_seek_time_label and the current-time text, and the start button hands the
 * chosen progress to the Callback. setMaxDuration scales both seek layouts together, while
 * setRecordedDuration moves the picker and the count-down bar to an amount already recorded.
 * Values are divided by 1000 and shown with one decimal and an "s" suffix.
 */
package com.soldalix.live.module.smv.record.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.module.smv.record.R;
import com.sd.lib.progress.core.interceptor.MinProgressInterceptor;
import com.sd.lib.progress.pgb.FProgressBar;
import com.sd.lib.progress.seek.FSeekLayout;
import com.sd.lib.progress.seek.SeekLayout;
import com.sd.lib.utils.FMathUtil;
import com.sd.libcore.view.FAppView;

public class RecordSelectTimeView extends FAppView
{
    private TextView tv_min_duration;
    private TextView tv_max_duration;
    private TextView tv_current_duration;
    private FSeekLayout view_seek_time_label;
    private FSeekLayout view_seek_time;
    private FProgressBar pb_progress;
    private View tv_start_record;

    private Callback mCallback;

    public RecordSelectTimeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_record_select_time);
        tv_min_duration = findViewById(R.id.tv_min_duration);
        tv_max_duration = findViewById(R.id.tv_max_duration);
        tv_current_duration = findViewById(R.id.tv_current_duration);
        view_seek_time_label = findViewById(R.id.view_seek_time_label);
        view_seek_time = findViewById(R.id.view_seek_time);
        pb_progress = findViewById(R.id.pb_progress);
        tv_start_record = findViewById(R.id.tv_start_record);

        pb_progress.setBackgroundResource(R.drawable.smv_seekbar_background_record_count_down);
        pb_progress.setProgressImage(R.drawable.smv_seekbar_progress_record_count_down);
        view_seek_time_label.setTouchable(false);
        view_seek_time.setSynchronizeProgress(false);
        // Draws the labels for position 0 before any max is set, so the min label starts hidden.
        updateCurrentDuration(0, 100);
        register();
    }

    private void register()
    {
        view_seek_time.setOnProgressChangeCallback(new SeekLayout.OnProgressChangeCallback()
        {
            @Override
            public void onProgressChanged(SeekLayout seek, int progress, boolean fromUser)
            {
                updateCurrentDuration(progress, seek.getMax());
            }
        });

        tv_start_record.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickStartRecord(view_seek_time.getProgress());
            }
        });
    }

    protected void onClickStartRecord(int duration)
    {
        // setCallback must be called before the button is clicked, because mCallback is used here
        // without a null check.
        mCallback.onClickStartRecord(duration);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public interface Callback
    {
        void onClickStartRecord(int current);
    }

    public void setMaxDuration(int duration)
    {
        view_seek_time.setMax(duration);
        view_seek_time_label.setMax(duration);
        tv_max_duration.setText(formatDuration(duration) + "s");
    }

    private void updateCurrentDuration(int duration, int max)
    {
        view_seek_time_label.setProgress(duration);
        tv_current_duration.setText(formatDuration(duration) + "s");

        // The edge labels are hidden when the current position nears them. With max 15000,
        // progress 600 gives 0.04 and hides the min label, and progress 13500 gives 0.9 and hides
        // the max label. A max of 0 counts as position 0.
        final float percent = max > 0 ? ((float) duration / max) : 0;
        if (percent <= 0.05)
        {
            tv_min_duration.setVisibility(View.INVISIBLE);
        } else
        {
            tv_min_duration.setVisibility(View.VISIBLE);
        }

        if (percent >= 0.89)
        {
            tv_max_duration.setVisibility(View.INVISIBLE);
        } else
        {
            tv_max_duration.setVisibility(View.VISIBLE);
        }
    }

    public void setRecordedDuration(int duration)
    {
        // Installs a MinProgressInterceptor built from the recorded duration before moving the
        // picker, and then the count-down bar, to that same value.
        view_seek_time.setProgressInterceptor(new MinProgressInterceptor(duration));
        view_seek_time.setProgress(duration);
        pb_progress.setProgress(duration);
    }

    private static String formatDuration(int duration)
    {
        // Divides by 1000 and rounds half up to one decimal, so 1250 becomes 1.25 and then 1.3.
        final double time = duration / 1000.0;
        final String text = String.valueOf(FMathUtil.scaleHalfUp(time, 1));
        return text;
    }
}
