package com.soldalix.live.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
    public void agreementTextComesBackForTheEncryptedType()
    {
        final XyCallback callback = getXy(9);

        assertEquals(1, callback.getRequest().getParams().get("i_type"));
        assertEquals(9, JSON.parseObject(FAESUtil.decrypt(callback.mRequestData, ApkConstant.AES_KEY)).getIntValue("type_index_key"));
        assertTrue(callback.getActModel().isOk());
        assertEquals("我们只收集提供服务所必需的信息。",
                JSON.parseObject(callback.getResult()).getJSONObject("data").getString("content"));
    }

    @Test
    public void unknownTypeAnswersStatusZeroWithItsError()
    {
        final XyCallback callback = getXy(5);

        assertFalse(callback.getActModel().isOk());
        assertEquals(0, callback.getActModel().getStatus());
        assertEquals("协议不存在", callback.getActModel().getError());
    }

    @Test
    public void aeskeyUpdaterSwitchesTheRequestsToTheServersDynamicKey()
    {
        AeskeyUpdater.getInstance().start();
        BackendRule.await(() -> !ApkConstant.AES_KEY.equals(ApkConstant.getAeskeyHttp()));
        final String key = ApkConstant.getAeskeyHttp();
        assertNotNull(mBackend.server().getStore().find("aeskeys", "aeskey", key));

        final XyCallback callback = getXy(10);

        assertTrue(callback.getActModel().isOk());
        assertEquals(10, JSON.parseObject(FAESUtil.decrypt(callback.mRequestData, key)).getIntValue("type_index_key"));
    }
}
