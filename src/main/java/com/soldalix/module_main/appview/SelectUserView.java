/*
 * An abstract friend-picker view holding a search field, a description line and a pull-to-refresh
 * list of users backed by SelectFriendsAdapter. The constructor inflates the layout, binds the
 * adapter and registers the view itself as the pull-to-refresh callback. Callers then pick single
 * or multi selection, set a callback and feed users through setData and addData. In single mode a
 * tap hands the tapped user straight to the callback; in multi mode the caller reads the current
 * selection with getSelectedFriend.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.adapter.SelectFriendsAdapter;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamFriendSelector;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.utils.FPageModel;
import com.sd.libcore.view.FAppView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectUserView extends FAppView implements PullToRefreshView.OnRefreshCallback {
    private SelectFriendsAdapter mAdapter;
    private FRecyclerView rv_content;
    public EditText et_search;
    protected FPullToRefreshView mPullToRefreshView;
    protected TextView tv_desc;
    private FPageModel mPageModel;
    private ComStreamFriendSelector.Callback mCallback;

    public SelectUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs inside the constructor, so the views and the adapter exist before any public
        // method can be called.
        init();
    }

    private void init() {
        setContentView(R.layout.view_select_user);
        rv_content = (FRecyclerView) findViewById(R.id.rv_content);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        et_search.setHint(R.string.smv_at_tips2);

        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        // The adapter is bound before anything else runs, because setSelectMode, setData, addData
        // and getSelectedFriend all go through mAdapter.
        bindAdapter();
        mPullToRefreshView.setOnRefreshCallback(this);
    }

    public FPullToRefreshView getPullToRefreshView() {
        return mPullToRefreshView;
    }

    private void bindAdapter() {
        mAdapter = new SelectFriendsAdapter(getActivity());
        mAdapter.setItemClickCallback(new ItemClickCallback<UserModel>() {

            @Override
            public void onItemClick(int position, UserModel model, View v) {
                // A tap is reported only when a callback is set and the select manager is in
                // SINGLE mode; in MULTI mode nothing is sent here and the selection is read later.
                if (mCallback != null && mAdapter.getSelectManager().getMode() == SelectManager.Mode.SINGLE) {
                    // The callback takes a list, so the single tapped user is wrapped in a
                    // one-element list.
                    List<UserModel> list = new ArrayList<>();
                    list.add(model);
                    mCallback.onFriendSelected(list);
                }
            }
        });
        rv_content.setAdapter(mAdapter);
    }

    public FPageModel getPageModel() {
        // Created lazily on first request; every later call returns the same instance, so paging
        // state persists across calls.
        if (mPageModel == null) {
            mPageModel = new FPageModel();
        }

        return mPageModel;
    }

    public void setSelectMode(ComStreamFriendSelector.Mode mode) {
        // Any mode other than Single, including null, falls through to MULTI.
        if (mode == ComStreamFriendSelector.Mode.Single) {
            mAdapter.getSelectManager().setMode(SelectManager.Mode.SINGLE);
        } else {
            mAdapter.getSelectManager().setMode(SelectManager.Mode.MULTI);
        }
    }

    public void setCallback(ComStreamFriendSelector.Callback callback) {
        mCallback = callback;
    }

    public List<UserModel> getSelectedFriend() {
        return mAdapter.getSelectManager().getSelectedItems();
    }

    public void setData(List<UserModel> list) {
        // Replaces the whole list, while addData below appends to the existing rows.
        mAdapter.getDataHolder().setData(list);
    }

    public void setTextSearchHint(String hint) {
        et_search.setHint(hint);
    }

    public void setTextTip(String tip){
        tv_desc.setText(tip);
    }

    public void addData(List<UserModel> list) {
        // Appends after the current rows, for example when a further page arrives.
        mAdapter.getDataHolder().addData(list);
    }

}
