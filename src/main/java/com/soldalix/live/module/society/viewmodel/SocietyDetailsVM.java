/*
 * ViewModel that holds one society id and runs the details, agree, join and quit requests for it.
 * Details results are published to a lazily created LiveData. Each of the other three requests
 * reloads the details when its response isOk, so observers see the updated state. setSocietyId
 * must be called before any request, because getSocietyId throws while the id is still the -1
 * sentinel. Every callback is tagged with this object's toString(), which lets onCleared cancel
 * all requests still running in one call.
 */
package com.soldalix.live.module.society.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.society.common.SocietyInterface;
import com.soldalix.live.module.society.model.Society_app_society_detailsResponse;
import com.soldalix.live.module.society.model.Society_app_society_joinResponse;
import com.sd.lib.http.RequestManager;

public class SocietyDetailsVM extends ViewModel
{
    private MutableLiveData<Society_app_society_detailsResponse> mDataSocietyDetails;

    public MutableLiveData<Society_app_society_detailsResponse> getDataSocietyDetails()
    {
        if (mDataSocietyDetails == null)
            mDataSocietyDetails = new MutableLiveData<>();

        return mDataSocietyDetails;
    }

    /**
     * -1 marks the id as unset. Since setSocietyId rejects negative values, the sentinel can only
     * come from the initializer.
     */
    private int mSocietyId = -1;

    public void setSocietyId(int societyId)
    {
        if (societyId < 0)
            throw new IllegalArgumentException();

        mSocietyId = societyId;
    }

    public int getSocietyId()
    {
        if (mSocietyId < 0)
            throw new RuntimeException();

        return mSocietyId;
    }

    public void requestSocietyDetails()
    {
        // Always asks for page 1 with society_status 0, so this refresh reloads only the first
        // page.
        SocietyInterface.requestSocietyDetails(getSocietyId(), 0, 1,
                new AppRequestCallback<Society_app_society_detailsResponse>(toString())
                {
                    @Override
                    public void onSuccess()
                    {
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        // The value is published from onFinish, not from the empty onSuccess, so
                        // observers get whatever getActModel holds once the request ends, whether
                        // or not onSuccess ran.
                        getDataSocietyDetails().setValue(getActModel());
                    }
                });
    }

    public void requestReviewSociety()
    {
        SocietyInterface.requestSocietyAgree(getSocietyId(), new AppRequestCallback<BaseResponse>(toString())
        {
            @Override
            public void onSuccess()
            {
                // The details are reloaded only after an isOk result, so a rejected agree leaves
                // the LiveData unchanged.
                if (getActModel().isOk())
                    requestSocietyDetails();
            }
        });
    }

    public void requestJoinSociety()
    {
        SocietyInterface.requestSocietyJoin(getSocietyId(), new AppRequestCallback<Society_app_society_joinResponse>(toString())
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                    requestSocietyDetails();
            }
        });
    }

    public void requestQuitSociety()
    {
        SocietyInterface.requestSocietyOut(getSocietyId(), new AppRequestCallback<BaseResponse>(toString())
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                    requestSocietyDetails();
            }
        });
    }

    @Override
    protected void onCleared()
    {
        super.onCleared();
        // Cancels by the same toString() tag that every callback in this class was built with, so
        // no callback runs after the ViewModel is cleared.
        RequestManager.getInstance().cancelTag(toString());
    }
}
