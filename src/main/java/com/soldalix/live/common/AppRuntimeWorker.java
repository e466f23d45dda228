/*
 * Static helpers that read the stored init configuration and the stored login user, and that send
 * the user into rooms, playback and home pages. Each config getter queries InitActModelDao again
 * on every call. When no config is stored, the getters return a built-in default name for display
 * names, 0 or false for flags and counts, and null for URLs and ids. joinRoom builds JoinLiveData
 * from a room model and passes it to the ComStreamJoinLive stream. joinLive either switches rooms
 * in place or, after a network check, opens LivePushViewerActivity.
 */
package com.soldalix.live.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.soldalix.live.activity.LiveUserHomeActivity;
import com.soldalix.live.activity.SVUserHomeActivity;
import com.soldalix.live.model.App_InitH5Model;
import com.soldalix.live.model.JoinPlayBackData;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.live.module.common.model.JoinLiveData;
import com.soldalix.live.module.common.stream.ComStreamJoinLive;
import com.soldalix.live.module.login.activity.LoginActivity;
import com.soldalix.live.utils.LiveNetChecker;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.module_live.activity.LiveActivity;
import com.soldalix.module_live.activity.LivePlaybackActivity;
import com.soldalix.module_live.activity.LivePushViewerActivity;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.runnable.JoinLiveRunnable;
import com.sd.libcore.utils.FActivityStack;

/**
 * 运行时的配置（来自初始化接口）和登录用户，以及进入直播间、用户主页
 */
public class AppRuntimeWorker
{
    /**
     * Queried on every call, so each getter returns whatever the DAO holds at that moment.
     */
    private static InitActModel getInitActModel()
    {
        return InitActModelDao.query();
    }

    private static String getName(String name, String defaultName)
    {
        // A null or empty configured name gives the default. For example, an empty diamond_name
        // returns the built-in diamond label.
        return TextUtils.isEmpty(name) ? defaultName : name;
    }

    /**
     * 钻石的名字
     */
    public static String getDiamondName()
    {
        final InitActModel model = getInitActModel();
        return getName(model != null ? model.getDiamond_name() : null, "钻石");
    }

    /**
     * 印票的名字
     */
    public static String getTicketName()
    {
        final InitActModel model = getInitActModel();
        return getName(model != null ? model.getTicket_name() : null, "印票");
    }

    /**
     * 账号的名字
     */
    public static String getAccountName()
    {
        final InitActModel model = getInitActModel();
        return getName(model != null ? model.getAccount_name() : null, "账号");
    }

    /**
     * 公会的名字
     */
    public static String getSociatyNmae()
    {
        final InitActModel model = getInitActModel();
        // Unlike the other names this one has no default, so it returns null when no config is
        // stored.
        return model != null ? model.getSociaty_name() : null;
    }

    /**
     * 游戏是否用游戏币（否则用钻石）
     */
    public static boolean isUseGameCurrency()
    {
        final InitActModel model = getInitActModel();
        // Only the value 1 counts as true. A missing config also gives false.
        return model != null && model.getUse_game_currency() == 1;
    }

    public static int getAppType()
    {
        final InitActModel model = getInitActModel();
        // Returns 0 when no config is stored. openUserHomeActivity uses the value 1 to choose
        // SVUserHomeActivity.
        return model != null ? model.getApp_type() : 0;
    }

    public static int getOpen_sociaty_module()
    {
        final InitActModel model = getInitActModel();
        return model != null ? model.getOpen_sociaty_module() : 0;
    }

    public static String getUrl_my_grades()
    {
        final InitActModel model = getInitActModel();
        return model != null ? model.getUrl_my_grades() : null;
    }

    public static int getLive_pay()
    {
        final InitActModel model = getInitActModel();
        return model != null ? model.getLive_pay() : 0;
    }

    public static int getDistribution()
    {
        final InitActModel model = getInitActModel();
        return model != null ? model.getDistribution() : 0;
    }

    public static int getGame_distribution()
    {
        final InitActModel model = getInitActModel();
        return model != null ? model.getGame_distribution() : 0;
    }

