package com.soldalix.live.module.login;

import com.sd.lib.context.FContext;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.push.UmengPushManager;
import com.soldalix.stream_impl.login.LoginStreamInfoImpl;
import com.soldalix.stream_impl.login.LoginStreamLoginQQImpl;
import com.soldalix.stream_impl.login.LoginStreamLoginSinaImpl;
import com.soldalix.stream_impl.login.LoginStreamLoginWechatImpl;

/**
 * The login part of App.initSDK until App joins the build: push registration, the login streams,
 * and the init request that the start screen makes.
 */
public final class LoginTestApp
{
    private LoginTestApp()
    {
    }

    public static void init()
    {
        UmengPushManager.init(FContext.get());
        FStreamManager.getInstance().registerDefaultStream(LoginStreamInfoImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamLoginQQImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamLoginSinaImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamLoginWechatImpl.class);
        CommonInterface.requestInit(null);
        BackendRule.await(() -> InitActModelDao.query() != null);
    }
}
