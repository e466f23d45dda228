/*
 * Shows a user's home page. The target user id comes from the launching Intent. That id is
 * compared with the locally stored user to decide whether the bottom action bar is shown. The
 * profile is reloaded from the server each time the screen resumes, kept, and bound to the tab,
 * contribution, tabs and bottom views. Follow and blacklist taps from the bottom view call the
 * server and reload the profile when the returned flag is 1. Only one profile request handle is
 * held, and it is cancelled on destroy; collapsing the app bar fades in a title row.
 */
package com.soldalix.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.soldalix.live.R;
import com.soldalix.live.appview.LiveUserHomeTabCommonView;
import com.soldalix.live.appview.userhome.LiveUserHomeBottomView;
import com.soldalix.live.appview.userhome.LiveUserHomeContributionListView;
import com.soldalix.live.appview.userhome.LiveUserHomeTabsView;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_followActModel;
import com.soldalix.live.model.App_user_homeActModel;
import com.soldalix.live.model.User_set_blackActModel;
import com.soldalix.live.module.chat.activity.PrivateChatActivity;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.view.SlideToBottomScrollView;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.http.RequestHandler;

public class LiveUserHomeActivity extends BaseActivity
{
    /**
     * Intent key that start writes and onCreate reads.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";

    private String mUserId;
    /**
     * Set in initData when the stored user's id equals mUserId, then passed to the tab view on
     * every bind.
     */
    private boolean mIsSelf = false;

    private AppBarLayout appbar;
    private RelativeLayout rl_title;
    private TextView tv_title;
    private View ll_close;

    public SlideToBottomScrollView getLsv()
    {
        return lsv;
    }

    private SlideToBottomScrollView lsv;
    private ImageView iv_blur_head;

    private LiveUserHomeTabCommonView view_live_user_home_tab;
    private LiveUserHomeContributionListView view_contribution;
    private LiveUserHomeTabsView view_tabs;
    private LiveUserHomeBottomView view_bottom;

    /**
     * Last successful profile response; it stays null until the first request succeeds, and the
     * chat and contribution taps do nothing while it is null.
     */
    private App_user_homeActModel app_user_homeActModel;

