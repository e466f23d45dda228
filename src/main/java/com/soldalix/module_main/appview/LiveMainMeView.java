/*
 * Renders the "me" tab as a self-contained view: it sets up a zooming header, a user-info card and
 * a four-column menu grid, then keeps them current. The current user's info is fetched through
 * `request()` on construction, whenever this view becomes visible and whenever the host activity
 * resumes. A successful reply is kept in `app_userinfoActModel` and also saved through
 * `UserModelDao`. The menu itself is rebuilt only when an `EUpdateUserInfo` event arrives, so the
 * grid and the cached reply are filled independently and in no fixed order. Taps on menu items are
 * routed by each item's numeric type to the matching screen, and several handlers do nothing until
 * the cached reply exists.
 */
package com.soldalix.module_main.appview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soldalix.diamond_withdrawal.WithdrawalMainActivity;
import com.soldalix.live.R;
import com.soldalix.live.activity.LiveDistributionActivity;
import com.soldalix.live.activity.LiveGameExchangeActivity;
import com.soldalix.live.activity.LiveGamesDistributionActivity;
import com.soldalix.live.activity.LiveMeShopActivity;
import com.soldalix.live.activity.LiveMySelfContActivity;
import com.soldalix.live.activity.LiveRechargeVipActivity;
import com.soldalix.live.activity.LiveSearchUserActivity;
import com.soldalix.live.activity.LiveUserAccountActivity;
import com.soldalix.live.activity.LiveUserCenterAuthentActivity;
import com.soldalix.live.activity.LiveUserProfitActivity;
import com.soldalix.live.activity.LiveUserSettingActivity;
import com.soldalix.live.activity.LiveWebViewActivity;
import com.soldalix.live.adapter.UserMenuAdapter;
import com.soldalix.live.appview.LiveUserInfoCommonView;
import com.soldalix.live.appview.LiveUserInfoTabCommonView;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.event.EUpdateUserInfo;
import com.soldalix.live.model.App_InitH5Model;
import com.soldalix.live.model.App_gameExchangeRateActModel;
import com.soldalix.live.model.App_userinfoActModel;
import com.soldalix.live.model.UserMenuModel;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.society.activity.SocietyDetailsActivity;
import com.soldalix.live.module.society.activity.SocietyListActivity;
import com.soldalix.live.view.ZoomInScrollView;
import com.soldalix.module_common.Utils;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_live_pay.activity.PayBalanceActivity;
import com.soldalix.star_ad.StarAdActivity;
import com.soldalix.touch.activity.TouchShareActivity;
import com.soldalix.videopack.RedPackHomeActivity;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.extend.FDrawable;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.utils.LogUtil;
import com.sd.libcore.view.FControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the menu adapter's item-click callback, so every grid tap arrives in
 * `onItemClick`; it also acts as the click listener for the search and settings rows.
 */
public class LiveMainMeView extends FControlView implements ItemClickCallback<UserMenuModel> {

    /**
     * Scroll container given the head image as its zoom view and the top background as its
     * foreground view in `initView`.
     */
    private ZoomInScrollView view_zoom;

    private LinearLayout ll_search;

    private RelativeLayout ll_setting;

    private LiveUserInfoCommonView mLiveUserInfoCommonView;

    private LiveUserInfoTabCommonView view_live_user_info_tab;

    private FRecyclerView rv_content;
    private UserMenuAdapter menuAdapter;

    /**
     * Last successful user-info reply; it stays null until the first successful request and gates
     * the shop, authentication, auction and game-exchange actions.
     */
    private App_userinfoActModel app_userinfoActModel;

    /**
     * Text shown by `clickSend`, built in `bindUserMenu` from the user's spent diamonds; it stays
     * null until a non-null user has been bound.
     */
    private String mDiamonds;

