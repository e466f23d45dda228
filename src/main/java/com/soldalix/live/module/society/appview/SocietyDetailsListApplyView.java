/*
 * Base for the member-application lists on the society details page. The constructor sets up a
 * vertical list with a lazily built adapter and asks for the first page; onRequestDataSuccess then
 * replaces or appends rows. Adapter callbacks open a user's page or join their live room, and
 * subclasses answer agree and reject through requestDealApplyJoin or requestDealApplyQuit.
 */
package com.soldalix.live.module.society.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.common.model.JoinLiveData;
import com.soldalix.live.module.common.stream.ComStreamJoinLive;
import com.soldalix.live.module.common.stream.ComStreamPageLauncher;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.society.adapter.SocietyDetailsListApplyAdapter;
import com.soldalix.live.module.society.common.SocietyInterface;
import com.soldalix.live.module.society.model.SocietyDetailListModel;
import com.soldalix.live.module.society.model.Society_app_join_checkResponse;
import com.soldalix.live.module.society.model.Society_app_out_checkResponse;
import com.soldalix.live.module.society.model.Society_app_society_detailsResponse;

public abstract class SocietyDetailsListApplyView extends SocietyDetailsListView implements SocietyDetailsListApplyAdapter.Callback
{
    /**
     * Built on first use by getAdapter, with this view as its callback.
     */
    private SocietyDetailsListApplyAdapter mAdapter;

    public SocietyDetailsListApplyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // 纵向列表
        rv_list.setLinearLayoutManager(1);
        rv_list.setAdapter(getAdapter());

        // Runs during construction, before any subclass constructor body has run.
        requestData(false);
    }

    @Override
    protected void onRequestDataSuccess(Society_app_society_detailsResponse model, boolean isLoadMore)
    {
        // A load-more page is appended; a first page replaces all rows.
        if (isLoadMore)
        {
            getAdapter().getDataHolder().addData(model.getList());
        } else
        {
            getAdapter().getDataHolder().setData(model.getList());
        }
    }

    private SocietyDetailsListApplyAdapter getAdapter()
    {
        if (mAdapter == null)
        {
            mAdapter = new SocietyDetailsListApplyAdapter();
            mAdapter.setCallback(this);
        }
        return mAdapter;
    }

    @Override
    public void onClickItem(SocietyDetailListModel item, View v)
    {
        ComStreamPageLauncher.DEFAULT.comOpenUserDetails(getActivity(), String.valueOf(item.getUser_id()));
    }

    @Override
    public void onClickJoinLive(SocietyDetailListModel item, View view)
    {
        // Room id, creator id as a string, and the avatar URL shown as the loading image while the
        // room opens.
        final JoinLiveData data = new JoinLiveData();
        data.setRoomId(item.getRoom_id());
        data.setCreatorId(String.valueOf(item.getUser_id()));
        data.setLoadingVideoImageUrl(item.getUser_image());

        ComStreamJoinLive.DEFAULT.comJoinLive(getActivity(), data);
    }

    protected final void requestDealApplyJoin(final SocietyDetailListModel item, boolean isAgree)
    {
        // 1 sends agree and 0 sends reject.
        final int type = isAgree ? 1 : 0;
        SocietyInterface.requestSocietyJoinCheck(item.getUser_id(), type, getSocietyDetailsVM().getSocietyId(), new AppRequestCallback<Society_app_join_checkResponse>()
        {
            @Override
            public void onSuccess()
            {
                // On an ok response the row is removed locally and the details are requested
                // again, so views observing the shared view model, such as the header's member
                // total, refresh; the list itself is not reloaded.
                if (getActModel().isOk())
                {
                    getAdapter().getDataHolder().removeData(item);
                    getSocietyDetailsVM().requestSocietyDetails();
                }
            }
        });
    }

    protected final void requestDealApplyQuit(final SocietyDetailListModel item, boolean isAgree)
    {
        // Same flow as requestDealApplyJoin, sent through the quit-check request instead.
        final int type = isAgree ? 1 : 0;
        SocietyInterface.requestSocietyOutCheck(item.getUser_id(), type, getSocietyDetailsVM().getSocietyId(), new AppRequestCallback<Society_app_out_checkResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    getAdapter().getDataHolder().removeData(item);
                    getSocietyDetailsVM().requestSocietyDetails();
                }
            }
        });
    }
}