    /**
     * Handle of the tracked profile request, replaced by requestUserHome and cleared by
     * cancelRequest.
     */
    private RequestHandler mRequestHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_home);
        // getStringExtra returns null when the extra is absent; initData then never marks the page
        // as the user's own, since equals(null) is false.
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        initView();
        // initData runs before onResume, so mIsSelf is already set when the first profile response
        // is bound.
        initData();
    }

    public static void start(Activity activity, String user_id)
    {
        Intent desIntent = new Intent(activity, LiveUserHomeActivity.class);
        desIntent.putExtra(EXTRA_USER_ID, user_id);
        activity.startActivity(desIntent);
    }

    private void initView()
    {
        lsv = findViewById(R.id.lsv);
        iv_blur_head = findViewById(R.id.iv_blur_head);
        ll_close = findViewById(R.id.ll_close);
        view_live_user_home_tab = findViewById(R.id.view_live_user_home_tab);
        view_contribution = findViewById(R.id.view_contribution);
        view_tabs = findViewById(R.id.view_tabs);
        view_bottom = findViewById(R.id.view_bottom);

        ll_close.setOnClickListener(this);
        view_contribution.setOnClickListener(this);

        view_bottom.setCallback(new LiveUserHomeBottomView.Callback()
        {
            @Override
            public void onClickFollow(View v)
            {
                clickLlFollow();
            }

            @Override
            public void onClickPrivateChat(View v)
            {
                clickLlLetter();
            }

            @Override
            public void onClickSetBlack(View v)
            {
                clickLlSetBlack();
            }
        });

        rl_title = findViewById(R.id.rl_title);
        tv_title = findViewById(R.id.tv_title);

        appbar = findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                // AppBarLayout reports zero or negative offsets while collapsing, so the absolute
                // value is the number of pixels scrolled.
                verticalOffset = Math.abs(verticalOffset);
                int totalScrollRange = appBarLayout.getTotalScrollRange();

                // the title fades in over the last 100px before the app bar is fully collapsed
                if (verticalOffset == 0)
                {
                    // Fully expanded: alpha 0 hides the title.
                    float alpha = verticalOffset;
                    rl_title.setAlpha(alpha);
                } else
                {
                    // surplus is the pixels left before full collapse; with a scroll range of 300
                    // and offset 250, surplus is 50 and alpha is (100 - 50) / 100 = 0.5, and at
                    // offset 300 alpha is 1.
                    int surplus = totalScrollRange - verticalOffset;
                    int range = 100;
                    if (surplus <= range)
                    {
                        float alpha = (range - surplus) / 100f;
                        // Caps alpha at 1 if surplus ever goes negative.
                        if (alpha > 1)
                            alpha = 1;
                        rl_title.setAlpha(alpha);
                    } else
                    {
                        // More than 100 pixels from full collapse, the title stays hidden.
                        rl_title.setAlpha(0);
                    }
                }
            }
        });
    }

    private void initData()
    {
        // With no stored user, the page is treated as someone else's and the bottom bar stays
        // visible.
        UserModel mUserModel = UserModelDao.query();

        if (mUserModel != null && mUserModel.getUser_id().equals(mUserId))
        {
            mIsSelf = true;
            // On the user's own page, the follow, chat and blacklist bar is hidden.
            view_bottom.setVisibility(View.GONE);
        }

    }

    private void requestFollow()
    {
        CommonInterface.requestFollow(mUserId, 0, new AppRequestCallback<App_followActModel>()
        {
            @Override
            public void onSuccess()
            {
                // Only an ok response changes anything. A has_focus of 1 also triggers a full
                // profile reload. The bottom button is updated from the returned flag in either
                // case.
                if (getActModel().isOk())
                {
                    if (getActModel().getHas_focus() == 1)
                    {
                        requestUserHome();
                    }
                    view_bottom.setHasFollow(getActModel().getHas_focus());
                }
            }
        });
    }

    private void requestSet_black()
    {
        CommonInterface.requestSet_black(mUserId, new AppRequestCallback<User_set_blackActModel>()
        {
            @Override
            public void onSuccess()
            {
                // Same pattern as requestFollow: a has_black of 1 reloads the profile, and the
                // bottom button always takes the returned flag.
                if (getActModel().isOk())
                {
                    if (getActModel().getHas_black() == 1)
                    {
                        requestUserHome();
                    }
                    view_bottom.setHasBlack(getActModel().getHas_black());
                }
            }
        });
    }

    private void requestUserHome()
    {
        // Cancelling first means a slower earlier response cannot overwrite a newer one, and at
        // most one profile request is tracked.
        cancelRequest();
        mRequestHandler = CommonInterface.requestUser_home(mUserId, new AppRequestCallback<App_user_homeActModel>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    // Stored before binding so the chat and contribution taps can read the
                    // profile's user.
                    app_user_homeActModel = getActModel();
                    bindData(getActModel());
                }
            }
        });
    }

    private void cancelRequest()
    {
        if (mRequestHandler != null)
        {
            mRequestHandler.cancel();
            mRequestHandler = null;
        }
    }

    private void bindData(App_user_homeActModel model)
    {
        // A response that arrives after finish has been called is dropped without touching the
        // views.
        if (isFinishing())
            return;

        view_bottom.setHasFollow(model.getHas_focus());

        view_bottom.setHasBlack(model.getHas_black());

        view_tabs.bindData(model);

        view_contribution.bindData(model);

        UserModel mUserModel = model.getUser();

        // Without a user object, the title, blurred header and tab view keep whatever they showed
        // before.
        if (mUserModel != null)
        {
            tv_title.setText(mUserModel.getNick_name());
            Glide.with(this).load(mUserModel.getHead_image()).into(iv_blur_head);
            view_live_user_home_tab.setData(mUserModel, mIsSelf, model.getVideo());
        }
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles its own clicks first; only the close button and contribution view
        // are handled here.
        super.onClick(v);

        if (v == ll_close)
        {
            clickLlClose();
        } else if (v == view_contribution)
        {
            clickLlCont();
        }
    }

    private void clickLlClose()
    {
        finish();
    }

    private void clickLlFollow()
    {
        requestFollow();
    }

    private void clickLlLetter()
    {
        // Before the first successful load, the tap is ignored.
        if (app_user_homeActModel == null)
            return;
        UserModel userModel = app_user_homeActModel.getUser();
        if (userModel == null)
            return;

        Intent mIntent = new Intent(getActivity(), PrivateChatActivity.class);
        // Sends the id from the loaded profile rather than mUserId.
        mIntent.putExtra("extra_user_id", userModel.getUser_id());
        startActivity(mIntent);
    }

    private void clickLlSetBlack()
    {
        requestSet_black();
    }

    private void clickLlCont()
    {
        // Same guards as clickLlLetter: no loaded profile or no user means no navigation.
        if (app_user_homeActModel == null)
            return;
        UserModel userModel = app_user_homeActModel.getUser();
        if (userModel == null)
            return;

        Intent mIntent = new Intent(getActivity(), LiveMySelfContActivity.class);
        mIntent.putExtra("extra_user_id", userModel.getUser_id());
        startActivity(mIntent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first one after onCreate; this is the only place the
        // initial profile load starts.
        requestUserHome();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Only the profile request is tracked; follow and blacklist requests are not cancelled
        // here.
        cancelRequest();
    }
}
