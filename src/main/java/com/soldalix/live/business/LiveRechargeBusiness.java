/*
 * Runs a recharge screen through the Callback stream. requestData loads the recharge model and
 * pushes diamonds, payment methods and the custom-amount switch, and onFinish then reports
 * completion. An order needs a payment method chosen by selectPayment first: requestPaymentRule,
 * requestPayOtherMoney and requestStarPayOtherMoney2 each show a toast and stop while none is
 * chosen. setRechargeMoney keeps a custom amount and converts it to diamonds with the loaded rate.
 * Each order shows progress, reports the pay model on success and hides progress when it finishes.
 */
package com.soldalix.live.business;

import com.sd.lib.stream.FStream;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.business.FBusiness;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_payActModel;
import com.soldalix.live.model.App_rechargeActModel;
import com.soldalix.live.model.PayItemModel;
import com.soldalix.live.model.RuleItemModel;
import com.soldalix.live.module.http.common.AppRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值业务类：充值页数据、支付方式和充值规则的选择、下单
 */
public class LiveRechargeBusiness extends FBusiness
{
    /**
     * Set only when requestData gets an ok response. It is used for the pay list index lookup and
     * for the rate.
     */
    private App_rechargeActModel mRechargeActModel;
    /**
     * The chosen payment method. It is null until selectPayment is called, and while it is null
     * every order request stops early.
     */
    private PayItemModel mPaymentModel;
    /**
     * The last custom amount. It starts at 0, and any value of 0 or less makes
     * requestPayOtherMoney refuse.
     */
    private int mRechargeMoney;

    public LiveRechargeBusiness(String tag)
    {
        super(tag);
    }

    private Callback getCallback()
    {
        return getStream(Callback.class);
    }

    /**
     * 请求充值页数据
     */
    public void requestData()
    {
        CommonInterface.requestRecharge(new AppRequestCallback<App_rechargeActModel>()
        {
            @Override
            public void onSuccess()
            {
                final App_rechargeActModel model = getActModel();
                // A response that is not ok keeps the previous model and pushes nothing, but
                // onFinish still reports completion.
                if (model.isOk())
                {
                    mRechargeActModel = model;
                    getCallback().bsUpdateUserDiamonds(model.getDiamonds());
                    // A null pay list becomes an empty list and a non-null one is copied, so the
                    // receiver gets its own list either way.
                    final List<PayItemModel> listPay = model.getPay_list() == null ? new ArrayList<PayItemModel>() : new ArrayList<>(model.getPay_list());
                    getCallback().bsBsShowPayment(listPay);
                    // show_other equal to 1 shows the custom-amount entry. Any other value hides
                    // it.
                    getCallback().bsShowOtherRecharge(model.getShow_other() == 1);
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // The act model is reported on success and on failure alike, so the screen learns
                // the request has ended.
                getCallback().bsRequestDataComplete(getActModel());
            }
        });
    }

    /**
     * 选择支付方式，显示它的充值规则
     */
    public void selectPayment(PayItemModel model)
    {
        mPaymentModel = model;
        // The rules come straight from the chosen method and are shown before the index lookup.
        getCallback().bsShowPaymentRule(model.getRule_list());
        if (mRechargeActModel != null && mRechargeActModel.getPay_list() != null)
        {
            // Finds the chosen method in the loaded list by id and reports the first match's
            // index. Nothing is reported if the list is not loaded or the id is not found.
            for (int i = 0; i < mRechargeActModel.getPay_list().size(); i++)
            {
                if (mRechargeActModel.getPay_list().get(i).getId() == model.getId())
                {
                    getCallback().bsSelectPaymentIndex(i);
                    break;
                }
            }
        }
    }

    /**
     * 自定义充值金额，按比例换算成钻石
     */
    public void setRechargeMoney(int money)
    {
        mRechargeMoney = money;
        // For example, rate 10 and money 6 give 60 diamonds. The cast cuts off the fraction, so
        // rate 0.7 and money 3 give 2. Before requestData succeeds the rate is 0, so the result is
        // 0.
        final double rate = mRechargeActModel == null ? 0 : mRechargeActModel.getRate();
        getCallback().bsRateRechargeMoneyToDiamonds((long) (money * rate));
    }

    /**
     * 按选中的充值规则下单
     */
    public void requestPaymentRule(RuleItemModel rule)
    {
        if (mPaymentModel == null)
        {
            FToast.show("请选择支付方式");
            return;
        }
        // A rule order sends money 0, so the rule id sets the amount.
        requestPay(rule.getId(), 0);
    }

    /**
     * 按自定义金额下单
     */
    public void requestPayOtherMoney()
    {
        if (mPaymentModel == null)
        {
            FToast.show("请选择支付方式");
            return;
        }
        if (mRechargeMoney <= 0)
        {
            FToast.show("请输入充值金额");
            return;
        }
        // A custom order sends rule id 0 together with the entered amount.
        requestPay(0, mRechargeMoney);
    }

    /**
     * 按金额赞付作品
     */
    public void requestStarPayOtherMoney2(String weiboId, double money)
    {
        if (mPaymentModel == null)
        {
            FToast.show("请选择支付方式");
            return;
        }
        getProgress().bsShowProgress("");
        // Uses the same PayCallback as the recharge orders, so its result also arrives through
        // bsRequestPayComplete.
        CommonInterface.requestStarPay(weiboId, mPaymentModel.getId(), money, new PayCallback());
    }

    private void requestPay(int ruleId, double money)
    {
        getProgress().bsShowProgress("");
        CommonInterface.requestPay(mPaymentModel.getId(), ruleId, money, new PayCallback());
    }

    /**
     * Shared by every order request so that progress handling and result reporting are the same
     * for all of them.
     */
    private class PayCallback extends AppRequestCallback<App_payActModel>
    {
        @Override
        public void onSuccess()
        {
            // Reports the pay model without checking isOk, so the receiver has to handle a
            // response that is not ok.
            getCallback().bsRequestPayComplete(getActModel());
        }

        @Override
        public void onFinish()
        {
            super.onFinish();
            // Hides the progress shown before the request, on success and on failure alike.
            getProgress().bsHideProgress();
        }
    }

    public interface Callback extends FStream
    {
        void bsUpdateUserDiamonds(long money);

        void bsBsShowPayment(List<PayItemModel> listPay);

        void bsShowPaymentRule(List<RuleItemModel> listRule);

        void bsShowOtherRecharge(boolean isShow);

        void bsRequestDataComplete(App_rechargeActModel model);

        void bsRateRechargeMoneyToDiamonds(long diamonds);

        void bsSelectPaymentIndex(int index);

        void bsRequestPayComplete(App_payActModel model);
    }
}
