/*
 * Loads the signed-in user's follows into a picker that shows a mutual-follow header row above an
 * indexed body list, with the layout and list handling in SelectHeadBodyView. Page one loads when
 * the view is built. Each edit of the search box reloads page one, filtered by the typed text or
 * unfiltered when the box is empty. Pull-to-refresh either reloads page one or appends the next
 * page. Every load goes through requestDataSearch, which reads the page model shared with the base
 * class and keeps only one request running.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.UserFollowModel;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.pulltorefresh.PullToRefreshView;

//@用户选择器：来自我的关注的可互相搜索
public class SelectFriendMutualView extends SelectHeadBodyView {

    private String mUserId;
    private RequestHandler mRequestHandler;

    public SelectFriendMutualView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without a stored user the constructor returns early, so neither the first load nor the
        // search listener is set up.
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
                // An emptied box reloads page one unfiltered; any other text reloads page one
                // filtered by it, so every keystroke starts a request and cancels the one before.
                if (TextUtils.isEmpty(s)) {
                    requestData(false);
                } else {
                    requestDataSearch(false ,s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onRefreshingFromHeader(PullToRefreshView view) {
        // A header pull always reloads page one without a term, even while text is still shown in
        // the search box.
        requestData(false);
    }

    @Override
    public void onRefreshingFromFooter(PullToRefreshView view) {
        // The next page keeps the search term shown, as its first page had it.
        final String search = et_search.getText().toString();
        requestDataSearch(true, TextUtils.isEmpty(search) ? null : search);
    }

    public void requestData(final boolean isLoadMore) {
        // A null search term asks for the unfiltered follow list.
        requestDataSearch(isLoadMore,null);
    }

    public void requestDataSearch(final boolean isLoadMore, String search) {
        final int page = getPageModel().getPageForRequest(isLoadMore);

        // Cancelling the running request keeps an older, slower response from overwriting the
        // result of the latest one.
        if (mRequestHandler != null)
            mRequestHandler.cancel();

        mRequestHandler = CommonInterface.requestUserFollow(
                page,
                search,
                new AppRequestCallback<UserFollowModel>() {
                    @Override
                    public void onSuccess() {
                        if (getActModel().isOk()) {
                            // A has_next of 1 tells the page model that more pages exist; any
                            // other value marks this page as the last.
                            getPageModel().updatePageOnSuccess(isLoadMore, getActModel().getHas_next() == 1);

                            // A load-more response appends its rows to the body; a first page
                            // replaces both the mutual-follow header and the indexed body list.
                            if (isLoadMore) {
                                addContentData(getActModel().getList());
                            } else {
                                setData("互相关注的人", getActModel().getMutual_list(), getActModel().getList());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The refresh indicator is stopped here rather than in onSuccess, so it
                        // also stops when the response is not ok.
                        mPullToRefreshView.stopRefreshing();
                    }
                });
    }
}
