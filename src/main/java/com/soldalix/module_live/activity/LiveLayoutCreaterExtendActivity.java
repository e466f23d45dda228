/*
 * Adds the paid-live controls to the streamer screen. After creation it listens on a stream for
 * plugin-state results. An ok result for either of the two pay plugins sets mPayType and shows or
 * hides the pay-mode menu. Tapping that menu opens a fee dialog for the current mode and asks the
 * server to start paid live. The upgrade entry, shown only after a time-based start, sends a tier
 * upgrade with type 0.
 */
package com.soldalix.module_live.activity;

import android.os.Bundle;
import android.view.View;

import com.soldalix.live.constants.PluginClassName;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_live.business.RoomCreatorBusiness;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.model.App_plugin_statusResponse;
import com.soldalix.module_live.model.PluginModel;
import com.soldalix.module_live_pay.common.PayCommonInterface;
import com.soldalix.module_live_pay.dialog.LivePayFeeDialog;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.context.FToast;

/**
 * 主播界面扩展层，推流界面继承此类：付费直播
 */
public class LiveLayoutCreaterExtendActivity extends LiveLayoutCreaterActivity
{
    /**
     * 开启的付费插件：0 按时间付费，1 按场景付费，-1 未开启
     */
    private int mPayType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FStreamManager.getInstance().bindStream(mRequestPluginStateCallback, this);
    }

    private final RoomCreatorBusiness.RequestPluginStateCallback mRequestPluginStateCallback = new RoomCreatorBusiness.RequestPluginStateCallback()
    {
        @Override
        public void bsCreatorRequestPluginStateComplete(PluginModel model, App_plugin_statusResponse response)
        {
            // A failed response leaves the current pay mode and the menu unchanged.
            if (!response.isOk())
                return;

            final int payType;
            // Any other plugin class is ignored. For example, a live-pay plugin with is_enable 1
            // sets 0 and shows the menu; with is_enable 0 it sets -1 and hides it.
            if (PluginClassName.P_LIVE_PAY.equals(model.getClass_name()))
                payType = 0;
            else if (PluginClassName.P_LIVE_PAY_SCENE.equals(model.getClass_name()))
                payType = 1;
            else
                return;

            mPayType = response.getIs_enable() == 1 ? payType : -1;
            getRoomBottomView().showMenuPayMode(mPayType >= 0);
            // The plugin panel is hidden after every pay result that is handled.
            hideCreatorPlugin();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };

    @Override
    protected void onClickMenuPayMode(View v)
    {
        super.onClickMenuPayMode(v);
        // Copied into a final local so the dialog and the request use the mode current at tap
        // time, even if a later plugin result changes mPayType.
        final int payType = mPayType;
        new LivePayFeeDialog(this, payType, new LivePayFeeDialog.Callback()
        {
            @Override
            public void onConfirm(int liveFee)
            {
                PayCommonInterface.requestLivePayStart(LiveInfo.get().getRoomId(), payType, liveFee, new AppRequestCallback<BaseResponse>()
                {
                    @Override
                    public void onSuccess()
                    {
                        if (getActModel().isOk())
                        {
                            FToast.show("付费直播已开启");
                            // After a successful start the pay-mode menu is hidden, and the
                            // upgrade entry appears only for time-based pay (0).
                            getRoomBottomView().showMenuPayMode(false);
                            getRoomBottomView().showMenuPayModeUpagrade(payType == 0);
                        }
                    }
                });
            }
        }).show();
    }

    @Override
    protected void onClickMenuPayUpagrade(View v)
    {
        super.onClickMenuPayUpagrade(v);
        // Always type 0, matching the upgrade entry, which is shown only for time-based pay.
        new LivePayFeeDialog(this, 0, new LivePayFeeDialog.Callback()
        {
            @Override
            public void onConfirm(int liveFee)
            {
                PayCommonInterface.requestLivePayUpgrade(LiveInfo.get().getRoomId(), liveFee, new AppRequestCallback<BaseResponse>()
                {
                    @Override
                    public void onSuccess()
                    {
                        // A not-ok response shows nothing here.
                        if (getActModel().isOk())
                            FToast.show("已提档");
                    }
                });
            }
        }).show();
    }
}
