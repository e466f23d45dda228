package com.soldalix.module_common.business;

import com.sd.lib.im.msg.FIMMsg;
import com.sd.libcore.business.FBusiness;

/**
 * 业务类基类，T为业务回调类型，收到IM消息时由持有者转交
 */
public abstract class AppBusiness<T> extends FBusiness
{
    /**
     * 收到IM消息
     */
    public void onReceiveMsg(FIMMsg msg)
    {
    }
}
