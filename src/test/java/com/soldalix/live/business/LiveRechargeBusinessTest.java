package com.soldalix.live.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.backend.PayHandler;
import com.soldalix.live.model.App_payActModel;
import com.soldalix.live.model.App_rechargeActModel;
import com.soldalix.live.model.PayItemModel;
import com.soldalix.live.model.RuleItemModel;
import com.soldalix.module_common.payment.CommonOpenSDK;
import com.soldalix.module_common.payment.PayResultListner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveRechargeBusinessTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private static class Screen implements LiveRechargeBusiness.Callback, PayResultListner
    {
        long diamonds = -1;
        List<PayItemModel> payments;
        List<RuleItemModel> rules;
        App_payActModel pay;
        final List<String> results = new ArrayList<>();

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return "recharge";
        }

        @Override
        public void bsUpdateUserDiamonds(long money)
        {
            diamonds = money;
        }

        @Override
        public void bsBsShowPayment(List<PayItemModel> listPay)
        {
            payments = listPay;
        }

        @Override
        public void bsShowPaymentRule(List<RuleItemModel> listRule)
        {
            rules = listRule;
        }

        @Override
        public void bsShowOtherRecharge(boolean isShow)
        {
        }

        @Override
        public void bsRequestDataComplete(App_rechargeActModel model)
        {
        }

        @Override
        public void bsRateRechargeMoneyToDiamonds(long diamonds)
        {
        }

        @Override
        public void bsSelectPaymentIndex(int index)
        {
        }

        @Override
        public void bsRequestPayComplete(App_payActModel model)
        {
            pay = model;
        }

        @Override
        public void onSuccess()
        {
            results.add("success");
        }

        @Override
        public void onFail()
        {
            results.add("fail");
        }

        @Override
        public void onCancel()
        {
        }

        @Override
        public void onDealing()
        {
        }

        @Override
        public void onNetWork()
        {
        }

        @Override
        public void onOther()
        {
        }
    }

    private static long reload(LiveRechargeBusiness business, Screen screen)
    {
        screen.diamonds = -1;
        business.requestData();
        BackendRule.await(() -> screen.diamonds >= 0);
        return screen.diamonds;
    }

    @Test
    public void aRechargePaidThroughWeChatStaysUnpaidUntilTheTestPaysIt()
    {
        mBackend.signIn("2004", 100);
        final Screen screen = new Screen();
        FStreamManager.getInstance().register(screen);
        final LiveRechargeBusiness business = new LiveRechargeBusiness("recharge");
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(100, reload(business, screen));
        assertEquals("微信支付", screen.payments.get(0).getName());
        business.selectPayment(screen.payments.get(0));
        final RuleItemModel rule = screen.rules.get(0);
        business.requestPaymentRule(rule);
        BackendRule.await(() -> screen.pay != null);
        assertTrue(screen.pay.isOk());

        // WeChat is not installed here: the pay request fails and nothing is added
        CommonOpenSDK.dealPayRequestSuccess(screen.pay, activity, screen, null);
        assertEquals("[fail]", screen.results.toString());
        assertEquals(100, reload(business, screen));

        PayHandler.setPaid(mBackend.server().getStore(), screen.pay.getOrder_id());
        PayHandler.setPaid(mBackend.server().getStore(), screen.pay.getOrder_id());
        assertEquals(100 + rule.getDiamond(), reload(business, screen));
        FStreamManager.getInstance().unregister(screen);
    }
}
