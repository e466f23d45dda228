/*
 * Runs a screen where the user supports the account passed in as "weiboId", either with a cash
 * amount or by spending diamond balance. A `LiveRechargeBusiness` instance loads the payment
 * methods and preset amounts and reports back through the `bs*` callbacks. The user picks a
 * method, then either a preset tile or a custom amount, and `onConfirmBtnClick` routes the order.
 * Diamond orders go straight to `CommonInterface.payDiamonds`. Cash orders go through the business
 * object, whose result reaches `CommonOpenSDK` with two listeners that both end in
 * `processPaySuccess`. The `selectDiamond` flag and the `maxDiamonds` balance are shared by the
 * input filters, the method switch and the confirm path.
 */
package com.soldalix.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.soldalix.diamond_withdrawal.DiamondBalanceBean;
import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveUserStarPayAdapter;
import com.soldalix.live.adapter.UserAccountRechargeTypeAdapter;
import com.soldalix.live.appview.UserProfitExchangeFooterView;
import com.soldalix.live.business.LiveRechargeBusiness;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.common.CommonInterface;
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
import com.soldalix.touch.common.TouchCommonInterface;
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

import java.util.ArrayList;
import java.util.List;

public class LiveUserStarPayActivity extends BaseActivity implements View.OnClickListener, LiveRechargeBusiness.Callback,
        UserProfitExchangeFooterView.EditTextOnClickCallback, ItemClickCallback<RuleItemModel>, TextWatcher {

    private TextView tvAgreement;
    private View mIvClose;
    private TextView mTvUserDiamondText;
    private TextView mTvUserDiamond;
    private FRecyclerView mRvRechargeItem;
    private FRecyclerView mRvRechargeType;
    private UserAccountRechargeTypeAdapter mRechargeTypeAdapter;
    private LiveUserStarPayAdapter mRechargeItemAdapter;
    private UserProfitExchangeFooterView mFooterView;
    private Button mBtnConfirm;
    private EditText etRechargeMoney;
    /**
     * Target account id read from the launch intent in `initData`; it is passed unchanged to both
     * the diamond and the cash payment requests.
     */
    private String weiboId;
    private CheckBox cv_privacy;
    /**
     * Agreement body shown in the dialog; it is replaced by the server text in `onResume`, and
     * falls back to this placeholder when the server text is empty.
     */
    private String xyContent = "暂无协议";

    /**
     * Created with this screen's stream tag; every data load, payment request and progress
     * indicator goes through this one instance.
     */
    private final LiveRechargeBusiness mBusiness = new LiveRechargeBusiness(getStreamTag());
    /**
     * Last known diamond balance, 0 until `bsUpdateUserDiamonds` or `refreData` fills it. It caps
     * diamond input, so a balance of 0 turns any typed count into "0".
     */
    private long maxDiamonds;
    /**
     * True while the locally added diamond method is selected. It switches the input filters and
     * decides which branch `onConfirmBtnClick` takes.
     */
    private boolean selectDiamond;

    /**
     * The target id travels under the "weiboId" extra, which `initData` reads back.
     */
    public static void start(Activity activity, String weiboid) {
        Intent intent = new Intent(activity, LiveUserStarPayActivity.class);
        intent.putExtra("weiboId", weiboid);
        activity.startActivity(intent);
    }

    /**
     * The observer is bound to this activity's lifecycle through `setLifecycle(this)`. A result
     * code of 0 runs the same success handling as the two SDK listeners further down.
     */
    private final FEventObserver<EWxPayResultCodeComplete> mEWxPayResultCodeCompleteObserver = new FEventObserver<EWxPayResultCodeComplete>() {
        @Override
        public void onEvent(EWxPayResultCodeComplete event) {
            // 0 means the WeChat payment succeeded
            if (event.WxPayResultCode == 0) {
                processPaySuccess();
            }
        }
    }.setLifecycle(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_star_pay);
        // Views must be looked up and the adapters built before `initListener` attaches callbacks
        // to them, so these three calls keep this order.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes payment methods and balance after the user returns,
        // for example from an external payment app.
        requestData();
        CommonInterface.getXy(1, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                try {
                    if (getActModel().isOk()) {
                        // The agreement text sits under "data.content" in the response JSON; any
                        // parse failure is caught below, so `xyContent` keeps its previous value.
                        JSONObject parseObject = JSON.parseObject(getResult()).getJSONObject("data");
                        Log.e("YSF数据:", parseObject.toString() + getResult());
                        if (parseObject != null) {
                            xyContent = parseObject.getString("content");
                            if (TextUtils.isEmpty(xyContent)) {
                                xyContent = "暂无协议";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs before the asynchronous agreement request finishes; this is harmless because the
        // clickable span reads `xyContent` only when tapped.
        setAgreementText();
    }

    private void initView() {
        mIvClose = findViewById(R.id.iv_close);
        tvAgreement = findViewById(R.id.tvAgreement);
        cv_privacy = findViewById(R.id.cv_privacy);
        mTvUserDiamondText = (TextView) findViewById(R.id.tv_user_diamond_text);
        mTvUserDiamond = (TextView) findViewById(R.id.tv_user_diamond);
        mRvRechargeItem = (FRecyclerView) findViewById(R.id.rv_recharge_item);
        mRvRechargeType = (FRecyclerView) findViewById(R.id.rv_recharge_type);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        etRechargeMoney = (EditText) findViewById(R.id.et_recharge_money);
        ImageView ivMask = (ImageView) findViewById(R.id.iv_mask);
        // Pulls the mask image up by its own measured height using a negative top margin.
        FViewUtil.setMarginTop(ivMask, -FViewUtil.getHeight(ivMask));

        // The custom-amount footer is the last cell of the preset grid. This activity listens both
        // for taps on its input and, through `setTextWatcher`, for its text changes.
        mFooterView = new UserProfitExchangeFooterView(getActivity(), null);
        mFooterView.setCallback(this);
        mFooterView.setInputHint(getResources().getString(R.string.live_user_account_recharge_custom_hint));
        mFooterView.setFormatStr(getResources().getString(R.string.live_user_account_recharge_custom_text));
        mFooterView.setCurrencyName(AppRuntimeWorker.getDiamondName());
        mFooterView.setInputDrawable(R.drawable.live_user_account_recharge_custom);
        mFooterView.initData();
        mFooterView.doClearFocus();
        mFooterView.setTextWatcher(this);

        initRecyclerView();
        FStatusBarUtils.setTransparent(getWindow(), true);
    }

    private void setAgreementText() {
        // Consent is stored as "zanfu" in the private "user_file" preferences. The checkbox state
        // is restored from it on every resume.
        Boolean zanfu = getSharedPreferences("user_file", Context.MODE_PRIVATE).getBoolean("zanfu", false);
        cv_privacy.setChecked(zanfu);
        // The listener flips the stored flag rather than reading `isChecked()`. It stays in step
        // with the checkbox because each click toggles both once.
        cv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean zanfu = getSharedPreferences("user_file", Context.MODE_PRIVATE).getBoolean("zanfu", false);
                if (zanfu) {
                    //已经同意
                    getSharedPreferences("user_file", Context.MODE_PRIVATE).edit().putBoolean("zanfu", false).apply();
                } else {
                    getSharedPreferences("user_file", Context.MODE_PRIVATE).edit().putBoolean("zanfu", true).apply();
                }
            }
        });

        // This is the consent sentence. Indices 7–13 cover the bracketed agreement title including
        // both brackets, and 8–12 cover only the four title characters.
        SpannableString ss = new SpannableString("勾选即代表同意《赞付协议》。");
        final ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                new XyDialog(LiveUserStarPayActivity.this, "赞付协议", xyContent).show();
            }
        };
        // The colour and the click area span the brackets, while the underline spans only the
        // title text.
        ss.setSpan(span, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(underlineSpan, 8, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(clickableSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // `LinkMovementMethod` is required for the `ClickableSpan` to receive taps. The
        // transparent highlight hides the press background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvAgreement.setText(ss);
    }

    private void initRecyclerView() {
        // recharge_item: vertical grid, 3 columns
        mRvRechargeItem.setGridLayoutManager(1, 3);
        // A transparent 5dp drawable is used as a divider, so it acts purely as spacing between
        // grid cells and between method chips.
        FDrawable drawable = new FDrawable()
                .color(Color.TRANSPARENT)
                .size(FResUtil.dp2px(5.0F));
        mRvRechargeItem.addDividerHorizontal(drawable);
        mRvRechargeItem.addDividerVertical(drawable);

        mRechargeItemAdapter = new LiveUserStarPayAdapter();
        // Single mode lets at most one preset tile be selected. `getSelectedItem()` in
        // `onConfirmBtnClick` relies on that.
        mRechargeItemAdapter.getSelectManager().setMode(SelectManager.Mode.SINGLE);
        mRechargeItemAdapter.setFooterView(mFooterView);

        mRvRechargeItem.setAdapter(mRechargeItemAdapter);

        // recharge_type: horizontal list
        mRvRechargeType.setLinearLayoutManager(0);
        mRvRechargeType.addDividerVertical(drawable);

        mRechargeTypeAdapter = new UserAccountRechargeTypeAdapter();
        mRechargeTypeAdapter.getSelectManager().setMode(SelectManager.Mode.SINGLE);
        mRechargeTypeAdapter.getSelectManager().addCallback(new SelectManager.Callback<PayItemModel>() {
            @Override
            public void onSelectedChanged(boolean selected, PayItemModel item) {
                // Only the newly selected method is handled; the deselect event for the previous
                // method is ignored.
                if (selected) {
                    // Clearing the input also fires the afterTextChanged watcher below, which
                    // clears any selected preset tile.
                    etRechargeMoney.setText("");
                    mBusiness.selectPayment(item);
                    // This matches the name given to the locally built diamond method in
                    // `bsBsShowPayment`; the two strings must stay identical.
                    if (item.getName().equals("钻石支付")) {
                        selectDiamond = true;
                        etRechargeMoney.setHint("输入钻石数量，最低1钻石");
                        // Diamond counts allow whole digits only, while cash amounts also allow a
                        // decimal point.
                        etRechargeMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
                        try {
                            // Caps the input at the current balance: with `maxDiamonds` = 50, a
                            // value of 120 is replaced by "50" and the cursor moves to the end.
                            if (FNumberUtil.getInt(etRechargeMoney.getText().toString(), 0) > maxDiamonds) {
                                String money = maxDiamonds + "";
                                etRechargeMoney.setText(money);
                                etRechargeMoney.setSelection(money.length());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        selectDiamond = false;
                        etRechargeMoney.setHint("输入支持金额，最低0.01元");
                        etRechargeMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                }
            }
        });
        mRvRechargeType.setAdapter(mRechargeTypeAdapter);
    }

    private void initListener() {
        mRechargeItemAdapter.setItemClickCallback(this);
        mIvClose.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        etRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // In cash mode, any text that does not parse as a double is cut back to the part
                // before the edit. Typing "." after "1.2" gives start 3, so the field returns to
                // "1.2".
                String content = s.toString();
                if (!selectDiamond) {
                    if (content.length() == 0) {

                    } else {
                        try {
                            Double.parseDouble(s.toString());
                        } catch (Exception e) {
                            etRechargeMoney.setText(s.subSequence(0, start));
                            etRechargeMoney.setSelection(etRechargeMoney.getText().length());
                        }
                    }

                }
                // Limits input to two decimal places. For "12.345" the decimal point is at index 2
                // and 6 − 2 − 1 = 3 digits follow, so the text becomes "12.34" with the cursor at
                // 5.
                if (content.contains(".")) {
                    //小数点最后有几位
                    int indexOfDecimal = content.indexOf(".");
                    if ((content.length() - indexOfDecimal - 1) > 2) {
                        etRechargeMoney.setText(content.substring(0, indexOfDecimal + 3));
                        etRechargeMoney.setSelection(indexOfDecimal + 3);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including programmatic clearing, drops the preset selection. A typed
                // amount therefore always wins over a tile in `onConfirmBtnClick`.
                mRechargeItemAdapter.getSelectManager().clearSelected();
                try {
                    if (selectDiamond) {
                        if (TextUtils.isEmpty(s.toString())) {
                            return;
                        }
                        // The `setText` here re-enters this watcher, but the new value equals
                        // `maxDiamonds`, so the cap does not fire again.
                        if (FNumberUtil.getInt(s.toString(), 0) > maxDiamonds) {
                            String money = maxDiamonds + "";
                            etRechargeMoney.setText(money);
                            etRechargeMoney.setSelection(money.length());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }

    private void initData() {
        weiboId = getIntent().getStringExtra("weiboId");
        // The label format takes the runtime diamond currency name. The same string is also passed
        // as the fallback for empty text.
        String currencyName = String.format(getResources().getString(R.string.live_user_account_my_diamond_text), AppRuntimeWorker.getDiamondName());
        FViewBinder.setTextView(mTvUserDiamondText, currencyName, currencyName);
    }

    private void requestData() {
        mBusiness.requestData();
    }

    private void onConfirmBtnClick() {
        // The stored flag defaults to true; only an explicit false blocks the payment with a
        // toast.
        boolean qsn_mode_open = FPreferencesUtil.getBoolean("qsn_mode_open", true);
        if (!qsn_mode_open) {
            FToast.show("未成年模式下，无法充值");
            return;
        }
        if (!cv_privacy.isChecked()) {
            FToast.show("请先勾选协议");
            return;
        }
        //先判断是钻石支付选择还是金额支付选择
        int moneyToDiamond = 0;
        double recharge = 0;
        // A selected preset takes priority; the typed text is read only when no tile is selected.
        RuleItemModel selectedItem = mRechargeItemAdapter.getSelectManager().getSelectedItem();
        //固定金额选择，判断选择种类类别
        if (selectedItem != null) {
            if (selectDiamond) {
                // Preset tiles carry a diamond count in diamond mode and a money value in cash
                // mode. Only the field that matches the current mode is read.
                moneyToDiamond = selectedItem.getDiamond();
            } else {
                recharge = selectedItem.getMoney();
            }
        } else {
            //自定义金额充值
            String etMoney = etRechargeMoney.getText().toString();
            if (!TextUtils.isEmpty(etMoney)) {

                if (selectDiamond) {
                    //自定义钻石充值
                    moneyToDiamond = FNumberUtil.getInt(etMoney, 0);

                } else {
                    // Non-empty cash text that cannot be parsed falls back to 0.01, which passes
                    // the minimum check below. Empty text leaves `recharge` at 0, which fails it.
                    recharge = FNumberUtil.getDouble(etMoney, 0.01);
                }
            }
        }

        if (selectDiamond) {
            // A diamond order needs at least 1; 0 also covers empty or unparsable input.
            if (moneyToDiamond < 1) {
                Toast.makeText(this, "单次支持最少1钻石", Toast.LENGTH_LONG).show();
                return;
            }

            // The count is sent as a decimal string together with the target id. The progress
            // indicator is shown in `onStart` and hidden in `onFinish`, whatever the outcome.
            CommonInterface.payDiamonds(moneyToDiamond + "", weiboId, new AppRequestCallback<BaseResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    mBusiness.getProgress().bsShowProgress("");
                }

                @Override
                public void onSuccess() {
                    if (getActModel().isOk()) {
                        mBusiness.getProgress().bsHideProgress();
                        // After a successful diamond payment, the balance is reloaded, which also
                        // refreshes `maxDiamonds` for the input cap.
                        refreData();
                        etRechargeMoney.setText("");
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mBusiness.getProgress().bsHideProgress();
                }
            });


        } else {
            if (recharge < 0.01) {
                Toast.makeText(this, "单次支持最低0.01元", Toast.LENGTH_LONG).show();
                return;
            }
            // In cash mode `moneyToDiamond` is still 0 at this point. The order itself is placed
            // with the id and the decimal amount; its result arrives in `bsRequestPayComplete`.
            mBusiness.setRechargeMoney(moneyToDiamond);
            mBusiness.requestStarPayOtherMoney2(weiboId, recharge);
        }

    }

    private void refreData() {
        showProgressDialog("");
        // Fetches the diamond balance and writes the response's user value into both `maxDiamonds`
        // and the balance label. The dialog is dismissed in `onFinish`, on success or failure.
        TouchCommonInterface.requestWithdrawal(new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    DiamondBalanceBean result = JSON.parseObject(getResult(), DiamondBalanceBean.class);
                    if (result != null) {
                        maxDiamonds = result.getUser();
                        FViewBinder.setTextView(mTvUserDiamond, String.valueOf(maxDiamonds), "0");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_confirm:
                onConfirmBtnClick();
                break;
        }
    }

    @Override
    public void bsUpdateUserDiamonds(long diamonds) {
        // The balance from the business layer also becomes the cap for diamond input.
        maxDiamonds = diamonds;
        FViewBinder.setTextView(mTvUserDiamond, String.valueOf(diamonds), "0");
    }

    @Override
    public void bsRequestDataComplete(App_rechargeActModel actModel) {

    }

    @Override
    public void bsBsShowPayment(List<PayItemModel> data) {
        // 支付类型适配器
        PayItemModel payItemModel = new PayItemModel();
        payItemModel.setName("钻石支付");
        payItemModel.setResId(R.drawable.ic_diamond);
        List<RuleItemModel> rule_list = new ArrayList<>();
        int[] ints = {100, 200, 300, 500, 1000, 2000};
        for (int i = 0; i < 6; i++) {
            RuleItemModel ruleItemModel = new RuleItemModel();
            ruleItemModel.setDiamond(ints[i]);
            rule_list.add(ruleItemModel);
        }

        payItemModel.setRule_list(rule_list);
        data.add(payItemModel);
        mRechargeTypeAdapter.getDataHolder().setData(data);
        // The first method is auto-selected only when nothing is selected yet, so a reload on
        // resume keeps the user's choice. That selection triggers the mode switch in the select
        // callback.
        if (mRechargeTypeAdapter.getSelectManager().getSelectedIndex() == -1) {
            if (!FCollectionUtil.isEmpty(data)) {
                mRechargeTypeAdapter.getSelectManager().setSelected(0, true);
            }
        }
    }

    @Override
    public void bsShowPaymentRule(List<RuleItemModel> data) {
        mRechargeItemAdapter.getDataHolder().setData(data);
        // The first preset is auto-selected only when none is selected. The footer is reset to its
        // unselected, empty state so tile and custom input don't both look active.
        if (mRechargeItemAdapter.getSelectManager().getSelectedIndex() == -1) {
            if (!FCollectionUtil.isEmpty(data)) {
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
            mRechargeItemAdapter.setFooterView(mFooterView);
        } else {
            mRechargeItemAdapter.setFooterView(null);
        }
        // A full refresh is needed because adding or removing the footer changes the item count.
        mRechargeItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void bsRateRechargeMoneyToDiamonds(long diamonds) {
        // Shows the diamond equivalent the business layer computed for the amount typed in the
        // footer.
        mFooterView.setCountText(diamonds);
    }

    @Override
    public void bsSelectPaymentIndex(int paymentIndex) {

    }

    // 支付结果的回调
    private OnPayResultListener jbfPayResultListener = new OnPayResultListener() {
        @Override
        public void onSuccess(Integer code, String msg, String order) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processPaySuccess();
                }
            });
        }

        @Override
        public void onFailed(Integer code, String msg, String order) {
        }
    };

    /**
     * Receives the outcome from the common payment entry point. Only success has an effect, again
     * posted to the UI thread; the other outcomes do nothing.
     */
    private PayResultListner payResultListner = new PayResultListner() {
        @Override
        public void onSuccess() {
            runOnUiThread(new Runnable() {
                @Override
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
    public void bsRequestPayComplete(App_payActModel model) {
        // Only a non-null, OK order response is handed to the SDK. Both listeners are passed
        // because `CommonOpenSDK` decides which payment channel reports back.
        if (model != null && model.isOk()) {
            CommonOpenSDK.dealPayRequestSuccess(model, getActivity(), payResultListner, jbfPayResultListener);
        }
    }

    private void processPaySuccess() {
        // Reloads the user info with no callback, then returns the footer input to its empty,
        // unfocused, unselected look.
        CommonInterface.requestMyUserInfo(null);
        mFooterView.doClearFocus();
        mFooterView.clearInput();
        mFooterView.setInputDrawable(R.drawable.live_user_account_recharge_custom);
    }

    @Override
    public void onEditTextOnClick() {
        // Tapping the custom input deselects every tile, so the confirm path reads the typed
        // amount. `onItemClick` below does the reverse.
        mRechargeItemAdapter.getSelectManager().clearSelected();
        mFooterView.doRequestFocus();
        mFooterView.setInputDrawable(R.drawable.live_user_account_recharge_custom_selected);
    }

    @Override
    public void onItemClick(int position, RuleItemModel data, View view) {
        // Selecting a tile takes focus away from the footer and restores its unselected drawable.
        // The two choices never look active at the same time.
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
    public void afterTextChanged(Editable s) {
        // This watcher belongs to the footer input, not to `etRechargeMoney`. Its text is read as
        // a whole number with 0 as the default and passed to the business layer as the recharge
        // amount.
        int ichMony = FNumberUtil.getInt(s.toString(), 0);
        mBusiness.setRechargeMoney(ichMony);
    }
}