    /**
     * `init` runs inside the constructor, so the first user-info request starts as soon as the
     * view is created.
     */
    public LiveMainMeView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        init();
    }

    /**
     * The order matters: the layout must be inflated before `initView` looks up children, and
     * `initListener` needs those lookups to be non-null before it attaches handlers.
     */
    protected void init() {
        this.setContentView(R.layout.flag_live_tab_me_three);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        view_zoom = (ZoomInScrollView) findViewById(R.id.view_zoom);
        view_zoom.setZoomView(findViewById(R.id.iv_head));
        view_zoom.setForegroundView(findViewById(R.id.iv_top_bg));

        // Pads the zooming content by the status bar height so it begins below the status bar.
        FViewUtil.setPaddingTop(findViewById(R.id.ll_zoom_content), FResUtil.getStatusBarHeight());

        ll_search = (LinearLayout) findViewById(R.id.ll_search);

        ll_setting = (RelativeLayout) findViewById(R.id.ll_setting);

        mLiveUserInfoCommonView = (LiveUserInfoCommonView) findViewById(R.id.view_live_user_info);
        view_live_user_info_tab = (LiveUserInfoTabCommonView) findViewById(R.id.view_live_user_info_tab);

        rv_content = (FRecyclerView) findViewById(R.id.rv_content);
        // The adapter is created with the host activity, and this view is registered as its
        // item-click receiver before being attached.
        menuAdapter = new UserMenuAdapter(getActivity());
        menuAdapter.setItemClickCallback(this);

        // Menu entries are laid out in a grid; the divider added next inserts 15 dp of transparent
        // space between rows, not a visible line.
        rv_content.setGridLayoutManager(1, 4);
        rv_content.addDividerHorizontal(
                new FDrawable()
                        .size(FResUtil.dp2px(15))
                        .color(FResUtil.getResources().getColor(com.sd.lib.res.R.color.transparent))
        );

        rv_content.setAdapter(menuAdapter);
    }

    private void initListener() {
        // Both rows share this view's `onClick`, which tells them apart by view id.
        ll_search.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
    }

    public void initData() {
        request();
    }

    /**
     * This callback also fires when an ancestor changes visibility, so the `this == changedView`
     * check limits refreshes to this view itself becoming visible.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this == changedView && visibility == View.VISIBLE)
            refreshData();
    }

    public void refreshData() {
        request();
    }

    /**
     * Builds the whole menu in a fixed display order, where each entry's type is the key used by
     * `onItemClick`. Runtime flags and the user model decide which optional entries appear.
     * Example: with a null model, game currency off, `live_pay` 1 and all other flags 0, the list
     * holds types 0, 1, 2, 4, 6, 7, 8, 22, 23, 24, 25, which is 11 entries, or three rows in the
     * four-column grid.
     */
    private void bindUserMenu(UserModel model) {
        List<UserMenuModel> list = new ArrayList<>();

        if (model != null) {
            // Writes a global static flag before the list is built; a null model leaves the
            // previous value in place.
            Utils.is_start = model.getIs_start();
            LogUtil.e("当前用户是否星主播" + Utils.is_start);
        }

        list.add(new UserMenuModel(0, getContext().getString(R.string.touch_live_main_me_text_2), R.drawable.ic_me_menu_recharge));
        list.add(new UserMenuModel(1, getContext().getString(R.string.touch_live_main_me_text_3), R.drawable.ic_me_menu_profit));
        list.add(new UserMenuModel(2, getContext().getString(R.string.touch_live_main_me_text_4), R.drawable.ic_me_menu_vip));

        // Optional entries depend on app-wide runtime settings read at bind time, so a settings
        // change shows up only after the next event rebuild.
        if (AppRuntimeWorker.isUseGameCurrency())
            list.add(new UserMenuModel(3, "兑换游戏币", R.drawable.ic_me_menu_game));

        if (AppRuntimeWorker.getLive_pay() == 1)
            list.add(new UserMenuModel(4, "付费直播记录", R.drawable.ic_me_menu_record));

        list.add(new UserMenuModel(6, "等级", R.drawable.ic_me_menu_level));
        list.add(new UserMenuModel(7, "认证", R.drawable.ic_me_menu_auth));
        list.add(new UserMenuModel(8, "贡献榜", R.drawable.ic_me_menu_ranking));

        if (AppRuntimeWorker.getDistribution() == 1)
            list.add(new UserMenuModel(9, "分享收益", R.drawable.ic_me_menu_share));

        if (AppRuntimeWorker.getGame_distribution() == 1)
            list.add(new UserMenuModel(10, "游戏分享收益", R.drawable.ic_me_menu_income_game));

        if (model != null) {
            if (view_live_user_info_tab != null) {
                view_live_user_info_tab.setData(model);
            }
            // Example: a `use_diamonds` of 120 gives "送出120" followed by the configured diamond
            // name.
            mDiamonds = "送出" + model.getUse_diamonds() + AppRuntimeWorker.getDiamondName();
            if (model.getShow_user_pai() == 1)
                list.add(new UserMenuModel(15, "我的竞拍", R.drawable.ic_me_menu_auction));
            if (model.getShow_podcast_pai() == 1)
                list.add(new UserMenuModel(16, "竞拍管理", R.drawable.ic_me_menu_auction_manager));

            // The shop entry, like the auction entries, is added only when a user model was
            // supplied.
            list.add(new UserMenuModel(21, getContext().getString(R.string.touch_live_main_me_text_5), R.drawable.ic_me_menu_shop));

        }

        if (AppRuntimeWorker.getOpen_sociaty_module() == 1)
            list.add(new UserMenuModel(19, "我的公会", R.drawable.ic_me_menu_sociaty));

        list.add(new UserMenuModel(22, getContext().getString(R.string.touch_live_main_me_text_1), R.drawable.ic_me_menu_sociaty));

        list.add(new UserMenuModel(23, getContext().getString(R.string.touch_live_main_me_text_6), R.drawable.ic_me_menu_vip));

        list.add(new UserMenuModel(24, getContext().getString(R.string.touch_live_main_me_text_7), R.drawable.ic_me_menu_recharge));

        list.add(new UserMenuModel(25, getContext().getString(R.string.touch_live_main_me_text_8), R.drawable.ic_me_menu_level));

        // Replaces the adapter's data outright, so entries from a previous bind never linger.
        menuAdapter.getDataHolder().setData(list);
    }

    /**
     * Runs asynchronously and may overlap, since visibility and resume can both trigger it. Only
     * an `isOk` reply replaces the cached model, updates the header card and persists the user; a
     * failed or not-ok reply keeps the older model. It never rebuilds the menu.
     */
    private void request() {
        CommonInterface.requestMyUserInfo(new AppRequestCallback<App_userinfoActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    app_userinfoActModel = getActModel();
                    mLiveUserInfoCommonView.setData(app_userinfoActModel);
                    UserModelDao.insertOrUpdate(getActModel().getUser());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on view id; a click from any other view is passed to the superclass and
        // otherwise ignored.
        int id = v.getId();
        if (id == R.id.ll_setting) {
            clickSetting();
        } else if (id == R.id.ll_search) {
            clickLLSearch();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        refreshData();
    }

    @Override
    public void onItemClick(int position, UserMenuModel item, View v) {
        switch (item.getType()) {
            case 0:
                clickRlAccout();
                break;
            case 1:
                clickRlIncome();
                break;
            case 2:
                clickVip();
                break;
            case 3:
                doGameExchange();
                break;
            case 4:
                clickRelPay();
                break;
            case 5:
                clickSend();
                break;
            case 6:
                clickRlLevel();
                break;
            case 7:
                clickLlUpgrade();
                break;
            case 8:
                clickIncludeContLinear();
                break;
            case 9:
                clickLlDistribution();
                break;
            case 10:
                openGameDistributionAct();
                break;
            case 15:
                clickLlShowUserPai();
                break;
            case 16:
                clickLlShowPodcastPai();
                break;
            case 20:
                clickSetting();
                break;
            case 19:
                clickSociaty();
                break;
            case 21:
                clickLlOpenShop();
                break;

            case 22:
                TouchShareActivity.start(getActivity());
                break;
            case 23:
                Intent intent0 = new Intent(getActivity(), StarAdActivity.class);
                getActivity().startActivity(intent0);
                break;
            case 24:
                Intent intent1 = new Intent(getActivity(), WithdrawalMainActivity.class);
                getActivity().startActivity(intent1);
                break;
            // The red-pack screen is opened with the `isShare` extra set to true.
            case 25:
                Intent intent = new Intent(getActivity(), RedPackHomeActivity.class);
                intent.putExtra("isShare", true);
                getActivity().startActivity(intent);
                break;
        }
    }

    private void clickLlOpenShop() {
        // Does nothing until a successful request has stored app_userinfoActModel; type 21 is only
        // listed after a user model is bound, but that comes from an event, not from this request,
        // so the field can still be null here.
        if (app_userinfoActModel == null)
            return;
        LiveMeShopActivity.start(getActivity(), app_userinfoActModel.getUser(), app_userinfoActModel.getH5_url());
    }

    /**
     * Shows the spent-diamonds text in a confirm dialog only after a user has been bound; with an
     * empty text, nothing happens.
     */
    private void clickSend() {
        if (!TextUtils.isEmpty(mDiamonds)) {
            // The cancel text is cleared, and the dialog can be dismissed with back or an outside
            // touch.
            Dialoger dialoger = new FDialogConfirmView(getActivity())
                    .setTextContent(mDiamonds)
                    .setTextCancel(null)
                    .getDialoger();

            dialoger.setCancelable(true);
            dialoger.setCanceledOnTouchOutside(true);
            dialoger.show();
        }
    }

    /**
     * 搜索
     */
    private void clickLLSearch() {
        Intent intent = new Intent(getActivity(), LiveSearchUserActivity.class);
        getActivity().startActivity(intent);
    }

    private void clickRlAccout() {
        Intent intent = new Intent(getActivity(), LiveUserAccountActivity.class);
        getActivity().startActivity(intent);
    }

    private void clickRlIncome() {
        Intent intent = new Intent(getActivity(), LiveUserProfitActivity.class);
        getActivity().startActivity(intent);
    }

    private void clickVip() {
        Intent intent = new Intent(getActivity(), LiveRechargeVipActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * The progress dialog is shown before the rate request and dismissed in `onFinish`, so it
     * closes on both success and failure.
     */
    private void doGameExchange() {
        showProgressDialog("");

        CommonInterface.requestGamesExchangeRate(new AppRequestCallback<App_gameExchangeRateActModel>() {
            @Override
            public void onSuccess() {
                // Opens the exchange screen only when the rate reply is ok and a user-info reply
                // is cached. It passes exchange type 1 plus the rate, diamonds and coins, taken
                // from the cached user at this moment.
                if (getActModel().isOk() && app_userinfoActModel != null) {
                    Intent intent = new Intent(getActivity(), LiveGameExchangeActivity.class);
                    intent.putExtra("key_exchange_rate", getActModel().getExchange_rate());
                    intent.putExtra("key_exchange_type", 1);
                    intent.putExtra("key_user_diamonds", app_userinfoActModel.getUser().getDiamonds());
                    intent.putExtra("key_user_coins", app_userinfoActModel.getUser().getCoin());
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    private void clickRelPay() {
        Intent intent = new Intent(getActivity(), PayBalanceActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 等级
     */
    private void clickRlLevel() {
        // Opens a web page using the grades URL from runtime settings, titled "我的等级".
        LiveWebViewActivity.start(getActivity(), AppRuntimeWorker.getUrl_my_grades(), true, false, "我的等级");
    }

    /**
     * 个人认证
     */
    private void clickLlUpgrade() {
        // The authentication screen opens only after user info has loaded; no data is passed to
        // it.
        if (app_userinfoActModel != null) {
            Intent intent = new Intent(getActivity(), LiveUserCenterAuthentActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 贡献榜
     */
    private void clickIncludeContLinear() {
        Intent intent = new Intent(getActivity(), LiveMySelfContActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 分销
     */
    private void clickLlDistribution() {
        Intent intent = new Intent(getActivity(), LiveDistributionActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 游戏分享收益
     */
    private void openGameDistributionAct() {
        Intent intent = new Intent(getActivity(), LiveGamesDistributionActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 我的竞拍
     */
    private void clickLlShowUserPai() {
        // Both the cached reply and its H5 URL block must be present; otherwise the tap is
        // silently ignored.
        if (app_userinfoActModel == null)
            return;

        App_InitH5Model up = app_userinfoActModel.getH5_url();
        if (up == null)
            return;

        LiveWebViewActivity.start(getActivity(), up.getUrl_user_pai(), true, true, null);
    }

    /**
     * 竞拍管理
     */
    private void clickLlShowPodcastPai() {
        // Same guards as the user-auction entry, but it opens the podcast auction URL.
        if (app_userinfoActModel == null)
            return;
        App_InitH5Model up = app_userinfoActModel.getH5_url();
        if (up == null)
            return;

        LiveWebViewActivity.start(getActivity(), up.getUrl_podcast_pai(), true, true, null);
    }

    /**
     * 我的公会
     */
    private void clickSociaty() {
        // Reads the persisted user from `UserModelDao` rather than the in-memory reply, so it
        // works once any request has saved a user. A society id of 0 opens the society list; any
        // other id opens that society's details.
        UserModel userModel = UserModelDao.query();
        if (userModel == null)
            return;

        if (userModel.getSociety_id() == 0) {
            Intent intent = new Intent(getActivity(), SocietyListActivity.class);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), SocietyDetailsActivity.class);
            intent.putExtra("extra_society_id", userModel.getSociety_id());
            getActivity().startActivity(intent);
        }
    }

    /**
     * 设置
     */
    private void clickSetting() {
        Intent intent = new Intent(getActivity(), LiveUserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    //---------- EventBus start ----------

    /**
     * 刷新用户信息
     */
    private FEventObserver<EUpdateUserInfo> mEUpdateUserInfoFEventObserver = new FEventObserver<EUpdateUserInfo>() {
        @Override
        public void onEvent(EUpdateUserInfo event) {
            final UserModel userModel = event.user;
            bindUserMenu(userModel);
        }
    }.setLifecycle(this);
    //---------- EventBus end ----------
}
