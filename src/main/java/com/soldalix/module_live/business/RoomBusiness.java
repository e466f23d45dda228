/*
 * Keeps the live room's shared state: room info, room id, viewer count and list, and the creator's
 * ticket total. Subclasses supply the logger. requestRoomInfo loads the room, stores the result in
 * LiveInfo and in this object, and then fans the data out to FStream callback interfaces, which
 * the UI implements. IM messages registered in the constructor then keep the ticket total, the
 * viewer count and the viewer list current. Room state must be stored before the result is bound,
 * because the binding steps read it back through getRoomInfo and LiveInfo. onDestroy unregisters
 * the IM callback and stops the quality looper.
 */
package com.soldalix.module_live.business;

import android.app.Activity;
import android.content.res.Resources;

import com.soldalix.live.R;
import com.soldalix.live.model.ShareModel;
import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.live.model.custommsg.CustomMsgData;
import com.soldalix.live.model.custommsg.CustomMsgGift;
import com.soldalix.live.model.custommsg.CustomMsgPopMsg;
import com.soldalix.live.model.custommsg.CustomMsgRedEnvelope;
import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.live.model.custommsg.CustomMsgViewerQuit;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module.umeng.share.action.FShareActionUrl;
import com.soldalix.module.umeng.share.common.UmengShareManager;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.common.LiveInterface;
import com.soldalix.module_live.model.LiveQualityData;
import com.soldalix.module_live.model.LiveViewerListModel;
import com.soldalix.module_live.model.RoomUserModel;
import com.sd.lib.context.FContext;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMMsgCallback;
import com.sd.lib.im.conversation.FIMConversationType;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.log.FLogger;
import com.sd.lib.looper.FLooper;
import com.sd.lib.looper.impl.FSimpleLooper;
import com.sd.lib.stream.FStream;
import com.sd.libcore.business.FBusiness;
import com.sd.libcore.utils.LogUtil;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class RoomBusiness extends FBusiness implements FIMMsgCallback
{
    /** 直播间房间信息 */
    private Video_get_videoResponse mRoomInfo;
    /** 房间号 */
    private int mRoomId;

    /** 观众数量 */
    private int mViewerCount;
    /** 观众列表 */
    private final List<UserModel> mListViewer = new ArrayList<>();
    /** 观众列表最后更新时间，只更新最新的一份观众列表 */
    private long mLastViewerListTime;

    /** 钻票 */
    private long mTicketCount;

    /**
     * Ticks once a second to push live quality data, and only runs when the show_live_sdk_info
     * resource is true.
     */
    private final FLooper mLiveQualityLooper = new FSimpleLooper();
    private final GetLiveQualityDataCallback mGetLiveQualityDataCallback;
    private final LiveQualityDataCallback mLiveQualityDataCallback;

    public RoomBusiness(String data)
    {
        super(data);
        FIMManager.getInstance().addMsgCallback(this);

        // Both quality streams are fetched once here so that each looper tick reuses them instead
        // of looking them up again.
        mGetLiveQualityDataCallback = getStream(GetLiveQualityDataCallback.class);
        mLiveQualityDataCallback = getStream(LiveQualityDataCallback.class);
    }

    public Video_get_videoResponse getRoomInfo()
    {
        return mRoomInfo;
    }

    public int getRoomId()
    {
        return mRoomId;
    }

    public int getViewerCount()
    {
        return mViewerCount;
    }

    public long getTicketCount()
    {
        return mTicketCount;
    }

    public void setRoomId(int roomId)
    {
        mRoomId = roomId;
    }

    private void setViewerCount(int count)
    {
        // Negative counts are clamped to zero before listeners are told.
        mViewerCount = (count < 0) ? 0 : count;
        getStream(ViewerNumberChangeCallback.class).bsViewerNumberChanged(mViewerCount);
    }

    /**
     * The stored total only ever rises, so a late message carrying an older, smaller total cannot
     * roll the display back; listeners are notified even when the value is unchanged. For example,
     * with a stored 500, setTicketCount(300) keeps 500 but still reports 500.
     */
    public void setTicketCount(long count)
    {
        if (count < 0)
            count = 0;

        if (count > mTicketCount)
        {
            final long old = mTicketCount;
            mTicketCount = count;
            getLogger().info("setTicketCount:" + old + " -> " + mTicketCount);
        }

        getStream(TicketNumberChangeCallback.class).bsTicketNumberChanged(mTicketCount);
    }

    /**
     * Resets to zero so that the next setTicketCount can accept a value lower than the old total.
     */
    private void clearTicket()
    {
        mTicketCount = 0;
        getLogger().info("clearTicket");
        getStream(TicketNumberChangeCallback.class).bsTicketNumberChanged(mTicketCount);
    }

    // ---------- request room info start ----------

    /**
     * 请求房间信息
     */
    public void requestRoomInfo()
    {
        // The second argument is 1 for playback and 0 for live.
        LiveInterface.requestRoomInfo(mRoomId,
                LiveInfo.get().isPlayback() ? 1 : 0, LiveInfo.get().getPrivateKey(),
                new AppRequestCallback<Video_get_videoResponse>()
                {
                    @Override
                    public void onSuccess()
                    {
                        final Video_get_videoResponse response = getActModel();
                        // LiveInfo and mRoomInfo are updated only for an ok response; on a failed
                        // one they keep their previous values.
                        if (response.isOk())
                        {
                            LiveInfo.get().setRoomInfo(response);
                            LiveInfo.get().setCreatorId(response.getUser_id());

                            // GroupId
                            LiveInfo.get().setGroupId(response.getGroup_id());
                            // isPrivate
                            LiveInfo.get().setPrivate(response.getIs_private() == 1);

                            mRoomInfo = response;
                        }

                        // Called for both ok and failed responses; onRequestRoomInfoResult returns
                        // early itself when the response is not ok.
                        onRequestRoomInfoResult(response);
                        getStream(RequestRoomInfoCallback.class).bsRequestRoomInfoComplete(response);
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        super.onError(e);
                        getStream(RequestRoomInfoErrorCallback.class).bsRequestRoomInfoError();
                    }
                });
    }

    /**
     * 请求房间信息成功回调
     *
     * @param response
     */
    protected void onRequestRoomInfoResult(Video_get_videoResponse response)
    {
        // Subclasses rely on this early return as well and check isOk again after calling super.
        if (!response.isOk())
            return;

        // 主播信息
        final RoomUserModel podcastInfoModel = response.getPodcast();
        if (podcastInfoModel != null)
        {
            final UserModel userModel = podcastInfoModel.getUser();
            if (userModel != null)
            {
                getStream(CreatorInfoCallback.class).bsCreatorInfo(userModel);

                // 清零
                clearTicket();
                final long ticket = userModel.getTicket();
                getLogger().info("setTicketCount from room info count:" + ticket);
                // 设置钻票数量
                setTicketCount(ticket);
            }
        }

        // 观看人数
        setViewerCount(response.getViewer_num());
        // 观看人列表
        bindViewerList(response.getViewer());
        // 显示主播或观众管理界面
        bindShowPrivateAdminUI(response);
        // 显示分享
        bindShowShare(response);

        // 开始轮训直播质量信息
        startLiveQualityLooper();
    }

    private void bindShowShare(Video_get_videoResponse response)
    {
        final boolean isPrivate = LiveInfo.get().isPrivate();
        // Sharing is offered only for public rooms, and only when the share manager reports
        // sharing as enabled.
        getStream(ShowShareCallback.class).bsShowShare(!isPrivate && UmengShareManager.isShareEnable());
    }

    private void bindShowPrivateAdminUI(Video_get_videoResponse response)
    {
        final ShowPrivateAdminUICallback stream = getStream(ShowPrivateAdminUICallback.class);

        final boolean isCreator = LiveInfo.get().isCreator();
        final boolean isPrivate = LiveInfo.get().isPrivate();

        if (isCreator)
        {
            // 是主播，显示直播间管理
            stream.bsShowPrivateAdminUI(isPrivate);
        } else
        {
            // 不是主播
            if (isPrivate)
            {
                // 是私密直播间，直播间管理取决于是否有管理员权限
                final boolean hasAdmin = response.getPodcast().getHas_admin() == 1;
                stream.bsShowPrivateAdminUI(hasAdmin);
            } else
            {
                // 不是私密直播间，不显示直播间管理
                stream.bsShowPrivateAdminUI(false);
            }
        }
    }

    /**
     * 绑定观众列表数据
     */
    private void bindViewerList(LiveViewerListModel model)
    {
        // A null list model leaves both the count and the list unchanged.
        if (model == null)
            return;

        setViewerCount(model.getWatch_number());
        setViewerList(model.getList());
    }

    /**
     * 设置观众列表数据
     *
     * @param list
     */
    private void setViewerList(List<UserModel> list)
    {
        mListViewer.clear();
        if (list != null)
            mListViewer.addAll(list);

        // Runs on the stored copy, not on the caller's list.
        removeCreatorIfNeed(mListViewer);

        getStream(ViewerListCallback.class).bsViewerList(mListViewer);
    }

    /**
     * 当前正在直播时，从观众列表中移除主播
     *
     * @param list
     */
    private void removeCreatorIfNeed(List<UserModel> list)
    {
        final Video_get_videoResponse roomInfo = getRoomInfo();
        if (roomInfo == null)
            return;

        // The creator is removed only while live_in is 1, so a finished or playback room keeps the
        // full list.
        if (roomInfo.getLive_in() != 1)
            return;

        final String creatorUserId = roomInfo.getPodcast().getUser().getUser_id();
        final Iterator<UserModel> iterator = list.iterator();
        while (iterator.hasNext())
        {
            // Matches on user id and removes the first match only.
            if (iterator.next().getUser_id().equals(creatorUserId))
            {
                iterator.remove();
                break;
            }
        }
    }
    // ---------- request room info end ----------

    private void startLiveQualityLooper()
    {
        final Resources res = FContext.get().getResources();
        final boolean show = res.getBoolean(R.bool.show_live_sdk_info);
        if (!show)
            return;

        // Interval is in milliseconds; each tick pulls data from one stream and pushes it to the
        // other.
        mLiveQualityLooper.setInterval(1000);
        mLiveQualityLooper.start(new Runnable()
        {
            @Override
            public void run()
            {
                mLiveQualityDataCallback.bsLiveQualityData(getLiveQualityData());
            }
        });
    }

    public LiveQualityData getLiveQualityData()
    {
        // Delegates to whichever component implements GetLiveQualityDataCallback.
        return mGetLiveQualityDataCallback.bsGetLiveQualityData();
    }

    /**
     * 打开分享
     *
     * @param activity
     * @param listener
     */
    public void openShare(Activity activity, UMShareListener listener)
    {
        // Reads the room info kept in LiveInfo rather than mRoomInfo, and returns silently when
        // there is no room info or share model.
        final Video_get_videoResponse roomInfo = LiveInfo.get().getRoomInfo();
        if (roomInfo == null)
            return;

        final ShareModel shareModel = roomInfo.getShare();
        if (shareModel == null)
            return;

        final String shareTitle = shareModel.getShare_title();
        final String shareDesc = shareModel.getShare_content();
        final String shareThumb = shareModel.getShare_imageUrl();
        final String url = shareModel.getShare_url();

        new FShareActionUrl.Builder(activity)
                .setTitle(shareTitle)
                .setDescription(shareDesc)
                .setThumb(shareThumb)
                .setUrl(url)
                .build()
                .openShare(listener);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Undoes the registration made in the constructor so that this business stops receiving IM
        // messages.
        FIMManager.getInstance().removeMsgCallback(this);

        if (mLiveQualityLooper != null)
            mLiveQualityLooper.stop();
    }

    @Override
    public boolean ignoreMsg(FIMMsg msg)
    {
        final String groupId = LiveInfo.get().getGroupId();
        final String peer = msg.getConversation().getPeer();
        // Drops group messages addressed to any group other than the current room's; messages from
        // any other conversation type are never ignored here.
        return msg.getConversation().getType() == FIMConversationType.Group && !peer.equals(groupId);
    }

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        // Red envelope, gift and bullet-comment messages all carry the room's running ticket
        // total, so each one goes through setTicketCount, which only accepts increases.
        final int type = msg.getDataType();

        if (type == 8)
        {
            // 红包消息
            final CustomMsgRedEnvelope data = msg.getData();
            final long ticket = data.getTotal_ticket();

            getLogger().info("setTicketCount MSG_RED_ENVELOPE count:" + ticket);
            // 设置钻票数量
            setTicketCount(ticket);

        } else if (type == 1)
        {
            // 礼物消息
            final CustomMsgGift data = msg.getData();
            final long ticket = data.getTotal_ticket();

            getLogger().info("setTicketCount MSG_GIFT count:" + ticket);
            // 设置钻票数量
            setTicketCount(ticket);

        } else if (type == 2)
        {
            // 弹幕消息
            final CustomMsgPopMsg data = msg.getData();
            final long ticket = data.getTotal_ticket();

            getLogger().info("setTicketCount MSG_POP_MSG count:" + ticket);
            // 设置钻票数量
            setTicketCount(ticket);

        } else if (type == 5)
        {
            // 插入观众列表
            final CustomMsgViewerJoin data = msg.getData();
            insertUser(data.getSender());

        } else if (type == 6)
        {
            // 移除观众
            final CustomMsgViewerQuit data = msg.getData();
            final UserModel user = data.getSender();
            // Removal is left to the stream and is not applied to mListViewer.
            getStream(ViewerListCallback.class).bsRemoveViewer(user);

        } else if (type == 42)
        {
            // 数据消息
            final CustomMsgData data = msg.getData();
            onMsgData(data);
        }
    }

    /**
     * 插入观众到列表中
     *
     * @param user
     */
    private void insertUser(UserModel user)
    {
        if (user == null)
            return;

        // Duplicate detection uses the list's contains, so it depends on UserModel's equality.
        if (mListViewer.contains(user))
            return;

        int sortNum = user.getSort_num();
        // A missing or non-positive sort number falls back to the user's level.
        if (sortNum <= 0)
            sortNum = user.getUser_level();

        int insert = 0;
        // Scans from the tail and places the user after the last viewer whose level is at least
        // sortNum, or at 0 if there is none. For levels [10, 7, 3] and sortNum 5: index 2 (level
        // 3) fails, index 1 (level 7) passes, so the user goes in at position 2.
        for (int i = mListViewer.size() - 1; i >= 0; i--)
        {
            final UserModel temp = mListViewer.get(i);
            if (sortNum <= temp.getUser_level())
            {
                insert = i + 1;
                break;
            }
        }

        LogUtil.i("insert:" + insert + " sortNum:" + sortNum);
        // 插入观众列表
        getStream(ViewerListCallback.class).bsInsertViewer(insert, user);

        // 修改观众人数
        setViewerCount(mViewerCount + 1);
    }

    private void onMsgData(CustomMsgData data)
    {
        // Only data_type 0, the viewer list, is handled; other data types are ignored.
        if (data.getData_type() == 0)
        {
            // 观众列表
            final LiveViewerListModel model = data.parseData(LiveViewerListModel.class);
            if (model == null)
                return;

            // 解析数据
            model.parseData();

            // 更新观众列表，只更新最新的一份观众列表
            if (model.getTime() > mLastViewerListTime)
            {
                bindViewerList(model);
                mLastViewerListTime = model.getTime();
            }
        }
    }

    /**
     * Implemented by each subclass to choose which log channel the ticket changes go to.
     */
    protected abstract FLogger getLogger();

    public interface RequestRoomInfoCallback extends FStream
    {
        void bsRequestRoomInfoComplete(Video_get_videoResponse response);
    }

    public interface RequestRoomInfoErrorCallback extends FStream
    {
        void bsRequestRoomInfoError();
    }

    /**
     * 回调主播信息
     */
    public interface CreatorInfoCallback extends FStream
    {
        void bsCreatorInfo(UserModel info);
    }

    /**
     * 回调钻票数量改变
     */
    public interface TicketNumberChangeCallback extends FStream
    {
        void bsTicketNumberChanged(long count);
    }

    /**
     * 回调观众人数改变
     */
    public interface ViewerNumberChangeCallback extends FStream
    {
        void bsViewerNumberChanged(int count);
    }

    /**
     * 回调观众列表
     */
    public interface ViewerListCallback extends FStream
    {
        void bsViewerList(List<UserModel> list);

        void bsInsertViewer(int position, UserModel user);

        void bsRemoveViewer(UserModel user);
    }

    /**
     * 回调主播管理或者观众管理界面显示和隐藏
     */
    public interface ShowPrivateAdminUICallback extends FStream
    {
        void bsShowPrivateAdminUI(boolean show);
    }

    /**
     * 回调分享控件显示和隐藏
     */
    public interface ShowShareCallback extends FStream
    {
        void bsShowShare(boolean show);
    }

    /**
     * 回调获取直播质量数据
     */
    public interface GetLiveQualityDataCallback extends FStream
    {
        LiveQualityData bsGetLiveQualityData();
    }

    /**
     * 回调直播质量数据
     */
    public interface LiveQualityDataCallback extends FStream
    {
        void bsLiveQualityData(LiveQualityData data);
    }
}
