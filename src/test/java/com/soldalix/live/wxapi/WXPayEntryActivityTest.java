/*
 * Checks a WeChat recharge from end to end. The account screen creates an order on the server, and
 * the test marks that order paid. The pay callback screen's success answer then makes the app
 * reload the user until the stored balance reads 160.
 */
package com.soldalix.live.wxapi;

import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.soldalix.backend.BackendRule;
import com.soldalix.backend.PayHandler;
import com.soldalix.live.R;
import com.soldalix.live.activity.LiveUserAccountActivity;
import com.soldalix.module_common.dao.UserModelDao;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Clones the pay_orders table while holding the store's monitor, so size and row reads work on
     * a copy rather than on the list the server changes.
     */
    private JSONArray orders()
    {
        synchronized (mBackend.server().getStore())
        {
            return (JSONArray) mBackend.server().getStore().table("pay_orders").clone();
        }
    }

    @Test
    public void weChatsPaySuccessMakesTheAccountScreenReloadTheUsersDiamonds()
    {
        mBackend.signIn("2004", 100);
        final LiveUserAccountActivity account = Robolectric.buildActivity(LiveUserAccountActivity.class).setup().get();
        final TextView diamonds = account.findViewById(R.id.tv_user_diamond);
        // The account screen loads the balance given at sign-in, which is 100.
        BackendRule.await(() -> "100".equals(diamonds.getText().toString()));
        // Ticks the privacy box, then confirms, which places one unpaid order.
        account.findViewById(R.id.cv_privacy).performClick();
        account.findViewById(R.id.btn_confirm).performClick();
        BackendRule.await(() -> orders().size() == 1);
        assertFalse(orders().getJSONObject(0).getBooleanValue("paid"));

        // only the test's own call pays the order; WeChat then calls its pay screen back
        PayHandler.setPaid(mBackend.server().getStore(), orders().getJSONObject(0).getString("order_id"));
        final PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The callback screen is only created, not set up, and onResp is called on it directly
        // with a success code.
        final WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).get();
        callback.onResp(resp);

        BackendRule.await(() -> UserModelDao.query() != null && UserModelDao.query().getDiamonds() == 160);
    }
}
