/*
 * After a login, requests a login state change, saves the user through UserModelDao and starts IM
 * login only if the save succeeded; otherwise it shows a toast and returns false.
 */
package com.soldalix.live.common;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.utils.context.FToast;

public class LoginSuccessHandler {
    public static boolean handle(UserModel user) {
        CommonInterface.requestStateChangeLogin(null);

        boolean isSaveSuccess = UserModelDao.insertOrUpdate(user);
        if (isSaveSuccess) {
            IMBusiness.login();
        } else {
            FToast.show("保存用户数据失败");
        }
        return isSaveSuccess;
    }
}
