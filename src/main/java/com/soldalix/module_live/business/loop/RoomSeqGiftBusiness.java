/*
 * Plays gift messages that carry either a big animation or a gif configuration, one at a time,
 * using two AnimatorViewBusiness objects that share mCurrentMsg. Each tick first drives whichever
 * business is still busy and returns. Only when both are idle does it take the head of the queue,
 * record it as mCurrentMsg, and give it to the big-animation business, or give its anim_cfg to the
 * gif business. The message stays queued until the active business goes idle and removes
 * mCurrentMsg. Views are built and attached through two callback streams, each cached separately.
 */
package com.soldalix.module_live.business.loop;

import com.soldalix.live.model.custommsg.CustomMsgGift;
import com.soldalix.module_live.animator.AnimatorView;
import com.soldalix.module_live.animator.business.AnimatorViewBusiness;
import com.soldalix.module_live.model.GifConfigModel;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.LogUtil;

public class RoomSeqGiftBusiness extends RoomLoopBusiness<CustomMsgGift>
{
    /**
     * 当前处理的消息
     */
    private CustomMsgGift mCurrentMsg;

    private BigAnimatorViewCallback mBigAnimatorViewCallback;
    private GifConfigViewCallback mGifConfigViewCallback;

    /**
     * 播放大动画的业务对象
     */
    private final AnimatorViewBusiness<CustomMsgGift> mPlayBigAnimatorBusiness = new AnimatorViewBusiness<CustomMsgGift>()
    {
        @Override
        protected AnimatorView createView(CustomMsgGift model)
        {
            return getBigAnimatorViewCallback().createView(model);
        }

        @Override
        protected void attachToWindow(AnimatorView view)
        {
            getBigAnimatorViewCallback().attachToWindow(view);
            LogUtil.i("attachToWindow big animator " + view);
        }

        @Override
        protected void onIdle()
        {
            removeData(mCurrentMsg);
            LogUtil.i("onIdle big animator");
        }
    };

    /**
     * 播放动态配置的业务对象
     */
    private final AnimatorViewBusiness<GifConfigModel> mPlayGifConfigBusiness = new AnimatorViewBusiness<GifConfigModel>()
    {
        @Override
        protected AnimatorView createView(GifConfigModel model)
        {
            // The gif business sees only GifConfigModel items, so the gift message that owns them
            // is supplied from mCurrentMsg.
            return getGifConfigViewCallback().createView(mCurrentMsg, model);
        }

        @Override
        protected void attachToWindow(AnimatorView view)
        {
            getGifConfigViewCallback().attachToWindow(view);
            LogUtil.i("attachToWindow gif " + view);
        }

        @Override
        protected void onIdle()
        {
            removeData(mCurrentMsg);
            LogUtil.i("onIdle gif");
        }
    };

    public RoomSeqGiftBusiness(String from)
    {
        super(from);
        setLoopInterval(1000);
    }

    /**
     * Each callback proxy is fetched from the stream on first use and reused afterwards.
     */
    private BigAnimatorViewCallback getBigAnimatorViewCallback()
    {
        if (mBigAnimatorViewCallback == null)
            mBigAnimatorViewCallback = getStream(BigAnimatorViewCallback.class);
        return mBigAnimatorViewCallback;
    }

    private GifConfigViewCallback getGifConfigViewCallback()
    {
        if (mGifConfigViewCallback == null)
            mGifConfigViewCallback = getStream(GifConfigViewCallback.class);
        return mGifConfigViewCallback;
    }

    public void onReceiveMsg(FIMMsg msg)
    {
        // Only data type 1 is considered, and of those only gifts flagged as gif or animator are
        // queued; other gifts are ignored here.
        if (msg.getDataType() == 1)
        {
            CustomMsgGift customMsg = (CustomMsgGift) msg.getData();
            if (customMsg.isGif() || customMsg.isAnimator())
                addData(customMsg);
        }
    }

    @Override
    protected void onLoop(CustomMsgGift model)
    {
        // A new message starts only when both businesses are idle, and it starts only one of them,
        // so at most one is busy at a time.
        if (!mPlayBigAnimatorBusiness.isIdle())
        {
            //当前大动画正在播放
            mPlayBigAnimatorBusiness.process();
            return;
        }

        if (!mPlayGifConfigBusiness.isIdle())
        {
            //当前Gif正在播放
            mPlayGifConfigBusiness.process();
            return;
        }

        if (model == null)
        {
            //没有需要处理的消息
            stopLoop();
        } else
        {
            // A message flagged as both animator and gif plays as a big animation, because
            // isAnimator is checked first.
            if (model.isAnimator())
            {
                //大动画消息
                mCurrentMsg = model;
                mPlayBigAnimatorBusiness.setData(model);
                mPlayBigAnimatorBusiness.process();
            } else if (model.isGif())
            {
                //动态配置消息
                mCurrentMsg = model;
                // The gif business is given the message's anim_cfg value rather than the message
                // itself.
                mPlayGifConfigBusiness.setData(model.getAnim_cfg());
                mPlayGifConfigBusiness.process();
            }
        }
    }

    public interface BigAnimatorViewCallback extends FStream
    {
        AnimatorView createView(CustomMsgGift model);

        void attachToWindow(AnimatorView view);
    }

    public interface GifConfigViewCallback extends FStream
    {
        /**
         * Receives the gift message together with each gif configuration, so the view can use
         * both.
         */
        AnimatorView createView(CustomMsgGift customMsgGift, GifConfigModel model);

        void attachToWindow(AnimatorView view);
    }
}
