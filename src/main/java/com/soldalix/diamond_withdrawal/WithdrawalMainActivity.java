/*
 * Main diamond-withdrawal screen. On every resume it fetches the balance, keeps the binding flag
 * and the diamond total, and shows the count, cash value, ratio and description. The withdraw
 * button works only after the agreement box is ticked. It then opens LiveAlipayBindingActivity
 * when binding_alipay is not 1, and otherwise opens RequestWithdrawalActivity with the diamond
 * total as the cap. Agreement text is fetched once in init and shown in an XyDialog from a
 * clickable span. The tick state is kept in the user_file shared preferences under spKey, and the
 * title's right item opens WithdrawalRecordActivity.
 */
package com.soldalix.diamond_withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.live.R;
import com.soldalix.live.activity.LiveAlipayBindingActivity;
import com.soldalix.live.activity.LiveWebViewActivity;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.login.model.Settings_mobile_bindingResponse;
import com.soldalix.live.module.login.utils.XyDialog;
import com.soldalix.touch.common.TouchCommonInterface;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.FStringUtil;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.context.FToast;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现的主界面
 */

public class WithdrawalMainActivity extends BaseActivity {
    /**
     * Copied from each balance reply. doBinding treats only 1 as bound, so the initial 0 sends the
     * user to bind.
     */
    private int binding_alipay;//绑定支付宝
    private int withdrawals_alipay;

    private TextView tv_reward;
    private TextView tvTip;
    private TextView tv_take_reward_alipay;
    private TextView tv_explain;
    private TextView tvRatio;
    private DiamondBalanceBean balanceBean;



    private int refund_exist;
    /**
     * Diamond total from the latest balance reply, handed to RequestWithdrawalActivity as the
     * withdrawal limit.
     */
    private int all;


