/*
 * Supplies the scene-pay versions of the two record lists. Each list is built on its first request
 * and then cached, so switching tabs shows the same list again without reloading it.
 */
package com.soldalix.module_live_pay.appview.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.common.AppRuntimeWorker;

public class ScenePayBalanceView extends PayBalanceView
{
    private PayBalanceListView mPayListView;
    private PayBalanceListView mChargeListView;

    public ScenePayBalanceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected View getPayRecordView()
    {
        if (mPayListView == null)
        {
            // Created once and set to scene pay and deducted records before the first requestData,
            // so the first load uses these types. Because the base constructor selects the pay
            // tab, this list loads during construction.
            mPayListView = new PayBalanceListView(getContext(), null);

            mPayListView.setPayType(PayBalanceListView.PAY_TYPE_SCENE);
            mPayListView.setRecordType(PayBalanceListView.RECORD_TYPE_PAY);

            mPayListView.getAdapter().setText("消费" + AppRuntimeWorker.getDiamondName() + ":");
            mPayListView.requestData(false);
        }
        return mPayListView;
    }

    @Override
    protected View getChargeRecordView()
    {
        // The charge list is built and loaded only on the first switch to the charge tab. Its
        // adapter gets the label 贡献 plus the diamond name.
        if (mChargeListView == null)
        {
            mChargeListView = new PayBalanceListView(getContext(), null);

            mChargeListView.setPayType(PayBalanceListView.PAY_TYPE_SCENE);
            mChargeListView.setRecordType(PayBalanceListView.RECORD_TYPE_CHARGE);

            mChargeListView.getAdapter().setText("贡献" + AppRuntimeWorker.getDiamondName() + ":");
            mChargeListView.requestData(false);
        }
        return mChargeListView;
    }
}
