package com.soldalix.live.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.sd.lib.utils.encrypt.FAESUtil;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.constant.ApkConstant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonInterfaceTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private static final class XyCallback extends AppRequestCallback<BaseResponse>
    {
        boolean mFinished;
        String mRequestData;

        @Override
        public void onSuccess()
        {
            mRequestData = (String) getRequest().getParams().get("requestData");
        }

        @Override
        public void onFinish()
        {
            super.onFinish();
            mFinished = true;
        }
    }

    private XyCallback getXy(int itype)
    {
        final XyCallback callback = new XyCallback();
        CommonInterface.getXy(itype, callback);
        BackendRule.await(() -> callback.mFinished);
        return callback;
    }

    @Test
    public void aeskeyUpdaterSwitchesTheRequestsToTheServersDynamicKey()
    {
        AeskeyUpdater.getInstance().start();
        BackendRule.await(() -> !ApkConstant.AES_KEY.equals(ApkConstant.getAeskeyHttp()));
        final String key = ApkConstant.getAeskeyHttp();

        final XyCallback callback = getXy(10);

        assertTrue(callback.getActModel().isOk());
        assertEquals(10, JSON.parseObject(FAESUtil.decrypt(callback.mRequestData, key)).getIntValue("type_index_key"));
    }
}
