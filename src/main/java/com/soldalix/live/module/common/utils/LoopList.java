/*
 * Repeatedly hands the head of a list to onLoop on a looper's interval. Each non-null addData
 * starts the looper if it is idle; each tick passes the first element, or null once the list is
 * empty, without removing it. Items leave only through removeData, and nothing here stops the
 * looper except stopLoop.
 */
package com.soldalix.live.module.common.utils;

import com.sd.lib.looper.FLooper;
import com.sd.lib.looper.impl.FSimpleLooper;
import com.sd.libcore.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class LoopList<T>
{
    private final List<T> mListData = new ArrayList<>();
    private final FLooper mLooper = new FSimpleLooper();

    public LoopList()
    {
        // Logs each start and stop of the looper.
        mLooper.setOnStateChangeCallback(new FLooper.OnStateChangeCallback()
        {
            @Override
            public void onStateChanged(boolean started)
            {
                LogUtil.i("onStateChanged:" + started + " " + LoopList.this);
            }
        });
    }

    public void setLoopInterval(long interval)
    {
        mLooper.setInterval(interval);
    }

    public void addData(T data)
    {
        if (data == null)
            return;

        mListData.add(data);
        if (mListData.size() > 0)
            startLoop();
    }

    public boolean removeData(T data)
    {
        return mListData.remove(data);
    }

    private final Runnable mLoopRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            T data = null;
            if (!mListData.isEmpty())
            {
                data = mListData.get(0);
            }
            // With "a" then "b" added, every tick passes "a" until "a" is removed.
            onLoop(data);
        }
    };

    private void startLoop()
    {
        if (!mLooper.isStarted())
        {
            mLooper.start(mLoopRunnable);
        }
    }

    public final void stopLoop()
    {
        mLooper.stop();
    }

    protected abstract void onLoop(T data);
}
