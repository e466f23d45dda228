/*
 * Shows the user's diamond balance and starts a recharge. The user picks a preset amount from a
 * grid or types a custom amount into a footer cell, and picks a payment method from a horizontal
 * list. LiveRechargeBusiness sends the requests and answers through the bs* callbacks, which fill
 * both adapters, set the balance and pass a successful pay order to CommonOpenSDK. A payment
 * success from the Wx event or from either SDK listener goes through processPaySuccess, and
 * closing the web pay page reloads the data. onResume reloads the data, fetches the agreement text
 * and rebuilds the agreement line, and the confirm button is blocked by a stored mode flag and by
 * the agreement checkbox.
 */
package com.soldalix.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveUserAccountRechargeAdapter;
import com.soldalix.live.adapter.UserAccountRechargeTypeAdapter;
import com.soldalix.live.appview.UserProfitExchangeFooterView;
import com.soldalix.live.business.LiveRechargeBusiness;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.event.EPayWebViewClose;
import com.soldalix.live.event.EWxPayResultCodeComplete;
import com.soldalix.live.model.App_payActModel;
import com.soldalix.live.model.App_rechargeActModel;
import com.soldalix.live.model.PayItemModel;
import com.soldalix.live.model.RuleItemModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.login.utils.XyDialog;
import com.soldalix.module_common.payment.CommonOpenSDK;
import com.soldalix.module_common.payment.PayResultListner;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.statusbar.FStatusBarUtils;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FNumberUtil;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FPreferencesUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.utils.extend.FDrawable;
import com.sd.lib.views.FRecyclerView;

import java.util.List;

/**
 * Acts as its own click listener, business callback, footer click callback, preset item click
 * callback and text watcher for the custom input, so all these paths meet here and share the
 * selection state of the two adapters.
 */
