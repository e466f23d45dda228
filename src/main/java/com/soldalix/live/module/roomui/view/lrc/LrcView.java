package com.soldalix.live.module.roomui.view.lrc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the lyric row sung at the current play time: the last row whose time is not after it.
 */
public class LrcView extends TextView
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<LrcRow> mListRow = new ArrayList<>();
    private int mCurrentIndex = -1;

    public LrcView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public synchronized void setLrcRows(List<LrcRow> rows)
    {
        mListRow.clear();
        if (rows != null)
            mListRow.addAll(rows);

        // -1 means no row is current. The text is cleared to match, so a time before the first row
        // leaves it empty.
        mCurrentIndex = -1;
        setText("");
    }

    /**
     * May be called from a background thread; the text is changed on the main thread.
     */
    public synchronized void changeCurrent(long time)
    {
        int index = -1;
        for (int i = 0; i < mListRow.size(); i++)
        {
            // Rows must already be sorted by time, as LrcParser returns them. The scan stops at
            // the first row later than time.
            if (mListRow.get(i).getTime() > time)
                break;
            index = i;
        }

        // No setText while the same row stays current, so frequent calls with a rising time cost
        // little.
        if (index == mCurrentIndex)
            return;

        mCurrentIndex = index;
        // The text is read under the lock, so the posted task never touches mListRow later.
        final String content = index < 0 ? "" : mListRow.get(index).getContent();
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            setText(content);
        } else
        {
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    setText(content);
                }
            });
        }
    }
}
