/*
 * Gives callers the locally stored user model, and on request fetches any user's info from the
 * server and hands the resulting UserModel to a callback.
 */
package com.soldalix.stream_impl.common;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_userinfoActModel;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamUserInfoGetter;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

public class ComStreamUserInfoGetterImpl implements ComStreamUserInfoGetter {
    @Override
    public UserModel comGetUserInfo() {
        return UserModelDao.query();
    }

    @Override
    public void comRequestUserInfo(String userId, final FCommonCallback<UserModel> callback) {
        // The callback is invoked only when the request succeeds and the response's isOk holds;
        // this code never calls it in any other case, so callers must not wait on it. A null
        // callback is allowed and just discards the result.
        CommonInterface.requestUserInfo(null, userId, new AppRequestCallback<App_userinfoActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    if (callback != null)
                        callback.onSuccess(getActModel().getUser());
                }
            }
        });
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> callbackClazz) {
        return null;
    }
}
