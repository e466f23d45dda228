/*
 * Tags an error message with the cached user's id when there is one, and with the current time. It
 * then sends the message to Umeng analytics and to CommonInterface.reportErrorLog.
 */
package com.soldalix.live.utils;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.app.App;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.utils.FDateUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 错误信息统计
 */
public class ReporterUtil {

    public static void reportError(String errMsg) {
        final UserModel userModel = UserModelDao.query();
        if (userModel != null) {
            errMsg = "(user:" + userModel.getUser_id() + ") " + errMsg;
        }
        // The platform and timestamp go in front of the user tag, so "boom" from user 42 becomes
        // "Android <now> (user:42) boom".
        errMsg = "Android " + FDateUtil.getNow_yyyyMMddHHmmss() + " " + errMsg;
        MobclickAgent.reportError(App.getApplication(), errMsg);
        CommonInterface.reportErrorLog(errMsg);
    }
}
