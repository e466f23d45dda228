/*
 * Shows a paged, pull-to-refresh list of anchors to invite to a PK and hands the chosen one back.
 * When the dialog starts, it requests the first load. After that, a header pull refreshes the list
 * and a footer pull fetches the next page, with mPageModel tracking the page number and whether
 * more pages exist. Each ok response either replaces or appends the adapter's data, and the
 * refresh indicator is stopped in onFinish. Tapping a row passes its UserModel to the Callback and
 * dismisses the dialog.
 */
package com.soldalix.module_live_pk.dialog;

import android.app.Activity;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_live_pk.adapter.InvitePKUserAdapter;
import com.soldalix.module_live_pk.common.PKInterface;
import com.soldalix.module_live_pk.model.InvitePKUserResponse;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.title.FTitle;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.utils.FPageModel;

/**
 * 选择连麦主播
 */
public class InvitePKUserDialog extends FDialoger
{
    /**
     * Paging state shared by every request; it must be the same instance across refreshes and
     * load-mores so the page number keeps advancing.
     */
    private final FPageModel mPageModel = new FPageModel();

    private FTitle view_title;
    private FPullToRefreshView view_pull_to_refresh;
    private FRecyclerView rv_user;

    private InvitePKUserAdapter mAdapter;
    private Callback mCallback;

    public InvitePKUserDialog(Activity ownerActivity)
    {
        super(ownerActivity);
        setContentView(R.layout.pk_dialog_invite_pk_user);
        setPadding(0, 0, 0, 0);

        view_title = (FTitle) findViewById(R.id.view_title);
        view_pull_to_refresh = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        rv_user = (FRecyclerView) findViewById(R.id.rv_user);

        initTitle();

        // getAdapter() creates the adapter lazily and wires the row click, so the list is bound
        // before any data arrives.
        rv_user.setAdapter(getAdapter());

        view_pull_to_refresh.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback()
        {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view)
            {
                // A header pull is a refresh (isLoadMore false); a footer pull loads the next
                // page.
                requestData(false);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view)
            {
                requestData(true);
            }
        });
    }

    private void initTitle()
    {
        view_title.getItemLeft().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();

            }
        });

        view_title.getItemMiddle().textTop().setText("选择连麦主播");
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    private void requestData(final boolean isLoadMore)
    {
        // The same isLoadMore flag is captured for the callback, so the paging update and the
        // add-or-replace choice match the page that was requested.
        final int page = mPageModel.getPageForRequest(isLoadMore);
        PKInterface.requestInvitePKUser(page, new AppRequestCallback<InvitePKUserResponse>()
        {
            @Override
            public void onSuccess()
            {
                // Only a response marked ok touches paging or data; otherwise the list and page
                // state stay as they were.
                if (getActModel().isOk())
                {
                    // has_next equal to 1 means another page exists; any other value is passed as
                    // false.
                    mPageModel.updatePageOnSuccess(isLoadMore, getActModel().getHas_next() == 1);
                    if (isLoadMore)
                    {
                        // Load-more appends the new page after the rows already shown.
                        getAdapter().getDataHolder().addData(getActModel().getList());
                    } else
                    {
                        // A refresh replaces the whole list with the returned page.
                        getAdapter().getDataHolder().setData(getActModel().getList());
                    }

                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // The header or footer spinner is stopped here rather than in onSuccess, so it
                // also stops when the response is not ok.
                view_pull_to_refresh.stopRefreshing();
            }
        });
    }

    private InvitePKUserAdapter getAdapter()
    {
        if (mAdapter == null)
        {
            mAdapter = new InvitePKUserAdapter();
            mAdapter.setSelectUserCallback(new ItemClickCallback<UserModel>()
            {
                @Override
                public void onItemClick(int position, UserModel model, View v)
                {
                    // mCallback is used without a null check, so setCallback must be called before
                    // rows can be tapped; the dialog closes right after reporting the choice.
                    mCallback.onSelectUser(model);

                    dismiss();
                }
            });
        }
        return mAdapter;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Every start requests with isLoadMore false, so reopening the dialog refreshes the list
        // instead of continuing from the last page.
        requestData(false);
    }

    public interface Callback
    {
        void onSelectUser(UserModel model);
    }
}
