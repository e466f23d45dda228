/*
 * Shows one user's home page: a collapsing header with profile info and two paged video lists
 * (works and liked videos), switched by two underline tabs that stay in sync with the pager. The
 * user id comes from the launching intent; onCreate binds views, decides whether the page is the
 * viewer's own, builds the tabs and pager, then fetches the profile. Each profile response drives
 * the shared flags mHasFocus and mHasBlack, which set the title bar buttons, the block state of
 * both lists and the more-menu dialog. Follow, block and report actions go through
 * CommonInterface; a follow that reports has_focus 1 or a block that reports has_black 1 triggers
 * a full profile reload.
 */
package com.soldalix.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gavin.view.flexible.FlexibleLayout;
import com.gavin.view.flexible.callback.OnReadyPullListener;
import com.google.android.material.appbar.AppBarLayout;
import com.soldalix.live.R;
import com.soldalix.live.appview.SVUserHomeInfoView;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.dialog.UserHomeMoreDialog;
import com.soldalix.live.model.App_followActModel;
import com.soldalix.live.model.App_tipoff_typeActModel;
import com.soldalix.live.model.App_tipoff_typeModel;
import com.soldalix.live.model.App_user_homeActModel;
import com.soldalix.live.model.User_set_blackActModel;
import com.soldalix.live.module.chat.activity.PrivateChatActivity;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_small_video.appview.SVLikesVideoListView;
import com.soldalix.module_small_video.appview.SVUserVideoListView;
import com.soldalix.module_small_video.appview.SVWorksVideoListView;
import com.sd.lib.adapter.FPagerAdapter;
import com.sd.lib.dialoger.TargetDialoger;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.DialogMenuView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogMenuView;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;
import com.sd.lib.selection.views.FTabUnderline;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.context.FPreferencesUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.viewpager.FViewPager;

import java.util.ArrayList;
import java.util.List;

