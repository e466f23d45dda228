/*
 * Keeps a list of pending items and, while the looper runs, hands the first item to the subclass's
 * onLoop on every tick. addData appends an item and starts the looper if it is not already
 * running. Subclasses decide when an item leaves the list through removeData, and when to halt
 * through stopLoop, usually when onLoop receives null. Destroying the business stops the looper.
 */
package com.soldalix.module_live.business.loop;

import com.sd.lib.looper.FLooper;
import com.sd.lib.looper.impl.FSimpleLooper;
import com.sd.libcore.business.FBusiness;
import com.sd.libcore.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class RoomLoopBusiness<T> extends FBusiness
{
    /**
     * 收到的消息列表
     */
    private final List<T> mListData = new ArrayList<>();

    /**
     * 循环播放
     */
    private final FLooper mLooper = new FSimpleLooper();

    public RoomLoopBusiness(String from)
    {
        super(from);
        // Only logs start and stop transitions, tagged with this instance.
        mLooper.setOnStateChangeCallback(new FLooper.OnStateChangeCallback()
        {
            @Override
            public void onStateChanged(boolean started)
            {
                LogUtil.i("onStateChanged:" + started + " " + RoomLoopBusiness.this);
            }
        });
    }

    /**
     * 设置循环间隔
     */
    public void setLoopInterval(long delayed)
    {
        mLooper.setInterval(delayed);
    }

    /**
     * 添加业务数据
     */
    public void addData(T model)
    {
        // Null items are dropped, so onLoop receives null only when the list is empty.
        if (model == null)
            return;

        mListData.add(model);
        if (mListData.size() > 0)
        {
            startLoop();
        }
    }

    /**
     * 移除业务数据
     */
    public boolean removeData(T model)
    {
        // List.remove(Object) removes the first equal element and returns false if none is found,
        // for example when the item was already removed.
        return mListData.remove(model);
    }

    private final Runnable mLoopRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Reads the head without removing it, so the same item comes back on every tick until
            // a subclass removes it; an empty list yields null.
            T model = null;
            if (!mListData.isEmpty())
            {
                model = mListData.get(0);
            }
            onLoop(model);
        }
    };

    private void startLoop()
    {
        // Keeps the looper from being restarted when items arrive while it is already running.
        if (!mLooper.isStarted())
        {
            mLooper.start(mLoopRunnable);
        }
    }

    /**
     * 停止循环
     */
    protected final void stopLoop()
    {
        mLooper.stop();
    }

    /**
     * 子类实现元素播放
     * <p>
     * 如果没有需要处理的元素，则停止循环{@link #stopLoop()}，下次Business的元素队列有元素时，循环会自动开启
     */
    protected abstract void onLoop(T model);

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        stopLoop();
    }
}