    private String ratio;
    private String subscription;
    private CheckBox cv_privacy;
    private TextView tvAgreement;
    private DialogConfirmView mConfirmView;
    /**
     * Shown by the agreement dialog until getXy returns non-empty content, so tapping the link
     * before the reply arrives shows this placeholder.
     */
    private String xyContent = "暂无协议";
    /**
     * Cash value in yuan, computed as diamonds times ratio divided by 100.
     */
    private float can_use = 0;
    /**
     * Preference key in user_file that stores whether the agreement box is ticked.
     */
    private String spKey = "withdrawal";
    private String xyName = "钻石提现协议";
    private FTitle mTitleView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WithdrawalMainActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawal);
        tvAgreement = (TextView) findViewById(R.id.tvAgreement);
        cv_privacy = (CheckBox) findViewById(R.id.cv_privacy);
        tv_reward = (TextView) findViewById(R.id.tv_reward);
        tvRatio = (TextView) findViewById(R.id.tvRatio);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tv_take_reward_alipay = (TextView) findViewById(R.id.tv_take_reward_alipay);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        init();
    }

    @Override
    protected View onCreateTitleView() {
        mTitleView = new FTitle(this);
        mTitleView.getItemMiddle().textTop().setText("钻石提现");
        mTitleView.getItemMiddle().textTop().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTitleView.getItemRight().textBottom().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleView.getItemRight().textBottom().setTextColor(getResources().getColor(com.sd.lib.res.R.color.res_main_color));
        // The right title item opens the record list.
        mTitleView.getItemRight().textBottom().setText("领取记录").item().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawalRecordActivity.start(WithdrawalMainActivity.this.getActivity());
            }
        });
        // Keeps the right title text 10dp from the edge.
        FViewUtil.setMarginRight(mTitleView.getItemRight().textBottom().item(), FResUtil.dp2px(10));

        return mTitleView;
    }

    private void init() {
        tv_take_reward_alipay.setOnClickListener(this);

        // 获取协议内容（协议类型 6）
        CommonInterface.getXy(6, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                try {
                    if (getActModel().isOk()) {
                        // The raw result string is parsed again to read data.content. Any parse
                        // error is caught below and leaves xyContent as it was.
                        JSONObject jsonObject = JSON.parseObject(getResult()).getJSONObject("data");
                        Log.e("YSF数据:", jsonObject.toString() + getResult());
                        if (jsonObject != null) {
                            xyContent = jsonObject.getString("content");
                            // Empty content falls back to the placeholder, so the dialog never
                            // opens with no text.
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
        // The agreement line is built right away, without waiting for getXy. The span reads
        // xyContent only when tapped, so it shows whatever has arrived by then.
        setAgreementText();

    }

    private void setAgreementText() {
        SharedPreferences preferences = getSharedPreferences("user_file", MODE_PRIVATE);

        // The checkbox starts from the stored flag, which is false on first use.
        Boolean aBoolean = preferences.getBoolean(spKey, false);
        cv_privacy.setChecked(aBoolean);
        cv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //SharedPreferences来存储状态
                SharedPreferences preferences = getSharedPreferences("user_file", MODE_PRIVATE);
                //获取之前的值
                Boolean aBoolean = preferences.getBoolean(spKey, false);
                // Each click inverts the stored value while the checkbox toggles itself, so the
                // two flip together and the next visit restores the same state.
                if (aBoolean) {
                    SharedPreferences.Editor edit = getSharedPreferences("user_file", MODE_PRIVATE).edit();
                    edit.putBoolean(spKey, false).apply();
                } else {
                    SharedPreferences.Editor edit = getSharedPreferences("user_file", MODE_PRIVATE).edit();
                    edit.putBoolean(spKey, true).apply();
                }

            }
        });

        //设置子协议
        String msg = "勾选即代表同意《" + xyName + "》。";
        String bookTitle = "《" + xyName + "》";
        // With xyName 钻石提现协议, 《 sits at index 7 and the bracketed title is 8 characters long, so F
        // = 7 and E = 15.
        int F = msg.indexOf(bookTitle);
        int E = F + bookTitle.length();
        SpannableString mSpannableString = new SpannableString(msg);
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(com.sd.lib.res.R.color.blue));        //设置前景色（也就是字体颜色）
        UnderlineSpan mUnderlineSpan = new UnderlineSpan();
        ClickableSpan mClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XyDialog xyDialog = new XyDialog(WithdrawalMainActivity.this, xyName, xyContent);
                xyDialog.show();
            }
        };
        mSpannableString.setSpan(mForegroundColorSpan, F, E, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The underline covers indexes 8 to 14 and leaves out both brackets, while the color and
        // click spans cover the whole bracketed title.
        mSpannableString.setSpan(mUnderlineSpan, F + 1, E - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSpannableString.setSpan(mClickableSpan, F, E, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance()); //不设置此方法没有点击效果
        tvAgreement.setHighlightColor((getResources().getColor(android.R.color.transparent)));//需加设置此一行代码，不然点击时有灰色的背景
        tvAgreement.setText(mSpannableString);
    }

    //设置提现说明
    private void showExplain(List<String> explain) {
        if (explain == null || explain.isEmpty()) {
            FViewUtil.setVisibility(tv_explain, View.INVISIBLE);
            return;
        }
        StringBuilder sb = new StringBuilder("提现说明：");
        FViewUtil.setVisibility(tv_explain, View.VISIBLE);
        for (String item : explain) {
            sb.append(System.getProperty("line.separator"));
            sb.append(item);
        }
        tv_explain.setText(sb.toString());

    }


    //请求钻石余额
    private void requestProfit() {
        // The progress dialog opened here is closed in onFinish below.
        showProgressDialog("");
        TouchCommonInterface.requestWithdrawal(new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    String result = getResult();
                    balanceBean = JSON.parseObject(result, DiamondBalanceBean.class);
                    // If parsing yields null, the labels and stored values from the previous fetch
                    // stay as they are.
                    if (balanceBean != null) {
                        binding_alipay = balanceBean.getBinding_alipay();
                        all = balanceBean.getUser();
                        // For example, 250 diamonds at ratio 10.0 gives 250 × 10.0 / 100 = 25.0
                        // yuan, and the float is shown without rounding.
                        can_use = (balanceBean.getUser() * balanceBean.getDiamond_ratio()) / 100;
                        tv_reward.setText("" + balanceBean.getUser());//可提现钻石
                        tvTip.setText("可提现金额(元)：" + can_use);
                        tv_explain.setText("提现说明：" + balanceBean.getDiamonds_description());
                        tvRatio.setText("提现比率：100钻石可提现" + balanceBean.getDiamond_ratio() + "元");
                    }
                    JSON.parseObject(result);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);

                // With no balance available, finishWhenConfirm is true, so pressing the 离开 button
                // closes the screen.
                showConfirmDialog("网络错误，无法操作", "离开", "", true);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                dismissProgressDialog();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume refreshes the binding flag and balance after the user returns
        // from the binding or request screens.
        requestProfit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.tv_sell_detail) {
            // 拍品管理(出售佣金)
            openIncomeDetail(true);
        } else if (id == R.id.ll_income_sell_summary) {
            // 出售佣金
            showSellIncomeDetail();
        } else if (id == R.id.ll_income_auction_summary) {
            // 竞拍佣金
            showAuctionIncomeDetail();
        } else if (id == R.id.tv_auction_manage) {
            // 拍品管理(佣金收益)
            openIncomeDetail(false);
        } else if (id == R.id.tv_take_reward_alipay) {
            // Only this button requires the agreement tick.
            if (!cv_privacy.isChecked()) {
                FToast.show("请先勾选协议");
                return;
            }
            doBinding(true);
        } else if (id == R.id.tv_take_reward_wx) {
            doBinding(false);
        }
    }

    //竞拍佣金
    private void showAuctionIncomeDetail() {
    }
