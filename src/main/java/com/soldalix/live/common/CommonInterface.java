package com.soldalix.live.common;

import com.soldalix.live.model.App_aeskeyActModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.http.Request;
import com.sd.lib.http.callback.RequestCallbackProxy;
import com.sd.lib.http.impl.PostRequest;

/**
 * Static builders for the app's common POST requests. Each one sets the ctl/act pair that selects
 * the server action, then adds its own parameters.
 */
public class CommonInterface
{
    /**
     * 获取协议内容，返回的 data.content 为协议文本
     *
     * @param itype    协议类型
     * @param callback
     */
    public static void getXy(int itype, AppRequestCallback<BaseResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "agreement")
                .put("act", "get1")
                .put("type_index_key", itype);
        request.execute(callback);
    }

    /**
     * 获取动态密钥
     *
     * @param callback
     */
    public static void requestAeskey(AppRequestCallback<App_aeskeyActModel> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "app")
                .put("act", "aeskey");
        request.execute(callback);
    }

    /**
     * 上报登录状态（回到前台、登录成功）
     *
     * @param callback
     */
    public static void requestStateChangeLogin(AppRequestCallback<BaseResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "state_change")
                .put("action", "login");
        request.execute(callback);
    }

    /**
     * 初始化，成功时保存初始化配置
     *
     * @param callback
     */
    public static void requestInit(AppRequestCallback<InitActModel> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "app")
                .put("act", "init");
        request.execute(RequestCallbackProxy.get(new AppRequestCallback<InitActModel>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                    InitActModelDao.insertOrUpdate(getActModel());
            }
        }, callback));
    }
}
