/*
 * Drives the viewer side of a live room. When room info arrives, it pushes the creator-away state,
 * link-mic button visibility and daily task display to callback streams. Group messages of data
 * type 10 or 11 flip the away state again. It builds the viewer join message from room info and
 * the stored user, and gates joining behind a flag. A successful share both posts a chat notice to
 * the group and requests a share reward, whose response goes to a callback stream. The nested
 * FStream interfaces, reached through getStream, carry these results to whoever handles them.
 */
package com.soldalix.module_live.business;

import android.app.Activity;

import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.live.model.custommsg.CustomMsgLiveMsg;
import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.log.ViewerLogger;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.common.LiveInterface;
import com.soldalix.module_live.model.User_shareResponse;
import com.soldalix.module_live.utils.ModuleLiveUtils;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMResultCallback;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class RoomViewerBusiness extends RoomBusiness
{
    /**
     * Defaults to true; while false, joinRoom sends nothing to ViewerJoinRoomCallback.
     */
    private boolean mCanJoinRoom = true;

    public RoomViewerBusiness(String roomId)
    {
        super(roomId);
        FLogger.get(ViewerLogger.class).info("business created:" + this);
    }

    public void setCanJoinRoom(boolean canJoinRoom)
    {
        mCanJoinRoom = canJoinRoom;
    }

    @Override
    protected void onRequestRoomInfoResult(Video_get_videoResponse response)
    {
        super.onRequestRoomInfoResult(response);
        // Only an ok response updates the three viewer displays; a failed one leaves them as they
        // were.
        if (response.isOk())
        {
            // 绑定主播离开
            bindShowCreatorLeave(response);

            // 是否显示请求连麦按钮
            getStream(ShowApplyLinkMicCallback.class).bsViewerShowApplyLinkMic(response.getHas_lianmai() == 1);

            // 是否显示每日任务
            getStream(ShowDailyTaskCallback.class).bsViewerShowDailyTask(response.getOpen_daily_task() == 1, response.getDaily_task_icon());
        }
    }

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        super.onReceiveMsg(msg);

        // Only data types 10 and 11 get viewer handling here; every other type gets just the base
        // handling above.
        switch (msg.getDataType())
        {
            // 主播离开
            case 10:
                getStream(ShowCreatorLeaveCallback.class).bsViewerShowCreatorLeave(true);
                break;

            // 主播回来
            case 11:
                getStream(ShowCreatorLeaveCallback.class).bsViewerShowCreatorLeave(false);
                break;
        }
    }

    @Override
    protected FLogger getLogger()
    {
        return FLogger.get(ViewerLogger.class);
    }

    private void bindShowCreatorLeave(Video_get_videoResponse response)
    {
        final ShowCreatorLeaveCallback callback = getStream(ShowCreatorLeaveCallback.class);
        // online_status is read only when live_in is 1. For example, live_in 1 with online_status
        // 0 shows the leave state, while live_in 0 hides it whatever online_status holds.
        if (response.getLive_in() == 1)
        {
            final boolean show = response.getOnline_status() == 0;// 主播的直播状态，1:主播在直播过程中，0:主播离开
            callback.bsViewerShowCreatorLeave(show);
        } else
        {
            callback.bsViewerShowCreatorLeave(false);
        }
    }

    /**
     * 是否是PC主播创建的直播间
     *
     * @return
     */
    public boolean isPCCreate()
    {
        final Video_get_videoResponse response = getRoomInfo();
        // Without room info, the room counts as not PC-created.
        if (response == null)
            return false;

        return response.getCreate_type() == 1;
    }

    /**
     * 创建观众进场消息
     *
     * @return
     */
    public CustomMsgViewerJoin createCustomMsgViewerJoin()
    {
        // Returns null without room info or a stored user. If the room info carries a
        // user_vehicle, that object is returned with join type 1. Otherwise a bare message
        // carrying sort_num is built, unless join_room_prompt is 0 and the user is not pro. For
        // example, prompt 0 with a non-pro user gives null.
        final Video_get_videoResponse roomInfo = getRoomInfo();
        if (roomInfo == null)
            return null;

        final UserModel userModel = UserModelDao.query();
        if (userModel == null)
            return null;

        final CustomMsgViewerJoin user_vehicle = roomInfo.getUser_vehicle();
        if (user_vehicle == null)
        {
            if (roomInfo.getJoin_room_prompt() == 0 && !ModuleLiveUtils.isProUser(userModel))
                return null;

            final CustomMsgViewerJoin msg = new CustomMsgViewerJoin();
            msg.setSortNumber(roomInfo.getSort_num());
            return msg;
        } else
        {
            user_vehicle.setJoin_type(1);
            return user_vehicle;
        }
    }

    /**
     * 加入房间
     */
    public void joinRoom()
    {
        if (mCanJoinRoom)
            getStream(ViewerJoinRoomCallback.class).bsViewerJoinRoom();
    }

    /**
     * 退出房间
     *
     * @param force
     */
    public void quitRoom(boolean force)
    {
        // force is passed through unchanged for the callback to interpret.
        getStream(ViewerQuitRoomCallback.class).bsViewerQuitRoom(force);
    }

    /**
     * 打开分享面板
     */
    public void openShare(final Activity activity)
    {
        // Only onResult acts: it posts the share notice, then requests the reward with the media's
        // toString as the channel. Start, error and cancel are ignored.
        super.openShare(activity, new UMShareListener()
        {
            @Override
            public void onStart(SHARE_MEDIA media)
            {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media)
            {
                sendShareSuccessMsg();
                requestShareReward(share_media.toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable)
            {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media)
            {

            }
        });
    }

    /**
     * 发送分享成功消息
     */
    private void sendShareSuccessMsg()
    {
        final UserModel userModel = UserModelDao.query();
        // Without a stored user, no notice is sent.
        if (userModel == null)
            return;

        // The group id comes from LiveInfo, not from this business.
        final String groupId = LiveInfo.get().getGroupId();

        final CustomMsgLiveMsg msg = new CustomMsgLiveMsg();
        msg.setDesc(userModel.getNick_name() + " 分享了主播");
        FIMManager.getInstance().sendMsgGroup(groupId, msg, new FIMResultCallback<FIMMsg>()
        {
            @Override
            public void onSuccess(FIMMsg data)
            {
                // Feeding the sent message back through notifyReceiveMsg makes this client handle
                // its own notice as a received message.
                data.notifyReceiveMsg();
            }

            @Override
            public void onError(int code, String desc)
            {

            }
        });
    }

    /**
     * 请求分享奖励
     *
     * @param channel
     */
    private void requestShareReward(String channel)
    {
        // The callback stream is told in onFinish rather than onSuccess, and it gets whatever
        // getActModel returns.
        LiveInterface.requestShareReward(getRoomId(), channel, new AppRequestCallback<User_shareResponse>()
        {
            @Override
            public void onFinish()
            {
                super.onFinish();
                getStream(RequestShareRewardCallback.class).bsViewerRequestShareRewardComplete(getActModel());
            }

            @Override
            public void onSuccess()
            {

            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Paired with the creation log in the constructor, so each instance's lifetime can be
        // traced.
        FLogger.get(ViewerLogger.class).info("business destroyed:" + this);
    }

    //------------ callback start ------------

    /**
     * 显示请求连麦命令回调
     */
    public interface ShowApplyLinkMicCallback extends FStream
    {
        void bsViewerShowApplyLinkMic(boolean show);
    }

    /**
     * 显示每日任务命令回调
     */
    public interface ShowDailyTaskCallback extends FStream
    {
        void bsViewerShowDailyTask(boolean show, String imgUrl);
    }

    /**
     * 显示主播离开的回调
     */
    public interface ShowCreatorLeaveCallback extends FStream
    {
        /**
         * leave true asks for the creator-away state to be shown, false asks for it to be hidden.
         */
        void bsViewerShowCreatorLeave(boolean leave);
    }

    /**
     * 观众加入房间的回调
     */
    public interface ViewerJoinRoomCallback extends FStream
    {
        void bsViewerJoinRoom();
    }

    /**
     * 观众退出房间的回调
     */
    public interface ViewerQuitRoomCallback extends FStream
    {
        void bsViewerQuitRoom(boolean force);
    }

    /**
     * 请求分享奖励的回调
     */
    public interface RequestShareRewardCallback extends FStream
    {
        void bsViewerRequestShareRewardComplete(User_shareResponse response);
    }

    //------------ callback end ------------
}
