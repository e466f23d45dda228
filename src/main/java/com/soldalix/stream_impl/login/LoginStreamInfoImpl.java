/*
 * Answers login-screen queries about which login methods are on and what the agreement title is,
 * reading the stored init config afresh through InitActModelDao on each call so the answer
 * reflects whatever was last saved. Each config-based answer falls back to false or an empty
 * string when nothing is stored. The visitor id comes from the Umeng push registration id instead.
 */
package com.soldalix.stream_impl.login;

import com.soldalix.live.module.login.stream.LoginStreamInfo;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.push.UmengPushManager;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.stream.FStream;

public class LoginStreamInfoImpl implements LoginStreamInfo
{
    @Override
    public boolean loginIsWechatEnable()
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return false;

        // Only the exact value 1 enables the method; 0 or any other number, such as 2, counts as
        // disabled, and the four flag methods below follow the same rule.
        return initActModel.getHas_wx_login() == 1;
    }

    @Override
    public boolean loginIsQQEnable()
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return false;

        return initActModel.getHas_qq_login() == 1;
    }

    @Override
    public boolean loginIsSinaEnable()
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return false;

        return initActModel.getHas_sina_login() == 1;
    }

    @Override
    public boolean loginIsMobileEnable()
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return false;

        return initActModel.getHas_mobile_login() == 1;
    }

    @Override
    public boolean loginIsVisitorEnable()
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return false;

        return initActModel.getHas_visitors_login() == 1;
    }

    @Override
    public String loginGetAgreementTitle()
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return "";

        return initActModel.getPrivacy_title();
    }

    @Override
    public String loginGetLoginVisitorId()
    {
        // Does not touch the init config; the visitor id is whatever registration id the push
        // agent holds at the moment of the call.
        return UmengPushManager.getPushAgent().getRegistrationId();
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
