/*
 * Base screen for a live room. onCreate reads the room id from the intent, stores it in LiveInfo,
 * and registers this activity for IM messages, foreground/background switches and network changes.
 * onDestroy undoes each of these registrations. The creator and viewer business objects, their IM
 * counterparts and the play SDK are each created lazily by their getter, built with
 * getStreamTag(). The business and IM objects are destroyed and nulled in onDestroy. ignoreMsg
 * drops group messages from other groups. The network, background, message, SDK-control, room-info
 * and send-message hooks do nothing in this class and take effect only where overridden.
 */
package com.soldalix.module_live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.livesdk.tencent.play.TCPlaySDK;
import com.soldalix.live.module.livesdk.tencent.push.TCPushSDK;
import com.soldalix.module_live.business.RoomBusiness;
import com.soldalix.module_live.business.RoomCreatorBusiness;
import com.soldalix.module_live.business.RoomViewerBusiness;
import com.soldalix.module_live.business.im.RoomCreatorIMBusiness;
import com.soldalix.module_live.business.im.RoomViewerIMBusiness;
import com.soldalix.module_live.common.LiveInfo;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMMsgCallback;
import com.sd.lib.im.conversation.FIMConversationType;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.receiver.FNetworkReceiver;
import com.sd.libcore.utils.FAppBackgroundListener;
import com.zyq.easypermission.EasyPermissionHelper;

public class LiveActivity extends BaseActivity implements ILiveActivity,
        FAppBackgroundListener.Callback, FIMMsgCallback, RoomBusiness.RequestRoomInfoCallback {
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    /**
     * 房间号
     */
    private int mRoomId;
    /**
     * 主播业务
     */
    private RoomCreatorBusiness mCreatorBusiness;

    /**
     * 观众
     */
    private RoomViewerBusiness mViewerBusiness;

    /**
     * 主播IM
     */
    private RoomCreatorIMBusiness mCreatorIM;
    /**
     * 观众IM
     */
    private RoomViewerIMBusiness mViewerIM;
    /**
     * 播放SDK
     */
    private TCPlaySDK mPlaySDK;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Falls back to 0 when the extra is missing. This id is then copied into LiveInfo and into
        // each business object when it is created.
        mRoomId = getIntent().getIntExtra(EXTRA_ROOM_ID, 0);

        //保存直播信息
        LiveInfo.get().setRoomId(mRoomId);

        //注册IM消息回调
        FIMManager.getInstance().addMsgCallback(this);

        //注册前后台切换回调
        FAppBackgroundListener.getInstance().addCallback(this);

        //注册网络监听
        mNetworkReceiver.register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so EasyPermissionHelper can finish requests it started from this
        // activity.
        EasyPermissionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 获取主播业务类
     */
    public final RoomCreatorBusiness getCreatorBusiness() {
        // Created on first call with the room id read in onCreate. A call made before onCreate
        // would give it room id 0.
        if (mCreatorBusiness == null) {
            mCreatorBusiness = new RoomCreatorBusiness(getStreamTag());
            mCreatorBusiness.setRoomId(mRoomId);
        }
        return mCreatorBusiness;
    }

    /**
     * 获取观众业务类
     */
    public final RoomViewerBusiness getViewerBusiness() {
        // Same lazy pattern as the creator business: one instance per activity, tied to the
        // current stream tag and room id.
        if (mViewerBusiness == null) {
            mViewerBusiness = new RoomViewerBusiness(getStreamTag());
            mViewerBusiness.setRoomId(mRoomId);
        }
        return mViewerBusiness;
    }

    public RoomCreatorIMBusiness getCreatorIM() {
        if (mCreatorIM == null) {
            mCreatorIM = new RoomCreatorIMBusiness(getStreamTag());
        }
        return mCreatorIM;
    }

    public RoomViewerIMBusiness getViewerIM() {
        if (mViewerIM == null) {
            mViewerIM = new RoomViewerIMBusiness(getStreamTag());
        }
        return mViewerIM;
    }

    /**
     * 获取推流SDK
     */
    protected TCPushSDK getPushSDK() {
        // Returns the shared TCPushSDK singleton rather than a per-activity object, so onDestroy
        // does not release it here.
        return TCPushSDK.getInstance();
    }

    /**
     * 获取播放SDK
     */
    protected TCPlaySDK getPlaySDK() {
        // Built once per activity with the stream tag, and its render mode is set right after
        // creation.
        if (mPlaySDK == null) {
            mPlaySDK = new TCPlaySDK(getStreamTag());
            mPlaySDK.setAutoRenderMode(0.2f);
        }
        return mPlaySDK;
    }

    /**
     * 初始化IM
     */
    protected void initIM() {

    }

    //监听网络变化广播
    private final FNetworkReceiver mNetworkReceiver = new FNetworkReceiver() {

        @Override
        protected void onNetworkChanged(int netWorkType) {
            LiveActivity.this.onNetworkChanged(netWorkType);

        }
    };

    public void onNetworkChanged(int netWorkType) {

    }

    @Override
    public boolean ignoreMsg(FIMMsg msg) {
        // A message is ignored only if it is a group message and its peer is not the current group
        // id. For example, a message from group "A" is dropped while the room's group is "B".
        // Non-group conversations always pass. If LiveInfo holds no group id, every group message
        // is ignored.
        final String groupId = LiveInfo.get().getGroupId();
        final String peer = msg.getConversation().getPeer();
        return msg.getConversation().getType() == FIMConversationType.Group && !peer.equals(groupId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each business and IM object is destroyed and then nulled, so a getter called afterwards
        // builds a new one instead of returning a destroyed instance.
        if (mCreatorBusiness != null) {
            mCreatorBusiness.onDestroy();
            mCreatorBusiness = null;
        }

        if (mViewerBusiness != null) {
            mViewerBusiness.onDestroy();
            mViewerBusiness = null;
        }

        if (mCreatorIM != null) {
            mCreatorIM.onDestroy();
            mCreatorIM = null;
        }

        if (mViewerIM != null) {
            mViewerIM.onDestroy();
            mViewerIM = null;
        }

        // Room state in LiveInfo is left only after the room's business objects have been torn
        // down.
        LiveInfo.get().exitRoom();

        //取消消息接收
        FIMManager.getInstance().removeMsgCallback(this);

        //取消后台切换回调
        FAppBackgroundListener.getInstance().removeCallback(this);

        //取消网络监听
        mNetworkReceiver.unregister(this);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onReceiveMsg(FIMMsg msg) {

    }


    /**
     * The SDK control hooks below do nothing in this class; they act only when overridden.
     */
    protected void sdkPauseVideo() {

    }

    protected void sdkResumeVideo() {

    }

    protected void sdkEnableAudio(boolean enable) {
    }

    protected void sdkStopLinkMic() {
    }

    /**
     * Receives the room info response from RoomBusiness; this class ignores it.
     */
    @Override
    public void bsRequestRoomInfoComplete(Video_get_videoResponse model) {

    }


    @Override
    public void openSendMsg(String option) {

    }
}
