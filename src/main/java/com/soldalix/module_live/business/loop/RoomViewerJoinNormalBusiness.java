/*
 * Plays plain join animations, with no configuration, for joins that pass a pro-user check, one
 * message at a time through a single AnimatorViewBusiness. The message whose view was created is
 * remembered so that onIdle can remove it from the queue. Until then the same head is offered on
 * every tick, and the busy business is only driven forward.
 */
package com.soldalix.module_live.business.loop;

import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.module_live.animator.AnimatorView;
import com.soldalix.module_live.animator.business.AnimatorViewBusiness;
import com.soldalix.module_live.model.GifConfigModel;
import com.soldalix.module_live.utils.ModuleLiveUtils;
import com.sd.lib.stream.FStream;

import java.util.List;

/**
 * 播放无动态配置的用户进场动画
 */
public class RoomViewerJoinNormalBusiness extends RoomViewerJoinBusiness
{

    private Callback mCallback;

    private final AnimatorViewBusiness<CustomMsgViewerJoin> mPlayViewerJoinBusiness = new AnimatorViewBusiness<CustomMsgViewerJoin>()
    {
        // Set when the view is created and used by onIdle to remove the finished message from the
        // queue.
        private CustomMsgViewerJoin mMsg;

        @Override
        protected AnimatorView createView(CustomMsgViewerJoin data)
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

    public RoomViewerJoinNormalBusiness(String from)
    {
        super(from);
        setLoopInterval(500);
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
        // Senders who are not pro users are rejected first, and then only joins with a null or
        // empty configuration list pass; for example, a pro user whose join has two configurations
        // is rejected here.
        if (!ModuleLiveUtils.isProUser(viewerJoinMsg.getSender()))
            return false;

        List<GifConfigModel> listConfig = viewerJoinMsg.getAnim_cfg();
        return listConfig == null || listConfig.isEmpty();
    }

    @Override
    protected void onLoop(CustomMsgViewerJoin model)
    {
        if (!mPlayViewerJoinBusiness.isIdle())
        {
            //上一个view动画未执行完
            mPlayViewerJoinBusiness.process();
            return;
        }

        if (model == null)
        {
            // An empty queue stops the loop, and addData starts it again when a new join arrives.
            stopLoop();
        } else
        {
            mPlayViewerJoinBusiness.setData(model);
            mPlayViewerJoinBusiness.process();
        }
    }

    public interface Callback extends FStream
    {
        AnimatorView createView(CustomMsgViewerJoin model);

        void attachToWindow(AnimatorView view);
    }
}
