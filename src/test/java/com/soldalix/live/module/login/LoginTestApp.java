package com.soldalix.live.module.login;

import com.sd.lib.context.FContext;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.push.UmengPushManager;
import com.soldalix.stream_impl.common.ComStreamUserIdGetterImpl;
import com.soldalix.stream_impl.im.IMStreamInfoGetterImpl;
import com.soldalix.stream_impl.login.LoginStreamHandlerImpl;
import com.soldalix.stream_impl.login.LoginStreamInfoImpl;
import com.soldalix.stream_impl.login.LoginStreamLoginQQImpl;
import com.soldalix.stream_impl.login.LoginStreamLoginSinaImpl;
import com.soldalix.stream_impl.login.LoginStreamLoginWechatImpl;
import com.tencent.imsdk.TIMManager;

/**
 * The login part of App.initSDK until App joins the build: push registration, the login, user id and
 * IM info streams, and the init request that the start screen makes.
 */
public final class LoginTestApp
{
    private LoginTestApp()
    {
    }

    public static void init()
    {
        UmengPushManager.init(FContext.get());
        FStreamManager.getInstance().registerDefaultStream(ComStreamUserIdGetterImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamHandlerImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamInfoImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamLoginQQImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamLoginSinaImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamLoginWechatImpl.class);
        FStreamManager.getInstance().registerDefaultStream(IMStreamInfoGetterImpl.class);
        CommonInterface.requestInit(null);
        BackendRule.await(() -> InitActModelDao.query() != null);
        // the IM hub outlives a test: log out who an earlier test logged in
        IMBusiness.logout();
        BackendRule.await(() -> TIMManager.getInstance().getLoginUser().isEmpty());
    }
}
