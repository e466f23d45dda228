package com.soldalix.live.module.im.utils;

import android.text.TextUtils;

import com.soldalix.live.module.im.handler.IMJoinAppGroupHandler;
import com.soldalix.live.module.im.handler.IMLoginHandler;
import com.soldalix.live.module.im.handler.IMLogoutHandler;
import com.soldalix.live.module.im.stream.IMStreamInfoGetter;
import com.sd.lib.im.FIMManager;

/**
 * IM登录、登出和加入群组
 */
public class IMBusiness
{
    /**
     * 登录IM，成功后加入App群组和在线群组
     */
    public static void login()
    {
        IMLoginHandler.getInstance().start();
    }

    /**
     * 登出IM，先退出在线群组
     */
    public static void logout()
    {
        IMLoginHandler.getInstance().stop();
        IMLogoutHandler.getInstance().start();
    }

    /**
     * 加入App群组
     */
    public static void joinAppGroup()
    {
        IMJoinAppGroupHandler.getInstance().start();
    }

    /**
     * 加入在线群组
     */
    public static void joinOnlineGroup()
    {
        final String groupId = IMStreamInfoGetter.DEFAULT.imGetOnlineGroupId();
        if (TextUtils.isEmpty(groupId))
            return;

        FIMManager.getInstance().joinGroup(groupId, null);
    }
}
