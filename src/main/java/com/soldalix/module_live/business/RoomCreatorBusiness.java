/*
 * Extends the shared room logic with the creator's side of a live broadcast. After room info loads
 * successfully, it starts a repeating heartbeat, asks listeners to share to a third party when the
 * response names a share type, and reports whether to show the daily task. Each heartbeat pulls
 * data from a stream, sends it to the server and passes the reply on. It reports live state
 * changes (failed, created, left, back) to the server, and stops the heartbeat when the stop-live
 * message arrives or when the business is destroyed. Plugin and end-video requests forward their
 * responses to the matching stream interfaces.
 */
package com.soldalix.module_live.business;

import android.text.TextUtils;

import com.soldalix.live.event.ECreateLiveSuccess;
import com.soldalix.live.model.ShareModel;
import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.log.CreatorLogger;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.module_live.common.LiveInterface;
import com.soldalix.module_live.model.App_plugin_initResponse;
import com.soldalix.module_live.model.App_plugin_statusResponse;
import com.soldalix.module_live.model.CreatorHeartbeatData;
import com.soldalix.module_live.model.PluginModel;
import com.soldalix.module_live.model.Video_end_videoResponse;
import com.soldalix.module_live.model.Video_monitorResponse;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.log.FLogger;
import com.sd.lib.looper.FLooper;
import com.sd.lib.looper.impl.FSimpleLooper;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.LogUtil;

import java.util.UUID;

public class RoomCreatorBusiness extends RoomBusiness
{
    private final FLooper mHeartbeatLooper = new FSimpleLooper();

    public RoomCreatorBusiness(String data)
    {
        super(data);
        FLogger.get(CreatorLogger.class).info("business created:" + RoomCreatorBusiness.this);
    }

    @Override
    protected void onRequestRoomInfoResult(Video_get_videoResponse response)
    {
        // The base class runs first, so viewer, ticket and quality callbacks fire before the
        // heartbeat starts. The base method returns silently on failure, so isOk is checked again
        // here.
        super.onRequestRoomInfoResult(response);

        if (!response.isOk())
            return;

        // 开始心跳
        startHeartbeat();

        final String type = response.getShare_type();
        final ShareModel share = response.getShare();
        // Listeners are asked to share only when both a share type and a share model are present.
        if (!TextUtils.isEmpty(type) && share != null)
            getStream(CreatorShareToThirdPartyCallback.class).bsCreatorShareToThirdParty(type, share);

        // 显示每日任务
        getStream(ShowDailyTaskCallback.class).bsViewerShowDailyTask(response.getOpen_daily_task() == 1, response.getDaily_task_icon());
    }

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        // The base class handles the ticket and viewer messages first; this override adds only the
        // stop-live handling.
        super.onReceiveMsg(msg);

