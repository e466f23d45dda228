package com.soldalix.live.module.roomui.view.lrc;

/**
 * One line of lyrics and the time, in ms, from which it is sung.
 */
public class LrcRow implements Comparable<LrcRow>
{
    private final long mTime;
    private final String mContent;

    public LrcRow(long time, String content)
    {
        mTime = time;
        mContent = content;
    }

    public long getTime()
    {
        return mTime;
    }

    public String getContent()
    {
        return mContent;
    }

    @Override
    public int compareTo(LrcRow another)
    {
        // Orders by time only. Content plays no part, so two rows at the same time compare as
        // equal.
        return Long.compare(mTime, another.mTime);
    }
}
