/*
 * Dispatches IM messages to pay-mode hooks by data type: 32 goes to onMsgPayWillStart, 40 to
 * onMsgScenePayWillStart, and any other type is ignored. Both hooks are empty, so subclasses
 * override only the ones they need.
 */
package com.soldalix.module_live_pay;

import com.soldalix.module_live.activity.ILiveActivity;
import com.soldalix.module_live.business.LiveBaseBusiness;
import com.soldalix.module_live_pay.model.custommsg.CustomMsgStartPayMode;
import com.soldalix.module_live_pay.model.custommsg.CustomMsgStartScenePayMode;
import com.sd.lib.im.msg.FIMMsg;

public abstract class LivePayBusiness<T> extends LiveBaseBusiness<T>
{
    public LivePayBusiness(ILiveActivity liveActivity)
    {
        super(liveActivity);
    }

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        // Each cast assumes the message data has the class that matches its type; a mismatch
        // throws ClassCastException.
        switch (msg.getDataType())
        {
            case 32:
                // 开始付费模式消息
                onMsgPayWillStart((CustomMsgStartPayMode) msg.getData());
                break;
            case 40:
                // 开始场景付费模式消息
                onMsgScenePayWillStart((CustomMsgStartScenePayMode) msg.getData());
        }
    }

    protected void onMsgPayWillStart(CustomMsgStartPayMode msg)
    {
    }

    protected void onMsgScenePayWillStart(CustomMsgStartScenePayMode msg)
    {
    }
}
