/*
 * Base for live-room business classes that stores the ILiveActivity given at construction and
 * exposes it through getLiveActivity.
 */
package com.soldalix.module_live.business;

import com.soldalix.module_common.business.AppBusiness;
import com.soldalix.module_live.activity.ILiveActivity;

public abstract class LiveBaseBusiness<T> extends AppBusiness<T>
{

    private ILiveActivity mLiveActivity;

    public LiveBaseBusiness(ILiveActivity liveActivity)
    {
        mLiveActivity = liveActivity;
    }

    public ILiveActivity getLiveActivity()
    {
        return mLiveActivity;
    }


}
