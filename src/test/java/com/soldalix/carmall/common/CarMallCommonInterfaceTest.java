package com.soldalix.carmall.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CarMallCommonInterfaceTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private static <T> T await(AtomicReference<T> result)
    {
        BackendRule.await(() -> result.get() != null);
        return result.get();
    }

    private BaseResponse pay(String vehicleId, String money)
    {
        final AtomicReference<BaseResponse> result = new AtomicReference<>();
        CarMallCommonInterface.requestVehiclePay(vehicleId, money, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                result.set(getActModel());
            }
        });
        return await(result);
    }

    @Test
    public void buyingAVehicleTakesItsDiamondsAndASecondPurchaseWithoutDiamondsIsRefused()
    {
        mBackend.signIn("2001", 1000);

        assertTrue(pay("1", "700").isOk());
        assertEquals(300, mBackend.server().getStore().find("users", "user_id", "2001").getLongValue("diamonds"));

        final BaseResponse refused = pay("1", "700");
        assertFalse(refused.isOk());
        assertEquals("钻石不足", refused.getError());

        assertEquals(300, mBackend.server().getStore().find("users", "user_id", "2001").getLongValue("diamonds"));
    }
}
