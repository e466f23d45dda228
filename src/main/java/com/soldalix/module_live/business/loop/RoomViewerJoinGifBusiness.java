/*
 * Plays join animations, one message at a time, for viewers whose join message carries a non-empty
 * list of animation configurations. While the gif business is busy, each tick only drives it
 * forward. Once it is idle, the tick records the head of the queue as mCurrentMsg and passes that
 * message's configuration list to the business. When the business goes idle it removes mCurrentMsg
 * from the queue, so the next join reaches onLoop.
 */
package com.soldalix.module_live.business.loop;

import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.module_live.animator.AnimatorView;
import com.soldalix.module_live.animator.business.AnimatorViewBusiness;
import com.soldalix.module_live.model.GifConfigModel;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.LogUtil;

import java.util.List;

/**
 * 播放带动态配置的用户进场动画
 */
public class RoomViewerJoinGifBusiness extends RoomViewerJoinBusiness
{
    /**
     * Kept so the view factory can pair each configuration with its join message, and so onIdle
     * knows which message to remove.
     */
    private CustomMsgViewerJoin mCurrentMsg;

    private Callback mCallback;

    /**
     * 播放动态配置的业务对象
     */
    private final AnimatorViewBusiness<GifConfigModel> mPlayGifConfigBusiness = new AnimatorViewBusiness<GifConfigModel>()
    {
        @Override
        protected AnimatorView createView(GifConfigModel model)
        {
            return getCallback().createView(mCurrentMsg, model);
        }

        @Override
        protected void attachToWindow(AnimatorView view)
        {
            getCallback().attachToWindow(view);
            LogUtil.i("attachToWindow gif " + view);
        }

        @Override
        protected void onIdle()
        {
            removeData(mCurrentMsg);
            LogUtil.i("onIdle gif");
        }
    };

    public RoomViewerJoinGifBusiness(String from)
    {
        super(from);
        setLoopInterval(1000);
    }

    private Callback getCallback()
    {
        if (mCallback == null)
            mCallback = getStream(Callback.class);
        return mCallback;
    }

    @Override
    protected boolean checkMsg(CustomMsgViewerJoin viewerJoinMsg)
    {
        List<GifConfigModel> listConfig = viewerJoinMsg.getAnim_cfg();
        // Null or empty lists are rejected, which is the opposite of the check in
        // RoomViewerJoinNormalBusiness.
        return listConfig != null && listConfig.size() > 0;
    }

    @Override
    protected void onLoop(CustomMsgViewerJoin model)
    {
        // While a configuration is playing, the head passed in is the same message, still queued,
        // so it is only driven forward and not restarted.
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
            //动态配置消息
            mCurrentMsg = model;
            mPlayGifConfigBusiness.setData(model.getAnim_cfg());
            mPlayGifConfigBusiness.process();
        }
    }

    public interface Callback extends FStream
    {
        AnimatorView createView(CustomMsgViewerJoin model, GifConfigModel gifConfigModel);

        void attachToWindow(AnimatorView view);
    }
}
