/*
 * On submit, starts location with a null callback, then requests the current user's info only when
 * a saved user exists, so a logged-out launch skips that request.
 */
package com.soldalix.module_common.launch_task;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.module_common.dao.UserModelDao;

/**
 * 进入主页后执行的默认任务：开始定位（位置选择、发布页读取最近的定位）；已登录时刷新用户信息（成功后发出EUpdateUserInfo）
 */
public class DefaultLaunchTask
{
    public void submit()
    {
        BaiduMapManager.getInstance().startLocation(null);
        if (UserModelDao.query() != null)
        {
            CommonInterface.requestMyUserInfo(null);
        }
    }
}
