/*
 * Shows the user's full follow list in a selectable list from SelectUserView, paged while the
 * search box is empty and replaced by a single unpaged search result while it holds text. The
 * constructor loads page one and then attaches the search listener. Header pulls reload page one,
 * and footer pulls append the next page only when no term is shown. requestData and
 * requestDataSearch share one request handler, so starting either one cancels whichever request is
 * still running.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_focus_follow_ActModel;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.pulltorefresh.PullToRefreshView;

import java.util.List;

//@用户选择器：我的全部关注
public class SelectFriendView extends SelectUserView {

    private String mUserId;
    private RequestHandler mRequestHandler;

    public SelectFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without a stored user the constructor returns early, leaving mUserId null and skipping
        // the first load and the search listener.
        UserModel userModel = UserModelDao.query();
        if (userModel == null)
           return;
        
        mUserId = userModel.getUser_id();

        requestData(false);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied box goes back to paged loading from page one; any other text goes to
                // the search request, whose result replaces the whole list.
                if (TextUtils.isEmpty(s)) {
                    requestData(false);
                } else {
                    requestDataSearch(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onRefreshingFromHeader(PullToRefreshView view) {
        requestData(false);
    }

    @Override
    public void onRefreshingFromFooter(PullToRefreshView view) {
        // While a term is shown, the list holds search results, which have no further pages, so
        // the footer indicator is stopped at once and nothing is requested.
        if (!TextUtils.isEmpty(et_search.getText())) {
            mPullToRefreshView.stopRefreshing();
            return;
        }
        requestData(true);
    }

    public void requestData(final boolean isLoadMore) {
        // The page number comes from the page model shared with the base view, chosen by whether
        // this is a first page or a load-more.
        final int page = getPageModel().getPageForRequest(isLoadMore);

        if (mRequestHandler != null)
            mRequestHandler.cancel();

        // The paged list is requested for the stored user id.
        mRequestHandler = CommonInterface.requestUser_follow(
                page,
                mUserId,
                new AppRequestCallback<App_focus_follow_ActModel>() {
                    @Override
                    public void onSuccess() {
                        if (getActModel().isOk()) {
                            // A has_next of 1 tells the page model that more pages exist; any
                            // other value marks this page as the last.
                            getPageModel().updatePageOnSuccess(isLoadMore, getActModel().getHas_next() == 1);

                            List<UserModel> items = getActModel().getList();
                            // A load-more appends its rows after those already shown; a first page
                            // replaces them.
                            if (isLoadMore) {
                                addData(items);
                            } else {
                                setData(items);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stopping here covers both pull directions, and also the case where the
                        // response is not ok.
                        mPullToRefreshView.stopRefreshing();
                    }
                });
    }

    /**
     * Leaves the page model untouched; a footer pull while a search term is shown loads nothing.
     */
    public void requestDataSearch(String search) {

        if (mRequestHandler != null)
            mRequestHandler.cancel();

        // Search results always replace the full list, and this callback's onFinish does not touch
        // the refresh indicator.
        mRequestHandler = CommonInterface.requestUserFollowSearch(
                search,
                new AppRequestCallback<App_focus_follow_ActModel>() {
                    @Override
                    public void onSuccess() {
                        if (getActModel().isOk()) {

                            List<UserModel> items = getActModel().getList();
                            setData(items);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