        final int type = msg.getDataType();
        // 直播结束消息
        if (17 == type)
        {
            FLogger.get(CreatorLogger.class).info("quitRoom receive MSG_STOP_LIVE");
            // 直播结束
            quitRoom(false);
        }
    }

    @Override
    protected FLogger getLogger()
    {
        return FLogger.get(CreatorLogger.class);
    }

    // ---------- heartbeat start ----------

    /**
     * 开始心跳
     */
    private void startHeartbeat()
    {
        final InitActModel model = InitActModelDao.query();
        // The server-configured interval is given in seconds. For example, 3 gives 3000 ms; a
        // missing init model or a non-positive value falls back to 5000 ms.
        long time = model != null ? (model.getMonitor_second() * 1000L) : 0;
        if (time <= 0)
            time = 5000;

        mHeartbeatLooper.setInterval(time);
        mHeartbeatLooper.start(mHeartbeatRunnable);
    }

    private void stopHeartbeat()
    {
        mHeartbeatLooper.stop();
    }

    private final Runnable mHeartbeatRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Heartbeat data may be null; it is logged only when present but is still sent either
            // way.
            final CreatorHeartbeatData data = getStream(GetCreatorHeartbeatDataCallback.class).bsCreatorGetHeartbeatData();
            if (data != null)
                LogUtil.i("Heartbeat data:" + data.toString());

            // A fresh UUID for each heartbeat ties the request log line to its success or error
            // line.
            final String tag = UUID.randomUUID().toString();
            FLogger.get(CreatorLogger.class).info("requestHeartbeat " + tag);

            //发送心跳
            LiveInterface.requestHeartbeat(data, new AppRequestCallback<Video_monitorResponse>()
            {
                @Override
                public void onSuccess()
                {
                    FLogger.get(CreatorLogger.class).info("requestHeartbeat onSuccess status:" + getActModel().getStatus() + " " + tag);
                    getStream(RequestHeartbeatCallback.class).bsCreatorRequestHeartbeatComplete(getActModel());
                }

                @Override
                public void onError(Exception e)
                {
                    super.onError(e);
                    FLogger.get(CreatorLogger.class).severe("requestHeartbeat onError:" + e + " " + tag);
                }
            });
        }
    };

    public void quitRoom(boolean isError)
    {
        // The heartbeat stops before listeners are told, so no further heartbeat is scheduled
        // while the room shuts down.
        stopHeartbeat();
        getStream(CreatorQuitRoomCallback.class).bsCreatorQuitRoom(isError);
    }

    // ---------- heartbeat end ----------

    /**
     * 创建直播失败，上报一下
     */
    public void requestCreateLiveFailed()
    {
        // 0为创建直播失败
        final int state = 0;
        LiveInterface.requestUpdateLiveState(getRoomId(), null, state, null);
    }

    /**
     * 创建直播成功
     */
    public void requestCreateLiveSuccess(String groupId)
    {
        final int state = 1;
        // Only the success report carries the IM group id; the other state reports pass null.
        LiveInterface.requestUpdateLiveState(getRoomId(), groupId, state, null);

        ECreateLiveSuccess event = new ECreateLiveSuccess();
        // Posted on the default event bus so that code outside the stream listeners learns the
        // live was created.
        FEventBus.getDefault().post(event);
    }

    public void notifyCreatorLeave()
    {
        // 2为主播离开
        final int state = 2;
        LiveInterface.requestUpdateLiveState(getRoomId(), null, state, null);
        // The server is told first, then local listeners are notified; the same order applies to
        // the comeback report.
        getStream(CreatorStateCallback.class).bsCreatorStateLeave();
    }

    public void notifyCreatorComeback()
    {
        // 3为主播回来
        final int state = 3;
        LiveInterface.requestUpdateLiveState(getRoomId(), null, state, null);
        getStream(CreatorStateCallback.class).bsCreatorStateComeback();
    }

    /**
     * 请求主播插件
     */
    public void requestCreatorPlugin()
    {
        LiveInterface.requestInitPlugin(new AppRequestCallback<App_plugin_initResponse>()
        {
            @Override
            public void onSuccess()
            {
                getStream(RequestCreatorPluginCallback.class).bsCreatorRequestCreatorPluginComplete(getActModel());
            }
        });
    }

    /**
     * 请求插件状态
     *
     * @param model
     */
    public void requestPluginState(final PluginModel model)
    {
        // The plugin model is captured so its callback can say which plugin the status belongs to.
        LiveInterface.requestPlugin_status(model.getId(), new AppRequestCallback<App_plugin_statusResponse>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                // The progress shown in onStart is hidden in onFinish, which also runs after
                // failures.
                getProgress().bsShowProgress("");
            }

            @Override
            public void onSuccess()
            {
                getStream(RequestPluginStateCallback.class).bsCreatorRequestPluginStateComplete(model, getActModel());
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                getProgress().bsHideProgress();
            }
        });
    }

    /**
     * 请求结束视频
     */
    public void requestEndVideo()
    {
        // Tags the request so its start and result log lines can be matched.
        final String tag = UUID.randomUUID().toString();
        FLogger.get(CreatorLogger.class).info("requestEndVideo " + tag);
        LiveInterface.requestEndVideo(getRoomId(), new AppRequestCallback<Video_end_videoResponse>()
        {
            @Override
            public void onSuccess()
            {
                FLogger.get(CreatorLogger.class).info("requestEndVideo onSuccess status:" + getActModel().getStatus() + " " + tag);
                getStream(RequestEndVideoCallback.class).bsCreatorRequestEndVideoComplete(getActModel());
            }

            @Override
            public void onError(Exception e)
            {
                super.onError(e);
                FLogger.get(CreatorLogger.class).info("requestEndVideo onError:" + e + " " + tag);
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The super call stops the quality looper and the IM callback; the heartbeat looper
        // belongs to this class and is stopped here.
        stopHeartbeat();
        FLogger.get(CreatorLogger.class).info("business destroyed:" + RoomCreatorBusiness.this);
    }

    /**
     * 回调心跳数据
     */
    public interface GetCreatorHeartbeatDataCallback extends FStream
    {
        CreatorHeartbeatData bsCreatorGetHeartbeatData();
    }

    /**
     * 回调心跳
     */
    public interface RequestHeartbeatCallback extends FStream
    {
        void bsCreatorRequestHeartbeatComplete(Video_monitorResponse response);
    }

    /**
     * 回调请求主播插件
     */
    public interface RequestCreatorPluginCallback extends FStream
    {
        void bsCreatorRequestCreatorPluginComplete(App_plugin_initResponse response);
    }

    /**
     * 回调请求插件状态
     */
    public interface RequestPluginStateCallback extends FStream
    {
        void bsCreatorRequestPluginStateComplete(PluginModel model, App_plugin_statusResponse response);
    }

    /**
     * 回调结束视频
     */
    public interface RequestEndVideoCallback extends FStream
    {
        void bsCreatorRequestEndVideoComplete(Video_end_videoResponse response);
    }

    /**
     * 退出房间回调
     */
    public interface CreatorQuitRoomCallback extends FStream
    {
        void bsCreatorQuitRoom(boolean isError);
    }

    public interface CreatorShareToThirdPartyCallback extends FStream
    {
        void bsCreatorShareToThirdParty(String type, ShareModel share);
    }

    public interface CreatorStateCallback extends FStream
    {
        void bsCreatorStateLeave();

        void bsCreatorStateComeback();
    }

    /**
     * 显示每日任务
     */
    public interface ShowDailyTaskCallback extends FStream
    {
        void bsViewerShowDailyTask(boolean show, String icon);
    }
}
