/*
 * Adds a text line to the record gesture view for the recording time; tracking and showing or
 * hiding come from ChatRecordGestureView.
 */
package com.soldalix.live.module.chat.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soldalix.live.module.chat.R;

/**
 * 录音中的提示，显示剩余时间
 */
public class ChatRecordView extends ChatRecordGestureView
{
    private TextView tv_record_time;

    public ChatRecordView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.chat_view_record);
        tv_record_time = (TextView) findViewById(R.id.tv_record_time);
    }

    /**
     * Sets the text as given; the caller formats it.
     */
    public void setTextRecordTime(String text)
    {
        tv_record_time.setText(text);
    }
}
