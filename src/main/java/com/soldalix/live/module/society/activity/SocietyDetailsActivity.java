/*
 * Shows one society's details and routes the header's actions. The ID comes from the launching
 * intent, and any value at or below zero finishes the screen at once. A lazily created
 * SocietyDetailsVM, scoped to this activity, holds the ID and the details LiveData, and every
 * onResume re-requests the details. Header callbacks open the edit screen, copy the invite code,
 * ask for confirmation before joining or quitting, send a review request, or open the leader's
 * user page. The join and quit dialogs read the society name from the latest LiveData value.
 */
package com.soldalix.live.module.society.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.stream.ComStreamPageLauncher;
import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.appview.SocietyDetailsHeaderView;
import com.soldalix.live.module.society.appview.SocietyDetailsTabsView;
import com.soldalix.live.module.society.model.SocietyDetailListModel;
import com.soldalix.live.module.society.model.Society_app_society_detailsResponse;
import com.soldalix.live.module.society.viewmodel.SocietyDetailsVM;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FClipboardUtil;
import com.sd.lib.utils.context.FToast;

public class SocietyDetailsActivity extends BaseActivity
{
    /**
     * Key under which callers pass the society ID. SocietyListActivity puts its created ID under
     * this constant.
     */
    public static final String EXTRA_SOCIETY_ID = "extra_society_id";

    private SocietyDetailsVM mSocietyDetailsVM;
    private FTitle mTitle;
    private SocietyDetailsHeaderView view_society_header;
    private SocietyDetailsTabsView view_society_tabs;

    /**
     * Always positive once onCreate gets past its check.
     */
    private int mSocietyId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mSocietyId = getIntent().getIntExtra(EXTRA_SOCIETY_ID, 0);
        // The default of 0 treats a missing extra like an invalid ID. The screen finishes before
        // any layout, view or view model is set up.
        if (mSocietyId <= 0)
        {
            finish();
            return;
        }

        setContentView(R.layout.society_act_society_details);

        mTitle = findViewById(R.id.title);
        view_society_header = findViewById(R.id.view_society_header);
        view_society_tabs = findViewById(R.id.view_society_tabs);

        initTitle();
        view_society_header.setCallback(mHeaderCallback);

        // The ID is set before observing, so the view model knows which society to load. Using
        // this activity as the lifecycle owner ties delivery of updates to its lifecycle.
        getSocietyDetailsVM().setSocietyId(mSocietyId);
        getSocietyDetailsVM().getDataSocietyDetails().observe(this, mDetailModelObserver);
    }

    private SocietyDetailsVM getSocietyDetailsVM()
    {
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, so the cached field and repeated lookups agree.
        if (mSocietyDetailsVM == null)
        {
            mSocietyDetailsVM = ViewModelProviders.of(this).get(SocietyDetailsVM.class);
        }
        return mSocietyDetailsVM;
    }

    private void initTitle()
    {
        mTitle.getItemLeft().imageLeft().setImageResource(R.drawable.com_ic_arrow_left_white);
        mTitle.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Requesting here also covers the first load, and it reloads after returning from the edit
        // screen, so saved changes show without extra wiring.
        getSocietyDetailsVM().requestSocietyDetails();
    }

    private final Observer<Society_app_society_detailsResponse> mDetailModelObserver = new Observer<Society_app_society_detailsResponse>()
    {
        @Override
        public void onChanged(Society_app_society_detailsResponse model)
        {
            if (model != null)
            {
                if (model.isOk())
                {
                }
            }
        }
    };

    private final SocietyDetailsHeaderView.Callback mHeaderCallback = new SocietyDetailsHeaderView.Callback()
    {
        @Override
        public void onClickEditSociety()
        {
            Intent intent = new Intent(SocietyDetailsActivity.this, SocietyEditActivity.class);
            // Passes the same ID under the edit screen's own key constant.
            intent.putExtra(SocietyEditActivity.EXTRA_SOCIETY_ID, mSocietyId);
            SocietyDetailsActivity.this.startActivity(intent);
        }

        @Override
        public void onClickReview()
        {
            getSocietyDetailsVM().requestReviewSociety();
        }

        @Override
        public void onClickInviteCode(String inviteCode)
        {
            // Copies the code exactly as the header passes it, then confirms with a toast.
            FClipboardUtil.setText(inviteCode);
            FToast.show("邀请码复制成功！");
        }

        @Override
        public void onClickJoin()
        {
            // Reads the last posted details at click time, and the dialog text takes the society
            // name from that value.
            Society_app_society_detailsResponse model = getSocietyDetailsVM().getDataSocietyDetails().getValue();

            FDialogConfirmView view = new FDialogConfirmView(getActivity());
            view.setTextContent("是否加入公会：" + model.getSociety_name());
            view.setTextConfirm("加入");
            view.setCallback(new DialogConfirmView.Callback()
            {
                @Override
                public void onClickConfirm(View v, DialogConfirmView dialogView)
                {
                    // The join request is sent only from the confirm button. Closing the dialog
                    // any other way sends nothing.
                    super.onClickConfirm(v, dialogView);
                    getSocietyDetailsVM().requestJoinSociety();
                }
            });
            view.getDialoger().show();
        }

        @Override
        public void onClickQuit()
        {
            // Like join, this reads the current details value to put the society name into the
            // confirmation text.
            Society_app_society_detailsResponse model = getSocietyDetailsVM().getDataSocietyDetails().getValue();

            FDialogConfirmView view = new FDialogConfirmView(getActivity());
            view.setTextContent("是否退出公会：" + model.getSociety_name());
            view.setTextConfirm("退出");
            view.setCallback(new DialogConfirmView.Callback()
            {
                @Override
                public void onClickConfirm(View v, DialogConfirmView dialogView)
                {
                    // The quit request is sent only after the user confirms in the dialog.
                    super.onClickConfirm(v, dialogView);
                    getSocietyDetailsVM().requestQuitSociety();
                }
            });
            view.getDialoger().show();
        }

        @Override
        public void onLeaderInfoClick(SocietyDetailListModel model)
        {
            // The numeric user ID is converted to a String because the page launcher takes the ID
            // as a string.
            ComStreamPageLauncher.DEFAULT.comOpenUserDetails(getActivity(), String.valueOf(model.getUser_id()));
        }
    };
}
