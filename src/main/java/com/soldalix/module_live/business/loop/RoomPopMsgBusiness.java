/*
 * Plays floating pop messages through a fixed pool of two AnimatorViewBusiness slots, so up to two
 * animations can run at once. On each tick the head of the queue goes to the first idle slot and
 * is removed from the queue as soon as it is assigned. Any busy slots before that idle one are
 * driven forward in the same tick. The loop stops only when a tick finds every slot idle and no
 * message waiting.
 */
package com.soldalix.module_live.business.loop;

import com.soldalix.live.model.custommsg.CustomMsgPopMsg;
import com.soldalix.module_live.animator.AnimatorView;
import com.soldalix.module_live.animator.business.AnimatorViewBusiness;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放上浮普通消息动画的业务
 */
public class RoomPopMsgBusiness extends RoomLoopBusiness<CustomMsgPopMsg>
{
    private final List<AnimatorViewBusiness<CustomMsgPopMsg>> mListBusiness = new ArrayList<>();

    public RoomPopMsgBusiness(String from)
    {
        super(from);
        setLoopInterval(500);
        init(2);
    }

    private Callback getCallback()
    {
        // Unlike the other loop businesses, this one fetches the stream on every call instead of
        // caching it.
        return getStream(Callback.class);
    }

    /**
     * 初始化
     *
     * @param maxCount 同时最多只能显示多少条消息
     */
    private void init(int maxCount)
    {
        // A count of zero or less would leave no slots, so it is rejected.
        if (maxCount <= 0)
            throw new IllegalArgumentException();

        for (int i = 0; i < maxCount; i++)
        {
            mListBusiness.add(new AnimatorViewBusiness<CustomMsgPopMsg>()
            {
                @Override
                protected AnimatorView createView(CustomMsgPopMsg data)
                {
                    return getCallback().createView(data);
                }

                @Override
                protected void attachToWindow(AnimatorView view)
                {
                    getCallback().attachToWindow(view);
                }

                // Nothing to do on idle, because messages leave the queue when onLoop assigns
                // them.
                @Override
                protected void onIdle()
                {
                }
            });
        }
    }

    public void onReceiveMsg(FIMMsg msg)
    {
        if (msg.getDataType() == 2)
        {
            CustomMsgPopMsg customMsg = (CustomMsgPopMsg) msg.getData();
            addData(customMsg);
        }
    }

    @Override
    protected void onLoop(CustomMsgPopMsg model)
    {
        // Example with the first slot busy, the second idle and a message waiting: the first slot
        // is processed, then the message is removed and started on the second slot, and the method
        // returns. Slots after the one that takes a message are not processed in that tick.
        boolean isAllIdle = true;
        for (AnimatorViewBusiness<CustomMsgPopMsg> business : mListBusiness)
        {
            if (business.isIdle())
            {
                if (model != null)
                {
                    // Removing the message before it plays lets the next tick see the following
                    // message at the head.
                    removeData(model);
                    business.setData(model);
                    business.process();
                    return;
                }
            } else
            {
                isAllIdle = false;
                business.process();
            }
        }

        // This is true only if no slot was busy, and then the model must be null, because any idle
        // slot would already have taken a non-null model and returned.
        if (isAllIdle)
        {
            stopLoop();
        }
    }

    public interface Callback extends FStream
    {
        AnimatorView createView(CustomMsgPopMsg model);

        void attachToWindow(AnimatorView view);
    }
}
