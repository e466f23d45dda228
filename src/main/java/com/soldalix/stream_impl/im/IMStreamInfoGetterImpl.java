/*
 * Reads IM settings from the stored init model: login info made of the sdk app id and account
 * type, the online group id and the app-wide group id. Each method queries InitActModelDao afresh
 * and returns null when no init model is stored, so callers must handle null.
 */
package com.soldalix.stream_impl.im;

import com.soldalix.live.module.im.stream.IMStreamInfoGetter;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.stream.FStream;

public class IMStreamInfoGetterImpl implements IMStreamInfoGetter
{
    @Override
    public LoginInfo imGetLoginInfo()
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return null;

        // A new LoginInfo is built on each call, so a caller changing its fields does not affect
        // later calls.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppId = initActModel.getSdkappid();
        loginInfo.accountType = initActModel.getAccountType();
        return loginInfo;
    }

    @Override
    public String imGetOnlineGroupId()
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return null;

        return initActModel.getOn_line_group_id();
    }

    @Override
    public String imGetAppGroupId()
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return null;

        return initActModel.getFull_group_id();
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> callbackClazz)
    {
        return null;
    }
}