public class LiveUserAccountActivity extends BaseActivity implements View.OnClickListener,
        LiveRechargeBusiness.Callback,
        UserProfitExchangeFooterView.EditTextOnClickCallback,
        ItemClickCallback<RuleItemModel>,
        TextWatcher {
    private View mIvClose;
    private TextView mTvUserDiamondText;
    private TextView mTvUserDiamond;
    private FRecyclerView mRvRechargeItem;
    private FRecyclerView mRvRechargeType;
    private Button mBtnConfirm;
    private UserProfitExchangeFooterView mFooterView;
    private TextView tvAgreement;
    /**
     * Agreement body shown in the dialog. It starts as the placeholder and is replaced when the
     * agreement request in onResume returns non-empty content; the dialog reads it when tapped, so
     * a reply that arrives later is still shown.
     */
    private String xyContent = "暂无协议";
    private CheckBox cv_privacy;

    private LiveUserAccountRechargeAdapter mRechargeItemAdapter;
    private UserAccountRechargeTypeAdapter mRechargeTypeAdapter;

    /**
     * Created during construction, before onCreate, with the tag from getStreamTag(); every data
     * and pay request of this screen goes through it.
     */
    private final LiveRechargeBusiness mBusiness = new LiveRechargeBusiness(getStreamTag());
    
    /**
     * Key in the private user_file preferences that remembers whether the agreement box is ticked,
     * so the tick lasts across visits.
     */
    private String spKey = "rechargexy";
    private String xyName = "充值协议";

    /**
     * 开始
     *
     * @param context
     */
    public static void start(Activity context) {
        // Plain explicit intent with no extras; the screen loads everything itself in onResume.
        context.startActivity(new Intent(context, LiveUserAccountActivity.class));
    }

    /**
     * Registration is tied to this activity by setLifecycle(this); a non-zero result code is
     * ignored and leaves the form as it was.
     */
    private final FEventObserver<EWxPayResultCodeComplete> mEWxPayResultCodeCompleteObserver = new FEventObserver<EWxPayResultCodeComplete>() {
        @Override
        public void onEvent(EWxPayResultCodeComplete event) {
            // 0 表示微信支付成功
            if (event.WxPayResultCode == 0) {
                processPaySuccess();
            }
        }
    }.setLifecycle(this);

    /**
     * 网页支付页面关闭后刷新余额
     */
    private final FEventObserver<EPayWebViewClose> mEPayWebViewCloseObserver = new FEventObserver<EPayWebViewClose>() {
        @Override
        public void onEvent(EPayWebViewClose event) {
            // Only refreshes through requestData; unlike processPaySuccess it does not reset the
            // custom input.
            requestData();
        }
    }.setLifecycle(this);

    /**
     * Success is posted with runOnUiThread so the footer updates in processPaySuccess run on the
     * UI thread whichever thread calls back; onFailed does nothing and shows no message.
     */
    private OnPayResultListener jbfPayResultListener = new OnPayResultListener() {
        @Override
        public void onSuccess(Integer code, String message, String extra) {
            runOnUiThread(new Runnable() {
                public void run() {
                    processPaySuccess();
                }
            });
        }

        @Override
        public void onFailed(Integer code, String message, String extra) {

        }
    };

    /**
     * Second listener handed to CommonOpenSDK; only onSuccess acts, while fail, cancel, dealing,
     * network and other outcomes are ignored.
     */
    private PayResultListner payResultListner = new PayResultListner() {
        @Override
        public void onSuccess() {
            runOnUiThread(new Runnable() {
                public void run() {
                    processPaySuccess();
                }
            });
        }

        @Override
        public void onFail() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onDealing() {

        }

        @Override
        public void onNetWork() {

        }

        @Override
        public void onOther() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        // Order matters: initView builds the adapters and the footer that initListener and
        // initData then use.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
        // Requested on every resume and handled asynchronously; any exception while parsing is
        // printed and the previous text is kept.
        CommonInterface.getXy(4, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                try {
                    if (getActModel().isOk()) {
                        // Reads data.content from the raw JSON result; if the data object is
                        // missing, xyContent stays unchanged.
                        JSONObject JO = JSON.parseObject(getResult()).getJSONObject("data");
                        Log.e("YSF数据:", JO.toString() + getResult());
                        if (JO != null) {
                            xyContent = JO.getString("content");
                            if(TextUtils.isEmpty(xyContent)) {
                                xyContent = "暂无协议";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs before the agreement reply arrives, which works because the span reads xyContent
        // only when it is tapped.
        setAgreementText();
    }

    private void setAgreementText() {
        SharedPreferences sharedPreferences = getSharedPreferences("user_file", Context.MODE_PRIVATE);
        Boolean isCheck = sharedPreferences.getBoolean(spKey, false);
        // Restores the tick from preferences each time the screen resumes.
        cv_privacy.setChecked(isCheck);
        // Each tap flips the stored boolean instead of reading isChecked(); the box starts from
        // the same stored value and a tap flips it too, so both move together.
        cv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("user_file", Context.MODE_PRIVATE);
                Boolean b = sp.getBoolean(spKey, false);
                if(b) {
                    getSharedPreferences("user_file", Context.MODE_PRIVATE).edit().putBoolean(spKey, false).apply();
                } else {
                    getSharedPreferences("user_file", Context.MODE_PRIVATE).edit().putBoolean(spKey, true).apply();
                }
            }
        });


        // The full line is 勾选即代表同意《充值协议》。, so indexOf finds the bracketed name at 7 and the end is
        // 7 + 6 = 13; the underline then covers 8 to 12, the four name characters.
        String wholeTxt = "勾选即代表同意《" + xyName + "》。";

        String aa = "《" + xyName + "》";
        // 需要特殊点击的文字起止位置
        int clickStartIndex = wholeTxt.indexOf(aa);
        int clickEndIndex = clickStartIndex + aa.length();

        // 设置协议文字样式，点击协议弹出协议对话框
        SpannableString spannableString = new SpannableString(wholeTxt);

        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        UnderlineSpan us = new UnderlineSpan();
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new XyDialog(LiveUserAccountActivity.this, xyName, xyContent).show();
            }
        };

        // Colour and click cover the brackets too, so tapping 《 or 》 also opens the dialog.
        spannableString.setSpan(fcs, clickStartIndex, clickEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
//      下划线不包含《和》，所以start和end要去掉这两个字符
        spannableString.setSpan(us, clickStartIndex + 1, clickEndIndex - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(cs, clickStartIndex, clickEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

//      使TextView可点击，必须设置，否则点击无效
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
//      去掉点击时的阴影效果
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvAgreement.setText(spannableString);
    }

    private void initView() {
        tvAgreement = (TextView) findViewById(R.id.tvAgreement);
        cv_privacy = (CheckBox) findViewById(R.id.cv_privacy);
        mIvClose = findViewById(R.id.iv_close);
        mTvUserDiamondText = (TextView) findViewById(R.id.tv_user_diamond_text);
        mTvUserDiamond = (TextView) findViewById(R.id.tv_user_diamond);
        mRvRechargeItem = (FRecyclerView) findViewById(R.id.rv_recharge_item);
        mRvRechargeType = (FRecyclerView) findViewById(R.id.rv_recharge_type);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        final ImageView ivMask = (ImageView) findViewById(R.id.iv_mask);
        FViewUtil.setMarginTop(ivMask, -FViewUtil.getHeight(ivMask)); // 向上偏移自身的高度

        // 创建自定义金额的尾布局
        mFooterView = new UserProfitExchangeFooterView(getActivity(), null);
        // This activity is both the footer's click callback and, below, its text watcher, so
        // typing updates the recharge amount as it changes.
        mFooterView.setCallback(this);
        mFooterView.setInputHint(getResources().getString(R.string.live_user_account_recharge_custom_hint));
        mFooterView.setFormatStr(getResources().getString(R.string.live_user_account_recharge_custom_text));
        mFooterView.setCurrencyName(AppRuntimeWorker.getDiamondName());
        mFooterView.setInputDrawable(R.drawable.live_user_account_recharge_custom);
        // initData runs after every setter, and the footer starts unfocused with the unselected
        // drawable.
        mFooterView.initData();
        mFooterView.doClearFocus();
        mFooterView.setTextWatcher(this);

        initRecyclerView();
        FStatusBarUtils.setTransparent(getWindow(), true);
    }

    private void initRecyclerView() {
        mRvRechargeItem.setGridLayoutManager(1, 3);
        // One transparent 10dp drawable serves as spacing on both axes of the grid and between the
        // payment items.
        FDrawable drawable = new FDrawable().color(Color.TRANSPARENT).size(FResUtil.dp2px(10));
        mRvRechargeItem.addDividerHorizontal(drawable);
        mRvRechargeItem.addDividerVertical(drawable);
        mRechargeItemAdapter = new LiveUserAccountRechargeAdapter();
        // Single mode keeps at most one preset selected; having none selected is how the custom
        // amount is chosen, see onConfirmBtnClick.
        mRechargeItemAdapter.getSelectManager().setMode(SelectManager.Mode.SINGLE);
        mRechargeItemAdapter.setFooterView(mFooterView);
        mRvRechargeItem.setAdapter(mRechargeItemAdapter);

        mRvRechargeType.setLinearLayoutManager(0); // 水平方向
        mRvRechargeType.addDividerVertical(drawable);
        mRechargeTypeAdapter = new UserAccountRechargeTypeAdapter();
        mRechargeTypeAdapter.getSelectManager().setMode(SelectManager.Mode.SINGLE);
        // Only a selection is forwarded, not a deselection, so the business keeps the last chosen
        // payment method.
        mRechargeTypeAdapter.getSelectManager().addCallback(new SelectManager.Callback<PayItemModel>() {
            @Override
            public void onSelectedChanged(boolean select, PayItemModel item) {
                if (select) {
                    mBusiness.selectPayment(item);
                }
            }
        });
        mRvRechargeType.setAdapter(mRechargeTypeAdapter);
    }

    private void initListener() {
        mRechargeItemAdapter.setItemClickCallback(this);
        mIvClose.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    private void initData() {
        final String textFormat = getResources().getString(R.string.live_user_account_my_diamond_text);
        final String textDefault = String.format(textFormat, AppRuntimeWorker.getDiamondName()); // 默认的格式化内容
        FViewBinder.setTextView(mTvUserDiamondText, textDefault, textDefault);
    }

    private void requestData() {
        mBusiness.requestData();
    }

    private void onConfirmBtnClick() {
        // Recharge goes ahead only when the stored qsn_mode_open flag is true; the flag counts as
        // true if it was never written.
        boolean boo = FPreferencesUtil.getBoolean("qsn_mode_open", true);
        if(!boo) {
            FToast.show("未成年模式下，无法充值");
            return;
        }

        if(!cv_privacy.isChecked()) {
            FToast.show("请先勾选协议");
            return;
        }

        // No selected preset means the custom footer is in use, because tapping the input clears
        // the preset selection.
        final RuleItemModel selectItem = mRechargeItemAdapter.getSelectManager().getSelectedItem();
        if (selectItem != null) {
            mBusiness.requestPaymentRule(selectItem);
        } else {
            // 自定义
            final int money = (int) mFooterView.getInputCount();
            mBusiness.setRechargeMoney(money);
            mBusiness.requestPayOtherMoney();
        }
    }

    @Override
    public void onClick(View v) {
        // Each id routes to one action; other views that use this listener fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_confirm: // 立即充值
                onConfirmBtnClick();
                break;
            case R.id.iv_close: // 关闭
                finish();
                break;
        }
    }

    @Override
    public void bsUpdateUserDiamonds(long money) {
        FViewBinder.setTextView(mTvUserDiamond, String.valueOf(money), "0");
    }

    @Override
    public void bsBsShowPayment(List<PayItemModel> listPay) {
        mRechargeTypeAdapter.getDataHolder().setData(listPay);
        // Picks the first payment method only when none is selected and the list is not empty;
        // setSelected fires the callback above, so the business also learns this default.
        if (mRechargeTypeAdapter.getSelectManager().getSelectedIndex() == -1 && !FCollectionUtil.isEmpty(listPay)) {
            mRechargeTypeAdapter.getSelectManager().setSelected(0, true);
        }
    }

    @Override
    public void bsShowPaymentRule(List<RuleItemModel> listRule) {
        mRechargeItemAdapter.getDataHolder().setData(listRule);
        // On the first non-empty load the first preset is selected, and the custom input is reset
        // to its empty, unfocused, unselected look.
        if (mRechargeItemAdapter.getSelectManager().getSelectedIndex() == -1) {
            if (!FCollectionUtil.isEmpty(listRule)) {
                mRechargeItemAdapter.getSelectManager().setSelected(0, true);
                mFooterView.setInputDrawable(R.drawable.live_user_account_recharge_custom);
                mFooterView.doClearFocus();
                mFooterView.clearInput();
            }
        }
    }

    @Override
    public void bsShowOtherRecharge(boolean isShow) {
        if (isShow) {
            // Adds or removes the custom cell; notifyDataSetChanged redraws the grid so the change
            // shows.
            mRechargeItemAdapter.setFooterView(mFooterView);
        } else {
            mRechargeItemAdapter.setFooterView(null);
        }
        mRechargeItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void bsRequestDataComplete(App_rechargeActModel model) {

    }

    @Override
    public void bsRateRechargeMoneyToDiamonds(long diamonds) {
        // Shows in the footer the diamond count the business computed for the typed amount.
        mFooterView.setCountText(diamonds);
    }

    @Override
    public void bsSelectPaymentIndex(int index) {

    }

    @Override
    public void bsRequestPayComplete(App_payActModel model) {
        // Only a non-null, ok reply reaches the SDK, which receives both success listeners.
        if (model != null && model.isOk()) {
            CommonOpenSDK.dealPayRequestSuccess(model, getActivity(), payResultListner, jbfPayResultListener);
        }
    }

    private void processPaySuccess() {
        // Refreshes user info with no callback and returns the custom input to its empty,
        // unfocused look; the preset selection is kept.
        CommonInterface.requestMyUserInfo(null);
        mFooterView.doClearFocus();
        mFooterView.clearInput();
        mFooterView.setInputDrawable(R.drawable.live_user_account_recharge_custom);
    }

    @Override
    public void onEditTextOnClick() {
        // Deselects every preset, which is the signal onConfirmBtnClick uses to pay the custom
        // amount instead.
        mRechargeItemAdapter.getSelectManager().clearSelected();
        mFooterView.doRequestFocus();
        mFooterView.setInputDrawable(R.drawable.live_user_account_recharge_custom_selected);
    }

    @Override
    public void onItemClick(int position, RuleItemModel data, View view) {
        // Dropping the input highlight keeps any typed text, but that amount is not used at
        // confirm while a preset stays selected.
        mRechargeItemAdapter.getSelectManager().setSelected(position, true);
        mFooterView.doClearFocus();
        mFooterView.setInputDrawable(R.drawable.live_user_account_recharge_custom);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The fallback passed is 0 for text that cannot be parsed, so "50" gives 50 and an empty
        // box gives 0; each keystroke updates the business amount.
        final int money = FNumberUtil.getInt(editable.toString(), 0);
        mBusiness.setRechargeMoney(money);
    }
}
