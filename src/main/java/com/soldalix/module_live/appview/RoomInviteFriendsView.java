/*
 * A friend picker that loads a room's mutual-follow friends page by page, optionally filtered by a
 * search keyword, and sends room invitations to the ones the user selects. Both unfiltered loads
 * and keyword searches go through requestDataSearch. It cancels any request still in flight before
 * starting a new one, and the page model advances only on an ok reply. Submitting joins the
 * selected user ids into one request and closes the view once the server accepts it. Cancelling
 * closes the view without a request.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_live.common.LiveInterface;
import com.soldalix.module_live.model.User_friendsResponse;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FToast;

import java.util.ArrayList;
import java.util.List;

public class RoomInviteFriendsView extends RoomSelectFriendsView
{
    private RequestHandler mRequestHandler;

    public RoomInviteFriendsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setConsumeTouchEvent(true);
        setTextTitle("请选择好友");
        setTextSubmit("邀请好友");
        setTextSearchHint("搜索想要邀请的好友");
        setTextTip("相互关注的人");
    }

    @Override
    public void requestData(boolean isLoadMore)
    {
        // A null keyword asks for the unfiltered friend list.
        requestDataSearch(isLoadMore, null);
    }

    @Override
    protected void requestDataKeyword(boolean isLoadMore, String keyword)
    {
        requestDataSearch(isLoadMore, keyword);
    }

    public void requestDataSearch(final boolean isLoadMore, String keyword)
    {
        // The page index is read before the request is sent. The page model itself changes only in
        // onSuccess, so a failed request does not move the paging position.
        final int pageIndex = getPageModel().getPageForRequest(isLoadMore);
        // Cancelling the previous request keeps a slower, older reply (for example an earlier
        // search keyword) from replacing the list built by the newest one.
        if (mRequestHandler != null)
            mRequestHandler.cancel();

        mRequestHandler = LiveInterface.requestFriends(keyword, getRoomId(), pageIndex, new AppRequestCallback<User_friendsResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    // The server reports more pages with has_next equal to 1. Any other value
                    // marks this page as the last.
                    getPageModel().updatePageOnSuccess(isLoadMore, getActModel().getHas_next() == 1);
                    final List<UserModel> list = getActModel().getList();
                    // A load-more appends to the current list. A refresh or new search replaces
                    // it.
                    if (isLoadMore)
                        addData(list);
                    else
                        setData(list);
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // The refresh indicator is stopped here rather than in onSuccess, so it also stops
                // when the reply is not ok.
                stopRefreshing();
            }
        });
    }

    @Override
    protected void onClickSubmit()
    {
        final List<UserModel> selectedUser = getSelectedUser();
        // An empty selection only shows a toast and sends no request.
        if (FCollectionUtil.isEmpty(selectedUser))
        {
            FToast.show("请选择邀请的好友");
        } else
        {
            requestInviteUser(selectedUser);
        }
    }

    @Override
    protected void onClickCancel()
    {
        detach();
    }

    private void requestInviteUser(List<UserModel> list)
    {
        final List<String> listUserId = new ArrayList<>();
        for (UserModel item : list)
        {
            listUserId.add(item.getUser_id());
        }

        // For example, selected users with ids "3" and "7" produce the single parameter "3,7".
        final String userIds = TextUtils.join(",", listUserId);
        LiveInterface.requestPrivatePushUser(getRoomId(), userIds, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    // The view closes only on an ok reply. Otherwise it stays open with the
                    // selection kept.
                    detach();
                }
            }
        });
    }
}
