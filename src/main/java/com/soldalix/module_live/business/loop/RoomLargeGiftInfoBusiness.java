/*
 * Queues large-gift messages and plays them one at a time through a single AnimatorViewBusiness,
 * whose views are created and attached by a Callback stream. The base looper calls onLoop on each
 * tick with the head of the queue. A message stays queued while its animation runs and is removed
 * only in onIdle, so the next message reaches onLoop only after that.
 */
package com.soldalix.module_live.business.loop;

import com.soldalix.live.model.custommsg.CustomMsgLargeGift;
import com.soldalix.module_live.animator.AnimatorView;
import com.soldalix.module_live.animator.business.AnimatorViewBusiness;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;

/**
 * 播放礼物飘屏的业务类
 */
public class RoomLargeGiftInfoBusiness extends RoomLoopBusiness<CustomMsgLargeGift>
{
    private final AnimatorViewBusiness<CustomMsgLargeGift> mAnimatorViewBusiness = new AnimatorViewBusiness<CustomMsgLargeGift>()
    {
        // Remembers the message whose view was last created, so that onIdle removes that exact
        // message from the queue.
        private CustomMsgLargeGift mMsg;

        @Override
        protected AnimatorView createView(CustomMsgLargeGift data)
        {
            mMsg = data;
            return getCallback().createView(data);
        }

        @Override
        protected void attachToWindow(AnimatorView view)
        {
            getCallback().attachToWindow(view);
        }

        @Override
        protected void onIdle()
        {
            removeData(mMsg);
        }
    };

    private Callback mCallback;

    public RoomLargeGiftInfoBusiness(String from)
    {
        super(from);
        setLoopInterval(500);
    }

    private Callback getCallback()
    {
        // The stream proxy is looked up on first use and cached for later calls.
        if (mCallback == null)
            mCallback = getStream(Callback.class);
        return mCallback;
    }

    public void onReceiveMsg(FIMMsg msg)
    {
        // Only data type 50 is queued, and its payload is cast directly, so such a message must
        // carry a CustomMsgLargeGift.
        if (msg.getDataType() == 50)
        {
            CustomMsgLargeGift customMsg = (CustomMsgLargeGift) msg.getData();
            addData(customMsg);
        }
    }

    @Override
    protected void onLoop(CustomMsgLargeGift model)
    {
        // While the previous animation is busy, the head passed in is the message still playing,
        // so each tick only drives it forward and does not start it again.
        if (!mAnimatorViewBusiness.isIdle())
        {
            //上一个view动画未执行完
            mAnimatorViewBusiness.process();
            return;
        }

        if (model == null)
        {
            // An empty queue ends the loop, and the next addData starts it again.
            stopLoop();
        } else
        {
            mAnimatorViewBusiness.setData(model);
            mAnimatorViewBusiness.process();
        }
    }

    public interface Callback extends FStream
    {
        AnimatorView createView(CustomMsgLargeGift model);

        void attachToWindow(AnimatorView view);
    }
}