    public static int getOpen_podcast_goods()
    {
        final InitActModel model = getInitActModel();
        return model != null ? model.getOpen_podcast_goods() : 0;
    }

    public static int getHas_dirty_words()
    {
        final InitActModel model = getInitActModel();
        return model != null ? model.getHas_dirty_words() : 0;
    }

    public static int getMaxLinkMicCount()
    {
        final InitActModel model = getInitActModel();
        return model != null ? model.getMax_link_mic_count() : 0;
    }

    public static App_InitH5Model getH5Url()
    {
        final InitActModel model = getInitActModel();
        return model != null ? model.getH5_url() : null;
    }

    public static String getSdkappid()
    {
        final InitActModel model = getInitActModel();
        return model != null ? model.getSdkappid() : null;
    }

    /**
     * 登录用户的id，未登录时为null
     */
    public static String getLoginUserID()
    {
        return UserModelDao.getUserId();
    }

    /**
     * 是否已登录，未登录时打开登录界面
     */
    public static boolean isLogin(Activity activity)
    {
        // Logged in means a user model is stored. Otherwise the login screen opens when an
        // activity is given, and false is returned whether or not one was given.
        if (UserModelDao.query() != null)
            return true;

        if (activity != null)
            activity.startActivity(new Intent(activity, LoginActivity.class));
        return false;
    }

    /**
     * 打开用户主页
     */
    public static void openUserHomeActivity(Activity activity, String userId)
    {
        // App type 1 chooses SVUserHomeActivity. Every other value, including the 0 returned
        // without config, chooses LiveUserHomeActivity.
        if (getAppType() == 1)
            SVUserHomeActivity.start(activity, userId);
        else
            LiveUserHomeActivity.start(activity, userId);
    }

    /**
     * 加入直播间
     */
    public static void joinRoom(LiveRoomModel model, Activity activity)
    {
        // A null room is ignored. Only the room id, creator id and cover image are copied into the
        // join data.
        if (model == null)
            return;

        final JoinLiveData data = new JoinLiveData();
        data.setRoomId(model.getRoom_id());
        data.setCreatorId(model.getUser_id());
        data.setLoadingVideoImageUrl(model.getLive_image());
        ComStreamJoinLive.DEFAULT.comJoinLive(activity, data);
    }

    /**
     * 加入直播
     */
    public static void joinLive(final JoinLiveData data, final Activity activity)
    {
        if (data == null || activity == null)
            return;

        // 已在直播间中：退出当前直播间，关闭后再加入
        if (LiveInfo.get().getRoomId() > 0)
        {
            // A room id above 0 means a room is already open. Both room activities are finished,
            // and the new room is joined at once through JoinLiveRunnable without the network
            // check.
            FActivityStack.getInstance().finishActivity(LivePushViewerActivity.class);
            FActivityStack.getInstance().finishActivity(LivePlaybackActivity.class);
            // run is called directly, so the join happens on the caller's thread rather than being
            // posted.
            new JoinLiveRunnable(data).run();
            return;
        }

        // 数据网络下先询问是否继续
        LiveNetChecker.check(activity, new LiveNetChecker.CheckResultListener()
        {
            @Override
            public void onAccepted()
            {
                // Only the room id is passed. The creator id and loading image in data are not
                // used on this path.
                final Intent intent = new Intent(activity, LivePushViewerActivity.class);
                intent.putExtra(LiveActivity.EXTRA_ROOM_ID, data.getRoomId());
                activity.startActivity(intent);
            }

            // Declining the network prompt leaves the user where they are, and no room is opened.
            @Override
            public void onRejected()
            {
            }
        });
    }

    /**
     * 观看回放
     */
    public static void joinPlayback(JoinPlayBackData data, Activity activity)
    {
        if (data == null || activity == null)
            return;

        // Playback opens directly, with no network check and no handling of a room that is already
        // open.
        final Intent intent = new Intent(activity, LivePlaybackActivity.class);
        intent.putExtra(LiveActivity.EXTRA_ROOM_ID, data.getRoomId());
        activity.startActivity(intent);
    }
}
