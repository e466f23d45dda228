/*
 * Static helper that finishes every login-flow screen at once through FActivityStack.
 */
package com.soldalix.live.module.login.utils;

import com.soldalix.live.module.login.activity.LoginActivity;
import com.soldalix.live.module.login.activity.LoginMobileBindActivity;
import com.soldalix.live.module.login.activity.MobileRegisterActivity;
import com.soldalix.live.module.login.activity.SupplyInfoActivity;
import com.sd.libcore.utils.FActivityStack;

public class ModuleLoginUtils
{
    /**
     * Private constructor: the class holds only static methods.
     */
    private ModuleLoginUtils()
    {
    }

    /**
     * 关闭登录相关页面
     */
    public static void closeLoginPage()
    {
        // Finishes the four login-flow activities by class through the shared FActivityStack
        // instance; a new login-flow screen must be added here to be closed with the rest.
        FActivityStack.getInstance().finishActivity(LoginActivity.class);
        FActivityStack.getInstance().finishActivity(LoginMobileBindActivity.class);
        FActivityStack.getInstance().finishActivity(MobileRegisterActivity.class);
        FActivityStack.getInstance().finishActivity(SupplyInfoActivity.class);  //完善信息
    }
}
