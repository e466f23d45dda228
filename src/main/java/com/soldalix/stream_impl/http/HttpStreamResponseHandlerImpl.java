/*
 * Runs after each HTTP response together with its callback config. It starts an init retry when
 * the server's init version is newer than the stored one. Depending on the config flags, it also
 * shows the response message and logs the user out when the response reports logout. Finally, it
 * copies the diamonds count from any common user info in the response into the stored user.
 */
package com.soldalix.stream_impl.http;

import android.text.TextUtils;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.http.model.CallbackConfig;
import com.soldalix.live.module.http.stream.HttpStreamResponseHandler;
import com.soldalix.module_common.app.App;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_common.event.EUnLogin;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.module_init.utils.RetryInitHandler;
import com.soldalix.module_live.model.CommonUserInfoModel;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.stream.FStream;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.utils.json.FJson;

public class HttpStreamResponseHandlerImpl implements HttpStreamResponseHandler {
    @Override
    public void httpHandleResponse(BaseResponse response, CallbackConfig callbackConfig) {
        InitActModel initModel = InitActModelDao.query();
        // A retry starts only when a stored init model exists and the response version is strictly
        // greater. For example, stored 3 with response 4 starts a retry, while response 3 does
        // not; with no stored model, no retry ever starts.
        if (initModel != null && response.getInit_version() > initModel.getInit_version()) {
            RetryInitHandler.getInstance().start();
        }
        //显示返回的提示信息
        if (callbackConfig.showResponseMsg)
            FToast.show(response.getError());

        //检测返回的登录状态
        if (callbackConfig.checkResponseLoginState) {
            if (response.isLogout()) {
                dealUnLogin();
            }
        }
        String common_user_info = response.getCommon_user_info();
        if(!TextUtils.isEmpty(common_user_info)) {
            CommonUserInfoModel commonUserInfoModel = FJson.jsonToObject(common_user_info, CommonUserInfoModel.class);
            // Only diamonds are copied from the parsed info. If parsing yields null or no user is
            // stored, nothing is written.
            if(commonUserInfoModel != null) {
                UserModel userModel = UserModelDao.query();
                if(userModel != null) {
                    userModel.setDiamonds(commonUserInfoModel.getDiamonds());
                    UserModelDao.insertOrUpdate(userModel);
                }
            }
        }
    }

    /**
     * Posts EUnLogin on the default event bus first and then calls the application's logout.
     */
    private void dealUnLogin() {
        EUnLogin event = new EUnLogin();
        FEventBus.getDefault().post(event);
        App.getApplication().logout();
    }
    @Override
    public Object getTagForStream(Class<? extends FStream> callbackClazz) {
        return null;
    }
}
