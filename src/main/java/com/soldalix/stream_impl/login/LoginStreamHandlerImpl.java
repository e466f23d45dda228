/*
 * Bridges the login module's stream callbacks to app-wide actions. On a successful login it runs
 * the shared success handler, opens the main screen and tags crash reports with the user id. On
 * login tips it records first-login and level data in the stored init config. getTagForStream
 * returns null, so no tag is given.
 */
package com.soldalix.stream_impl.login;

import android.app.Activity;

import com.soldalix.live.common.LoginSuccessHandler;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.log.AppLogger;
import com.soldalix.live.module.login.stream.LoginStreamHandler;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.business.InitBusiness;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.tencent.bugly.crashreport.CrashReport;

public class LoginStreamHandlerImpl implements LoginStreamHandler
{
    @Override
    public void loginHandleLoginSuccess(Activity activity, UserModel user)
    {
        FLogger.get(AppLogger.class).info("Login loginHandleLoginSuccess: " + activity + " user: " + user.getUser_id());
        // The shared success handler runs before the main screen is started, and the crash
        // reporter gets the user id only after both have run.
        LoginSuccessHandler.handle(user);
        InitBusiness.startMainActivity(activity);
        CrashReport.setUserId(user.getUser_id());
    }

    @Override
    public void loginHandleLoginTips(boolean firstLogin, int newLevel)
    {
        FLogger.get(AppLogger.class).info("Login loginHandleLoginTips firstLogin:" + firstLogin + " newLevel:" + newLevel);
        // Does nothing when no init config is stored. Otherwise firstLogin is saved as 1 or 0 and
        // newLevel as given, so (true, 5) stores first_login=1 and new_level=5.
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return;

        initActModel.setFirst_login(firstLogin ? 1 : 0);
        initActModel.setNew_level(newLevel);
        InitActModelDao.insertOrUpdate(initActModel);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