public class SVUserHomeActivity extends BaseActivity
{
    /**
     * Intent key for the viewed user's id; the same key also passes that id to PrivateChatActivity
     * in onClickChat.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";

    private FTabUnderline tab_works;
    private FTabUnderline tab_likes;
    private FViewPager vpg_content;
    private TextView tv_title_name;
    private LinearLayout ll_title_more;
    private LinearLayout ll_title_chat;
    private LinearLayout ll_title_close;
    private TextView tv_title_focus;
    private AppBarLayout appbar;
    private FlexibleLayout layout_content;
    private SVUserHomeInfoView view_info;
    private FSelectViewManager<FTabUnderline> mSelectManager = new FSelectViewManager<>();
    private FDialogMenuView mFDialogMenuView;
    private SVWorksVideoListView mViewWorks;
    private SVLikesVideoListView mViewLikes;
    private LivePagerAdapter mPagerAdapter; //滚动Adapter
    private RequestHandler mRequestHandler;
    private String mUserId;
    /**
     * 1 when the viewer follows this user; any other value is treated as not following. Set from
     * the profile and follow responses and reset to 0 by the info view's cancel callback.
     */
    private int mHasFocus;
    /**
     * 1 when the viewer has blocked this user. onClickBlack reads it to choose between a confirm
     * dialog and a direct request.
     */
    private int mHasBlack;
    /**
     * True only when the logged-in user's id equals mUserId; it keeps the follow, chat and more
     * buttons hidden.
     */
    private boolean mIsSelf = false;
    /**
     * Created lazily by getMoreDialog; always access it through that method so the item callbacks
     * are attached.
     */
    private UserHomeMoreDialog mMoreDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any init step, because each one looks up views from it.
        setContentView(R.layout.sv_act_user_home);
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);

        // Order matters: initData changes the visibility of views bound in initView. initViewPager
        // builds mPagerAdapter, which setHasBlack reads when the profile response arrives.
        // setHasBlack checks for null, so an early response is skipped rather than failing.
        initView();
        initData();
        initTabs();
        initViewPager();
        requestUserHome();
    }

    /**
     * Opens the home page of the given user; userId ends up in mUserId and in every request this
     * page makes.
     */
    public static void start(Activity activity, String userId)
    {
        Intent intent = new Intent(activity, SVUserHomeActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    /**
     * Binds the views and wires the header behaviour, the info-view callbacks and the title bar
     * clicks, which are handled in onClick.
     */
    private void initView()
    {
        vpg_content = (FViewPager) findViewById(R.id.vpg_content);

        tab_works = (FTabUnderline) findViewById(R.id.tab_works);
        tab_likes = (FTabUnderline) findViewById(R.id.tab_likes);

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);

        tv_title_focus = (TextView) findViewById(R.id.tv_title_focus);
        ll_title_close = (LinearLayout) findViewById(R.id.ll_title_close);
        ll_title_chat = (LinearLayout) findViewById(R.id.ll_title_chat);
        ll_title_more = (LinearLayout) findViewById(R.id.ll_title_more);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarChangedListener());
        ImageView iv_background = (ImageView) findViewById(R.id.iv_background);
        layout_content = (FlexibleLayout) findViewById(R.id.layout_content);
        // The background image is the stretchable header. A pull may start only while the app
        // bar's top edge is at 0, so pulling down does not fight with a partly collapsed app bar.
        layout_content.setHeader(iv_background)
                .setReadyListener(new OnReadyPullListener() {
                    @Override
                    public boolean isReady() {
                        return appbar.getTop() == 0;
                    }
                });

        view_info = (SVUserHomeInfoView) findViewById(R.id.view_info);
        view_info.setCallback(new SVUserHomeInfoView.Callback() {
            @Override
            public void onRefreshData() {
                requestUserHome();
            }

            @Override
            public void onCancelFocus() {
                // Unfollowing from the info view only switches the title bar back to the follow
                // button. No reload happens here.
                mHasFocus = 0;
                tv_title_focus.setVisibility(View.VISIBLE);
                ll_title_chat.setVisibility(View.GONE);
            }
        });

        ll_title_close.setOnClickListener(this);
        ll_title_chat.setOnClickListener(this);
        ll_title_more.setOnClickListener(this);
        tv_title_focus.setOnClickListener(this);
    }

    /**
     * If no user is stored locally, nothing here runs: mIsSelf stays false and the buttons keep
     * their layout defaults.
     */
    private void initData()
    {
        UserModel user = UserModelDao.query();
        if (user != null)
        {
            if (user.getUser_id().equals(mUserId))
            {
                mIsSelf = true;
                // INVISIBLE rather than GONE keeps the buttons' space, so the title name does not
                // shift on the user's own page.
                ll_title_more.setVisibility(View.INVISIBLE);
                tv_title_focus.setVisibility(View.INVISIBLE);
                ll_title_chat.setVisibility(View.INVISIBLE);
            } else
            {
                ll_title_more.setVisibility(View.VISIBLE);
                tv_title_focus.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Styles both tabs with shared configs. Unselected tabs show gray text and a transparent 13dp
     * underline. The selected tab shows the main colour on both text and underline, with 8dp
     * bottom padding in both states.
     */
    private void initTabs()
    {
        final PropertiesConfig<TextViewProperties> textConfig = new PropertiesConfig<TextViewProperties>() {
            @Override
            public void config(TextViewProperties normal, TextViewProperties selected) {
                normal.setTextColor(getResources().getColor(R.color.res_text_gray_l));
                selected.setTextColor(getResources().getColor(R.color.res_main_color));

                normal.setPaddingBottom(FResUtil.dp2px(8));
                selected.setPaddingBottom(FResUtil.dp2px(8));
            }
        };
        final PropertiesConfig<ViewProperties> viewConfig = new PropertiesConfig<ViewProperties>() {
            @Override
            public void config(ViewProperties normal, ViewProperties selected) {
                normal.setWidth(FResUtil.dp2px(13));
                normal.setBackgroundColor(Color.TRANSPARENT);
                selected.setBackgroundColor(getResources().getColor(R.color.res_main_color));
            }
        };

        tab_works.tv_text.setText("作品");
        FViewSelection.ofTextView(tab_works.tv_text)
                .setConfig(textConfig)
                .setSelected(false);
        FViewSelection.ofView(tab_works.view_underline)
                .setConfig(viewConfig)
                .setSelected(false);

        tab_likes.tv_text.setText("喜欢");
        FViewSelection.ofTextView(tab_likes.tv_text)
                .setConfig(textConfig)
                .setSelected(false);
        FViewSelection.ofView(tab_likes.view_underline)
                .setConfig(viewConfig)
                .setSelected(false);

        // Selecting a tab moves the pager to the matching page: works is 0 and likes is 1. This
        // order must match setItems below and the page order built in initViewPager.
        mSelectManager.addCallback(new SelectManager.Callback<FTabUnderline>() {
            @Override
            public void onSelectedChanged(boolean isSelected, FTabUnderline item) {
                if (isSelected)
                {
                    if (item == tab_works)
                    {
                        vpg_content.setCurrentItem(0);
                    } else if (item == tab_likes)
                    {
                        vpg_content.setCurrentItem(1);
                    }
                }
            }
        });
        mSelectManager.setItems(tab_works, tab_likes);
        // Selects the works tab as the starting tab, which also runs the callback above.
        mSelectManager.performClick(tab_works);
    }

    private void initViewPager()
    {
        // There are only two pages, so a limit of 2 keeps both list views attached while the user
        // switches tabs.
        vpg_content.setOffscreenPageLimit(2);

        List<SVUserVideoListView> viewList = new ArrayList<>();
        viewList.add(getViewWorks());
        viewList.add(getViewLikes());

        vpg_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reverse sync: the page index picks the tab at the same index in mSelectManager,
                // so a swipe updates the tab highlight.
                mSelectManager.setSelected(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mPagerAdapter = new LivePagerAdapter(getActivity());
        // Index 0 holds works and index 1 holds likes. setHasBlack and the tab callback both rely
        // on this order.
        mPagerAdapter.getDataHolder().setData(viewList);
        vpg_content.setAdapter(mPagerAdapter);
    }


    //关注操作
    private void requestFollow()
    {
        // Sends a follow request for mUserId. The returned has_focus is the new follow state.
        CommonInterface.requestFollow(mUserId, 0, new AppRequestCallback<App_followActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk())
                {
                    mHasFocus = getActModel().getHas_focus();
                    // A new follow reloads the whole profile, and the reload shows the chat
                    // button. An unfollow only flips the title bar back to the follow button.
                    if (getActModel().getHas_focus() == 1)
                    {
                        requestUserHome();
                    } else
                    {
                        tv_title_focus.setVisibility(View.VISIBLE);
                        ll_title_chat.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sends a block or unblock request for mUserId; has_black in the response is the new state.
     */
    private void requestSetBlack()
    {
        CommonInterface.requestSet_black(mUserId, new AppRequestCallback<User_set_blackActModel>() {
            @Override
            public void onSuccess() {

                if (getActModel().isOk())
                {
                    mHasBlack = getActModel().getHas_black();
                    // The cached menu dialog gets the new state so its block item matches the
                    // flag.
                    getMoreDialog().setHasBlack(mHasBlack);
                    if (getActModel().getHas_black() == 1)
                    {
                        // After a block, the full profile is reloaded, and setHasBlack runs again
                        // with the server's message. After an unblock, the state is pushed
                        // straight to both lists.
                        requestUserHome();
                    } else
                    {
                        setHasBlack(mHasBlack, getActModel().getHas_black_msg());
                    }
                }

            }
        });
    }

    //获取会员中心数据
    private void requestUserHome()
    {
        // Cancels any earlier profile request still in flight, so only the newest response updates
        // the page and mRequestHandler tracks a single request.
        cancelRequest();

        mRequestHandler = CommonInterface.requestUser_home(mUserId, new AppRequestCallback<App_user_homeActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk())
                {
                    // Skips view updates once the activity is closing, since the response can
                    // arrive after finish().
                    if (isFinishing()) return;

                    App_user_homeActModel model = getActModel();

                    mHasFocus = model.getHas_focus();
                    mHasBlack = model.getHas_black();
                    getMoreDialog().setHasBlack(mHasBlack);
                    setHasBlack(mHasBlack, model.getHas_black_msg());

                    // When following, the follow button is replaced by chat. Otherwise the follow
                    // button is shown, or only kept invisible on the user's own page, and chat is
                    // hidden.
                    if (mHasFocus == 1)
                    {
                        tv_title_focus.setVisibility(View.GONE);
                        ll_title_chat.setVisibility(View.VISIBLE);
                    } else
                    {
                        if (mIsSelf)
                        {
                            tv_title_focus.setVisibility(View.INVISIBLE);
                        } else
                        {
                            tv_title_focus.setVisibility(View.VISIBLE);
                        }
                        ll_title_chat.setVisibility(View.GONE);
                    }

                    UserModel user = model.getUser();
                    if (user != null)
                    {
                        tv_title_name.setText(user.getNick_name());

                        // The tab labels are replaced by the user's counts in place of the fixed
                        // text set in initTabs.
                        tab_works.tv_text.setText(user.getWorks_count());
                        tab_likes.tv_text.setText(user.getLike_svideo_count());
                    }
                    view_info.setData(model, mIsSelf);
                }
            }
        });
    }


    /**
     * Passes the block state and its message to both list views, looked up by adapter index (0
     * works, 1 likes). It does nothing before the adapter exists.
     */
    private void setHasBlack(int hasBlack, String failTips)
    {
        if (mPagerAdapter != null)
        {
            SVUserVideoListView viewWorks = mPagerAdapter.getDataHolder().get(0);
            SVUserVideoListView viewLikes = mPagerAdapter.getDataHolder().get(1);

            if (viewWorks != null)
            {
                viewWorks.setHasBlack(hasBlack, failTips);
            }

            if (viewLikes != null)
            {
                viewLikes.setHasBlack(hasBlack, failTips);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The super call runs first; then the handler checks which title bar view was clicked.
        super.onClick(v);
        if (v == ll_title_close)
        {
            finish();
        } else if (v == ll_title_chat)
        {
            onClickChat();

        } else if (v == ll_title_more)
        {
            // Anchors the more-menu dialog under the right side of the more button, shifted 20 to
            // the left.
            getMoreDialog().target().setMarginX(-20)
                    .show(ll_title_more, TargetDialoger.Position.BottomOutsideRight);
            getMoreDialog().show();
        } else if (v == tv_title_focus)
        {
            requestFollow();
        }
    }

    /**
     * Builds the more-menu dialog once, with the block state known at that moment. Later state
     * changes reach it through setHasBlack.
     */
    private UserHomeMoreDialog getMoreDialog() {
        if (mMoreDialog == null) {
            mMoreDialog = new UserHomeMoreDialog(this, mHasBlack);
            mMoreDialog.setOnClickItemCallback(new UserHomeMoreDialog.ItemCallback() {
                @Override
                public void onMenuChat() {
                    //  私信点击
                    onClickChat();
                }

                @Override
                public void onMenuBlack() {
                    //  拉黑或取消拉黑
                    onClickBlack();
                }

                @Override
                public void onMenuReport() {
                    //  举报
                    requestTipOffType();
                }
            });
        }
        return mMoreDialog;
    }

    private void onClickChat() // 点击私信
    {
        // The preference defaults to true, and chat opens when it is true or when the viewer
        // follows this user. Example: the flag is false and mHasFocus is 0, so only the toast is
        // shown.
        boolean qsn_mode_open = FPreferencesUtil.getBoolean("qsn_mode_open", true);
        if (qsn_mode_open || mHasFocus == 1) {
            Intent intent = new Intent(getActivity(), PrivateChatActivity.class); //进入私信页面
            intent.putExtra(EXTRA_USER_ID, mUserId);
            startActivity(intent);
        } else {
            FToast.show("未成年模式下，陌生人无法私信"); //陌生人无法私信
        }
    }

    /**
     * Blocking needs confirmation through a dialog; unblocking (mHasBlack not 0) sends the request
     * at once.
     */
    private void onClickBlack()  //拉黑或者取消拉黑
    {
        if (mHasBlack == 0)
        {
            // The confirm view is created anew on each block attempt; only a confirm click sends
            // the request.
            final FDialogConfirmView view = new FDialogConfirmView(this);
            view.setTextTitle(null);
            view.setTextContent("TA将无法看到你发布的内容，确认要拉黑吗？");
            view.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextColorContent(getResources().getColor(R.color.res_text_gray_l));
            view.setCallback(new DialogConfirmView.Callback() {
                @Override
                public void onClickConfirm(View v, DialogConfirmView dialogView) {
                    super.onClickConfirm(v, dialogView);
                    requestSetBlack();
                }
            });
            view.getDialoger().show();
        } else
        {
            requestSetBlack();
        }
    }


    /**
     * Loads the report categories. Status 1 fills the shared menu with them; any other status only
     * shows a toast.
     */
    private void requestTipOffType() {
        CommonInterface.requestTipoff_type(new AppRequestCallback<App_tipoff_typeActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().getStatus() == 1) {
                    final List<App_tipoff_typeModel> list = getActModel().getList();
                    // The callback is replaced on every load. It captures this response's list, so
                    // a tapped position maps to the category shown at that position.
                    getDialogMenuView().setCallback(new DialogMenuView.Callback() {
                        @Override
                        public void onClickItem(View v, int position, DialogMenuView dialogView) {
                            super.onClickItem(v, position, dialogView);
                            requestTipOff(list.get(position).getId());
                        }

                        @Override
                        public void onClickCancel(View v, DialogMenuView dialogView) {
                            super.onClickCancel(v, dialogView);
                        }
                    });
                    getDialogMenuView().setItems(list.toArray());
                    getDialogMenuView().getDialoger().show();
                } else {
                    FToast.show("举报列表为空");
                }
            }
        });
    }

    /**
     * Reports mUserId with the chosen category id, together with the room id currently held by
     * LiveInfo. On status 1 it confirms with a toast and closes the menu.
     */
    private void requestTipOff(long id) {
        CommonInterface.requestTipoff(LiveInfo.get().getRoomId(), mUserId, id, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                if (getActModel().getStatus() == 1) {
                    FToast.show("已收到举报消息,我们将尽快落实处理");
                    getDialogMenuView().dismiss();
                }
            }
        });
    }

    /**
     * Lazily creates one shared menu view; requestTipOffType and requestTipOff must use the same
     * instance so the dismiss closes the menu that was shown.
     */
    private FDialogMenuView getDialogMenuView()
    {
        if (mFDialogMenuView == null)
        {
            mFDialogMenuView = new FDialogMenuView(this);
        }
        return mFDialogMenuView;
    }

    /**
     * Created once, as a subclass whose getUserId reads the mUserId field each time it is called
     * instead of keeping a copy.
     */
    private SVLikesVideoListView getViewLikes()
    {
        if (mViewLikes == null)
        {
            mViewLikes = new SVLikesVideoListView(this, null)
            {
                @Override
                public String getUserId()
                {
                    return mUserId;
                }
            };
        }
        return mViewLikes;
    }


    private SVWorksVideoListView getViewWorks()
    {
        if (mViewWorks == null)
        {
            mViewWorks = new SVWorksVideoListView(this, null)
            {
                @Override
                public String getUserId()
                {
                    return mUserId;
                }
            };
        }
        return mViewWorks;
    }

    /**
     * Serves the list views from its data holder by position. The views are built beforehand, so
     * no page inflates here.
     */
    private class LivePagerAdapter extends FPagerAdapter<SVUserVideoListView>
    {
        private LivePagerAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            return getDataHolder().get(position);
        }
    }

    /**
     * Fades the title name, follow button and chat button in as the app bar collapses, based on
     * how many pixels of scroll range remain.
     */
    private class AppBarChangedListener implements AppBarLayout.OnOffsetChangedListener
    {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The offset is 0 when the app bar is fully expanded and grows as it collapses, up to
            // the total scroll range.
            int offset = Math.abs(verticalOffset);
            int t = appBarLayout.getTotalScrollRange();

            if (offset == 0)
            {
                // Fully expanded: offset is 0, so this sets alpha 0 and hides the title items.
                tv_title_focus.setAlpha(offset);
                tv_title_name.setAlpha(offset);
                if (mHasFocus == 1)
                {
                    ll_title_chat.setAlpha(offset);
                }
            } else
            {
                // hide is the distance still left before full collapse. Fading starts only in the
                // last 100 pixels.
                int hide = t - offset;

                if (hide <= 100)
                {
                    // Example: with a range of 500 and an offset of 450, hide is 50 and alpha is
                    // 0.5. At full collapse hide is 0 and alpha is 1.
                    float alpha = (100 - hide) / 100f;

                    // At exactly 100 remaining the formula gives 0, which is raised to 0.1.
                    if (alpha == 0) alpha = 0.1f;

                    if (alpha > 1)
                        alpha = 1;
                    tv_title_focus.setAlpha(alpha);
                    if (alpha > 1)
                        alpha = 1;
                    tv_title_name.setAlpha(alpha);

                    if (mHasFocus == 1)
                    {
                        ll_title_chat.setAlpha(offset);
                    }
                } else
                {
                    // More than 100 left to scroll keeps the title items fully transparent.
                    tv_title_focus.setAlpha(0f);
                    tv_title_name.setAlpha(0f);
                    if (mHasFocus == 1)
                    {
                        ll_title_chat.setAlpha(0f);
                    }
                }
            }


        }
    }

    /**
     * Cancels only the tracked profile request. Follow, block and report requests are not stored
     * and are not cancelled here.
     */
    private void cancelRequest()
    {
        if (mRequestHandler != null)
        {
            mRequestHandler.cancel();
            mRequestHandler = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending profile request once the page is destroyed.
        cancelRequest();
    }
}
