/*
 * Abstract view for choosing several users: a title, cancel and submit buttons, and a searchable
 * pull-to-refresh user list. The list is a SelectUserView built in code and put in place of the
 * layout's fl_content placeholder. Header refresh, footer refresh and every edit of the search
 * text call requestData when the search box is empty and requestDataKeyword otherwise, with
 * loadMore true only for footer refresh. A subclass loads the users, hands them back through
 * setData or addData, ends the spinner with stopRefreshing, and handles the buttons in
 * onClickSubmit and onClickCancel.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamFriendSelector;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_main.appview.SelectUserView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.utils.FViewUtil;
import com.sd.libcore.utils.FPageModel;

import java.util.List;

public abstract class RoomSelectFriendsView extends BaseAppView
{
    private SelectUserView view_search;
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_submit;

    /**
     * Only stored and returned here. It stays 0 until setRoomId is called.
     */
    private int mRoomId;

    public RoomSelectFriendsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Runs from the constructor, so the view fields exist before any setter below uses them. The
     * setters dereference those fields directly.
     */
    private void init()
    {
        setContentView(R.layout.view_room_select_friends);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        initSearchView();
    }

    private void initSearchView()
    {
        view_search = new SelectUserView(getContext(), null)
        {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view)
            {
                // Reads the search text at refresh time. With "abc" typed, pulling down reloads
                // the first page of results for "abc" instead of the unfiltered list.
                final String keyword = view_search.et_search.getText().toString();
                if (TextUtils.isEmpty(keyword))
                    requestData(false);
                else
                    requestDataKeyword(false, keyword);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view)
            {
                // A footer pull asks for the next page of whatever query is current, passing
                // loadMore true.
                final String keyword = view_search.et_search.getText().toString();
                if (TextUtils.isEmpty(keyword))
                    requestData(true);
                else
                    requestDataKeyword(true, keyword);
            }
        };

        // Multi mode lets getSelectedUser return more than one user.
        view_search.setSelectMode(ComStreamFriendSelector.Mode.Multi);

        view_search.et_search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Fires on each change of the text. Typing "ab" issues two first-page keyword
                // requests, "a" then "ab", and clearing the box falls back to the unfiltered
                // request.
                if (TextUtils.isEmpty(s))
                    requestData(false);
                else
                    requestDataKeyword(false, String.valueOf(s));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Must come after setContentView in init, because fl_content is looked up in the inflated
        // layout.
        FViewUtil.replaceView(findViewById(R.id.fl_content), view_search);
    }

    /**
     * Created lazily on the first getPageModel call and reused afterwards. Nothing in this class
     * reads it.
     */
    private FPageModel mPageModel;

    public FPageModel getPageModel()
    {
        if (mPageModel == null)
            mPageModel = new FPageModel();
        return mPageModel;
    }

    public void setRoomId(int roomId)
    {
        mRoomId = roomId;
    }

    public int getRoomId()
    {
        return mRoomId;
    }

    public void setTextTitle(String text)
    {
        tv_title.setText(text);
    }

    public void setTextSearchHint(String text)
    {
        view_search.setTextSearchHint(text);
    }

    public void setTextTip(String text)
    {
        view_search.setTextTip(text);
    }

    public void setTextSubmit(String text)
    {
        tv_submit.setText(text);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Compares by identity against the two buttons registered in init. Any other click only
        // reaches super.
        if (v == tv_submit)
        {
            onClickSubmit();
        } else if (v == tv_cancel)
        {
            onClickCancel();
        }
    }

    public List<UserModel> getSelectedUser()
    {
        return view_search.getSelectedFriend();
    }

    public void setData(List<UserModel> data)
    {
        view_search.setData(data);
    }

    public void addData(List<UserModel> data)
    {
        view_search.addData(data);
    }

    /**
     * Subclasses call this when a request finishes, so the spinner started by a header or footer
     * pull stops.
     */
    public void stopRefreshing()
    {
        view_search.getPullToRefreshView().stopRefreshing();
    }

    protected abstract void onClickSubmit();

    protected abstract void onClickCancel();

    /**
     * loadMore is false for header refresh and search text changes, and true for footer refresh.
     */
    protected abstract void requestData(boolean loadMore);

    protected abstract void requestDataKeyword(boolean loadMore, String keyword);
}