// 我的出售佣金
    private void showSellIncomeDetail() {
    }
//拍品管理(出售佣金)
    private void openIncomeDetail(boolean isSell) {
        // The web page address is built from ctl and act query parameters, and is_pai=1 is added
        // only for the sell view.
        final Map<String, String> params = new HashMap<>();
        params.put("ctl", "user_center");
        params.put("act", "income");
        if (isSell) {
            params.put("is_pai", "1");
        }
        final String url = FStringUtil.buildUrl("https://www.app.example/mapi/index.php", params);

        final Intent intent = new Intent(this, LiveWebViewActivity.class);
        intent.putExtra("extra_url", url);
        startActivity(intent);
    }

    //点击 绑定支付宝
    private void doBinding(boolean isAlipay) {
        if (isAlipay) {
            // Any value other than 1 sends the user to bind first. Once bound, the request screen
            // receives the full diamond total as its cap.
            if (binding_alipay != 1) {
                startActivity(new Intent(this, LiveAlipayBindingActivity.class));
            } else {
                RequestWithdrawalActivity.startActivity(this, all);
            }
        }
    }


    private void showConfirmDialog(String textContent, String textConfirm, String textCancel, boolean finishWhenConfirm) {
        // The dialog is created once and reused; later calls only replace its callback and texts.
        if (mConfirmView == null) {
            mConfirmView = new FDialogConfirmView(this);
            // The back key and outside taps cannot dismiss it, so the user has to press a button.
            mConfirmView.getDialoger().setCancelable(false);
            mConfirmView.getDialoger().setCanceledOnTouchOutside(false);
        }

        // The callback is set on every call, so a finish-on-confirm from an earlier dialog does
        // not carry over to a later one.
        if (finishWhenConfirm) {
            mConfirmView.setCallback(new DialogConfirmView.Callback() {
                @Override
                public void onClickConfirm(View view, DialogConfirmView dialog) {
                    super.onClickConfirm(view, dialog);
                    finish();
                }
            });
        } else {
            mConfirmView.setCallback(null);
        }

        mConfirmView.setTextContent(textContent);
        mConfirmView.setTextCancel(textCancel);
        mConfirmView.setTextConfirm(textConfirm);
        mConfirmView.getDialoger().show();
    }

    //绑定微信
    private UMAuthListener wxListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {


            String openId = map.get("openid");
            String access_token = map.get("access_token");
            requestWeiXinBinding(openId, access_token);


        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    private void requestWeiXinBinding(String openId, String accessToken)
    {
        CommonInterface.requestBindingWz(openId, accessToken, new AppRequestCallback<Settings_mobile_bindingResponse>() {
            @Override
            public void onSuccess() {
                getActModel().isOk();
            }
        });
    }


}
