/*
 * Runs the viewer side of a paid live room: it decides from the room info whether the viewer must
 * pay first, asks the UI to show a pay prompt, and charges through
 * PayCommonInterface.requestLivePay once the viewer calls startPay. bindRoomInfo stores the room
 * id and showPayTip stores the pay type, and startPay and mPayRunnable read both, so bindRoomInfo
 * must run before startPay. Pay type 0 charges repeatedly on mPayLooper every PAY_INTERVAL, and
 * any other type charges once. The looper is stopped whenever a new prompt is shown, when a charge
 * fails and in onDestroy.
 */
package com.soldalix.module_live_pay;

import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_live.activity.ILiveActivity;
import com.soldalix.module_live_pay.common.PayCommonInterface;
import com.soldalix.module_live_pay.model.custommsg.CustomMsgStartPayMode;
import com.soldalix.module_live_pay.model.custommsg.CustomMsgStartScenePayMode;
import com.sd.lib.looper.FLooper;
import com.sd.lib.looper.impl.FSimpleLooper;

/**
 * 观众的付费直播：付费直播间先付费再观看，按时付费每分钟付一次，按场付费付一次
 */
public class RoomViewerPayBusiness extends LivePayBusiness<RoomViewerPayBusiness.Callback>
{
    /**
     * One minute in milliseconds: 60 * 1000 = 60000 between timed charges.
     */
    private static final long PAY_INTERVAL = 60 * 1000;

    private final Callback mCallback;
    private final FLooper mPayLooper = new FSimpleLooper();
    private int mRoomId;
    /**
     * 0 means time-based, 1 means per-scene; it stays 0 until a prompt has been shown.
     */
    private int mPayType;

    public RoomViewerPayBusiness(ILiveActivity liveActivity, Callback callback)
    {
        super(liveActivity);
        mCallback = callback;
    }

    /**
     * @return true：需要先付费才能观看
     */
    public boolean bindRoomInfo(Video_get_videoResponse response)
    {
        // Stored before the checks, so a prompt that comes later from a pay message still charges
        // this room.
        mRoomId = response.getRoom_id();
        // No payment is needed when the room is not paid (is_live_pay other than 1) or this viewer
        // has already paid (is_pay_over 1); for example is_live_pay 1 with is_pay_over 0 shows the
        // prompt and returns true.
        if (response.getIs_live_pay() != 1 || response.getIs_pay_over() == 1)
            return false;

        showPayTip(response.getLive_pay_type(), response.getLive_fee());
        return true;
    }

    @Override
    protected void onMsgPayWillStart(CustomMsgStartPayMode msg)
    {
        showPayTip(0, msg.getLive_fee());
    }

    @Override
    protected void onMsgScenePayWillStart(CustomMsgStartScenePayMode msg)
    {
        showPayTip(1, msg.getLive_fee());
    }

    private void showPayTip(int payType, int liveFee)
    {
        mPayType = payType;
        // Stops any per-minute charging, so charges resume only when the viewer confirms again
        // through startPay.
        mPayLooper.stop();
        mCallback.bsShowPayTip(payType, liveFee);
    }

    /**
     * 付费：按时付费现在付，以后每分钟再付
     */
    public void startPay()
    {
        // Type 0 hands the runnable to the looper with a one-minute interval; type 1 charges just
        // once, directly.
        if (mPayType == 0)
        {
            mPayLooper.setInterval(PAY_INTERVAL);
            mPayLooper.start(mPayRunnable);
        } else
        {
            mPayRunnable.run();
        }
    }

    private final Runnable mPayRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            PayCommonInterface.requestLivePay(mRoomId, new AppRequestCallback<BaseResponse>()
            {
                @Override
                public void onSuccess()
                {
                    // On a rejected charge the looper stops so no more minutes are billed; for a
                    // per-scene charge that stop changes nothing.
                    if (getActModel().isOk())
                    {
                        mCallback.bsPaySuccess();
                    } else
                    {
                        mPayLooper.stop();
                        mCallback.bsPayError(getActModel().getError());
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stopping here keeps the looper from running another charge after the screen is gone.
        mPayLooper.stop();
    }

    public interface Callback
    {
        /**
         * 提示付费
         *
         * @param payType 0 按时间付费，1 按场景付费
         */
        void bsShowPayTip(int payType, int liveFee);

        void bsPaySuccess();

        /**
         * 付费失败，不能继续观看
         */
        void bsPayError(String error);
    }
}
