/*
 * Lists the users of a private room so some can be removed. requestDataKeyword loads one page of
 * the room's users, optionally filtered by keyword, into the inherited list. onClickSubmit sends
 * the selected users' ids to the server and closes the view once the server accepts. Each new list
 * request cancels the one before it.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_live.common.LiveInterface;
import com.soldalix.module_live.model.Video_private_room_friendsResponse;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 私密直播间的观众，选中的观众被踢出直播间
 */
public class RoomRemoveFriendsView extends RoomSelectFriendsView
{
    /**
     * Latest list request, cancelled before the next one is sent.
     */
    private RequestHandler mRequestHandler;

    public RoomRemoveFriendsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setConsumeTouchEvent(true);
        setTextTitle("请选择观众");
        setTextSubmit("踢出");
        setTextSearchHint("搜索直播间的观众");
        setTextTip("私密直播间的观众");
    }

    @Override
    public void requestData(boolean isLoadMore)
    {
        // A plain refresh or load-more passes no keyword.
        requestDataKeyword(isLoadMore, null);
    }

    @Override
    protected void requestDataKeyword(final boolean isLoadMore, String keyword)
    {
        final int pageIndex = getPageModel().getPageForRequest(isLoadMore);
        if (mRequestHandler != null)
            mRequestHandler.cancel();

        mRequestHandler = LiveInterface.requestPrivateRoomFriends(keyword, getRoomId(), pageIndex, new AppRequestCallback<Video_private_room_friendsResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    // A has_next of 1 tells the page model more pages exist. Load-more appends the
                    // page, while a refresh replaces the list.
                    getPageModel().updatePageOnSuccess(isLoadMore, getActModel().getHas_next() == 1);
                    if (isLoadMore)
                        addData(getActModel().getList());
                    else
                        setData(getActModel().getList());
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Placed outside the isOk check, so the refresh indicator stops even when the
                // response is not ok.
                stopRefreshing();
            }
        });
    }

    @Override
    protected void onClickSubmit()
    {
        final List<UserModel> selectedUser = getSelectedUser();
        // A null or empty selection only shows a toast; no request is sent.
        if (FCollectionUtil.isEmpty(selectedUser))
        {
            FToast.show("请选择要踢出的观众");
            return;
        }

        final List<String> listUserId = new ArrayList<>();
        for (UserModel item : selectedUser)
        {
            listUserId.add(item.getUser_id());
        }
        // Ids are joined with commas, so users 12 and 34 are sent as "12,34".
        LiveInterface.requestPrivateDropUser(getRoomId(), TextUtils.join(",", listUserId), new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                // The view stays open, with its selection, unless the server reports ok.
                if (getActModel().isOk())
                    detach();
            }
        });
    }

    @Override
    protected void onClickCancel()
    {
        detach();
    }
}
