/*
 * Shows the login screen. Each sign-in option (WeChat, QQ, Sina, mobile, visitor) is shown or
 * hidden from LoginStreamInfo.DEFAULT, and every click first needs the agreement flag stored in
 * the "user_file" preferences under "USER_LOGIN". Third-party options authorize through a stream
 * object, then send the returned id and token to the server through LoginInterface. The reply
 * either opens LoginMobileBindActivity when a phone must be bound, or goes to handleLoginSuccess.
 * The two agreement texts are fetched at start into fields, and the clickable spans of the
 * agreement line read those fields to show a dialog.
 */
package com.soldalix.live.module.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.live.common.HostManager;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.event.ERetryInitSuccess;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.login.R;
import com.soldalix.live.module.login.common.LoginInterface;
import com.soldalix.live.module.login.model.Login_commonResponse;
import com.soldalix.live.module.login.stream.LoginStreamHandler;
import com.soldalix.live.module.login.stream.LoginStreamInfo;
import com.soldalix.live.module.login.stream.LoginStreamLoginQQ;
import com.soldalix.live.module.login.stream.LoginStreamLoginSina;
import com.soldalix.live.module.login.stream.LoginStreamLoginWechat;
import com.soldalix.live.module.login.stream.LoginStreamPageLauncher;
import com.soldalix.live.module.login.utils.XyDialog;
import com.sd.lib.blocker.FDurationBlocker;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.GetRequest;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.utils.FCommonCallback;

import java.util.Map;

/**
 * Set as the click listener of the login icons, the visitor text and the agreement text in
 * onCreate.
 */
public class LoginActivity extends BaseActivity
{
    /**
     * One blocker is shared by all clicks in onClick, so a single check covers every login button
     * at once.
     */
    private final FDurationBlocker mDurationBlocker = new FDurationBlocker();
    public static final String SERVER_URL = "https://www.live-api.example";
    public static final String KEY_CTL = "ctl";
    public static final String KEY_ACT = "act";
    public static final String KEY_ITYPE = "itype";

    private LinearLayout ll_wechat;
    private ImageView iv_wechat;
    private LinearLayout ll_qq;
    private ImageView iv_qq;
    private LinearLayout ll_sina;
    private ImageView iv_sina;
    private LinearLayout ll_mobile;
    private ImageView iv_mobile;
    private TextView tv_visitor;
    private TextView tv_agreement;
    private CheckBox cv_privacy;

    /**
     * Privacy-policy text (agreement type 9) and user-agreement text (type 10). Both keep the
     * placeholder until getxyContent's replies arrive, so tapping a link early shows the
     * placeholder.
     */
    private String ysXyContent = "暂无协议";
    private String yhXyContent = "暂无协议";

    /**
     * Re-runs bindData when an ERetryInitSuccess event is posted, so option visibility and the
     * agreement line are rebuilt from LoginStreamInfo; setLifecycle(this) binds the observer to
     * this activity.
     */
    private final FEventObserver<ERetryInitSuccess> mERetryInitSuccessObserver = new FEventObserver<ERetryInitSuccess>()
    {
        @Override
        public void onEvent(ERetryInitSuccess event)
        {
            bindData();
        }
    }.setLifecycle(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.login_act_login);

        ll_wechat = findViewById(R.id.ll_wechat);
        iv_wechat = findViewById(R.id.iv_wechat);
        ll_qq = findViewById(R.id.ll_qq);
        iv_qq = findViewById(R.id.iv_qq);
        ll_sina = findViewById(R.id.ll_sina);
        iv_sina = findViewById(R.id.iv_sina);
        ll_mobile = findViewById(R.id.ll_mobile);
        iv_mobile = findViewById(R.id.iv_mobile);
        tv_visitor = findViewById(R.id.tv_visitor);
        tv_agreement = findViewById(R.id.tv_agreement);
        cv_privacy = findViewById(R.id.cv_privacy);


        // Only the icons and the two texts get this activity as listener; the ll_* containers are
        // used in bindData only to show or hide each option.
        iv_qq.setOnClickListener(this);
        iv_sina.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        iv_mobile.setOnClickListener(this);
        tv_visitor.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);

        // setFlags replaces the paint flags with only the underline flag rather than adding it to
        // the existing ones.
        tv_visitor.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The agreement texts are requested before bindData builds the links; the links read the
        // fields at tap time, so a reply that arrives later still shows up.
        getxyContent();
        bindData();
    }

    private void getxyContent()
    {
        // Type 9 fills ysXyContent, which is shown under the privacy-policy link.
        getXy(9, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess() {
                try {
                    // Only an ok reply is parsed; the raw result is parsed again as JSON to reach
                    // data.content, and an empty content falls back to the placeholder text.
                    if (getActModel().isOk()) {

                        JSONObject object = JSON.parseObject(getResult());
                        JSONObject object1 = object.getJSONObject("data");
                        Log.e("YSF数据:",object1.toString()+getResult());
                        if (object1 != null) {
                            ysXyContent = object1.getString("content");
                            if (TextUtils.isEmpty(ysXyContent)) {

                                ysXyContent = "暂无协议";

                            }

                        }

                    }
                } catch (Exception e) {
                    // A parse failure is only printed, so the field keeps its previous text.
                    e.printStackTrace();
                }
            }

        });

        // Type 10 fills yhXyContent, which is shown under the user-agreement link.
        getXy(10, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess() {
                try {
                    if (getActModel().isOk()) {

                        JSONObject object = JSON.parseObject(getResult());
                        JSONObject object1 = object.getJSONObject("data");
                        Log.e("YSF数据:",object1.toString()+getResult());
                        if (object1 != null) {
                            yhXyContent = object1.getString("content");
                            if (TextUtils.isEmpty(yhXyContent)) {

                                yhXyContent = "暂无协议";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void bindData()
    {
        final LoginStreamInfo streamInfo = LoginStreamInfo.DEFAULT;

        // Each option's container is VISIBLE only when its flag on LoginStreamInfo.DEFAULT is
        // true; otherwise it is GONE and takes no space.
        ll_wechat.setVisibility(streamInfo.loginIsWechatEnable() ? View.VISIBLE : View.GONE);
        ll_qq.setVisibility(streamInfo.loginIsQQEnable() ? View.VISIBLE : View.GONE);
        ll_sina.setVisibility(streamInfo.loginIsSinaEnable() ? View.VISIBLE : View.GONE);
        ll_mobile.setVisibility(streamInfo.loginIsMobileEnable() ? View.VISIBLE : View.GONE);
        tv_visitor.setVisibility(streamInfo.loginIsVisitorEnable() ? View.VISIBLE : View.GONE);

        // The checkbox starts from the stored flag, which defaults to false, so on first use it is
        // unchecked and onClick blocks every option until it is ticked.
        Boolean aBoolean = getSharedPreferences("user_file",
                MODE_PRIVATE).getBoolean("USER_LOGIN", false);
        cv_privacy.setChecked(aBoolean);
        cv_privacy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The listener flips the stored flag instead of reading the checkbox, so box and
                // flag stay in step only because each tap toggles both; apply() updates the
                // in-memory value at once, so the next read in onClick already sees it.
                Boolean aBoolean = getSharedPreferences("user_file",
                        MODE_PRIVATE).getBoolean("USER_LOGIN", false);
                if (aBoolean)
                {
                    getSharedPreferences("user_file", MODE_PRIVATE).edit().putBoolean("USER_LOGIN", false).apply();
                }
                else
                {
                    getSharedPreferences("user_file", MODE_PRIVATE).edit().putBoolean("USER_LOGIN", true).apply();
                }
            }
        });
        setAgreementText(streamInfo);
    }

    private void setAgreementText(LoginStreamInfo streamInfo)
    {
        // Offsets in this fixed string, end exclusive: the bracketed privacy title spans 7 to 13
        // and the bracketed user title spans 14 to 20. Any change to the wording means recounting
        // every offset below.
        SpannableString spannableString = new SpannableString("勾选即代表同意《隐私政策》和《用户协议》。");
        ForegroundColorSpan userColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        UnderlineSpan userUnderlineSpan = new UnderlineSpan();
        UnderlineSpan privacyUnderlineSpan = new UnderlineSpan();

        // The clickable spans read the content fields when tapped, not when they are built.
        ClickableSpan userSpan = new ClickableSpan()
        {@Override
        public void onClick(View widget) {
            XyDialog dialog = new XyDialog(LoginActivity.this, "用户协议", yhXyContent);
            dialog.show();
        }
        };
        ClickableSpan privacySpan = new ClickableSpan()
        {@Override
        public void onClick(View widget) {
            XyDialog dialog = new XyDialog(LoginActivity.this, "隐私政策", ysXyContent);
            dialog.show();
        }
        };
        // Color and click cover the bracketed title, for example 14..20 is 《用户协议》, while the
        // underline 15..19 skips the brackets and covers only the four title characters.
        spannableString.setSpan(userColorSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(userUnderlineSpan, 15,19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(userSpan, 14,20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(privacyColorSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacyUnderlineSpan, 8, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacySpan, 7,13,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod lets the ClickableSpans receive taps; the transparent highlight hides
        // the pressed-state background.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setHighlightColor(getResources().getColor(android.R.color.transparent));

        tv_agreement.setText(spannableString);
    }

    /**
     * Sends a GET to HostManager's server URL on the agreement endpoint, with itype as
     * type_index_key. For example, itype 10 gives
     * <server>/mapi/index.php?ctl=agreement&act=get1&type_index_key=10.
     */
    public void getXy(int itype, AppRequestCallback<BaseResponse> callback)
    {
        Request request = new GetRequest();
        request.setBaseUrl(HostManager.getInstance().getServerUrl() + "/" + "mapi/index.php?ctl=agreement&act=get1&type_index_key=" + itype);
        request.execute(callback);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Returns early when the shared blocker rejects this click for the 2000 duration; this
        // also applies to taps on the agreement text.
        if (mDurationBlocker.blockDuration(2000))
            return;

        // Every option, including the visitor and agreement texts, is refused with a toast until
        // the stored agreement flag is true.
        Boolean aBoolean = getSharedPreferences("user_file", MODE_PRIVATE).getBoolean("USER_LOGIN", false);
        if (!aBoolean) {
            FToast.show("请先勾选协议框");
            return;
        }

        // Views are matched by identity; any other view falls through and nothing happens.
        if (v == iv_wechat)
        {
            clickLoginWechat();
        }
        else if (v == iv_qq)
        {
            clickLoginQQ();
        }
        else if (v == iv_sina)
        {
            clickLoginSina();
        }
        else if (v == iv_mobile)
        {
            clickLoginMobile();
        }
        else if (v == tv_visitor)
        {
            clickLoginVisitor();
        }
        else if (v == tv_agreement)
        {
            clickAgreement();
        }
    }

    /**
     * Toggles the five login triggers together while a third-party login request runs; the
     * agreement text and checkbox are left as they are.
     */
    private void enableClickLogin(boolean enable)
    {
        iv_wechat.setClickable(enable);
        iv_qq.setClickable(enable);
        iv_sina.setClickable(enable);
        iv_mobile.setClickable(enable);
        tv_visitor.setClickable(enable);
    }

    //==========微信登录==========
    private void clickLoginWechat()
    {
        new FEventBus();
        // Authorization comes first. Only its success map carries openid and access_token on to
        // the server login, and an error just shows its message.
        LoginStreamLoginWechat.DEFAULT.loginStartLoginWechat(this, new FCommonCallback<Map<String, String>>()
        {
            @Override
            public void onSuccess(Map<String, String> resultMap)
            {
                FToast.show("授权成功");

                // A missing key gives null, which is passed on unchanged.
                final String openid = resultMap.get("openid");
                final String access_token = resultMap.get("access_token");
                requestLoginWechat(openid, access_token);
            }

            @Override
            public void onError(int error, String msg)
            {
                FToast.show(msg);
            }
        });
    }

    private void requestLoginWechat(final String openId, final String accessToken)
    {
        // onStart disables the login views and onFinish enables them again, so taps cannot start a
        // second request while one runs; only an ok reply goes on.
        LoginInterface.requestLoginWechat(openId, accessToken,
                new AppRequestCallback<Login_commonResponse>()
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        enableClickLogin(false);
                    }

                    @Override
                    public void onSuccess()
                    {
                        // The openId and token are passed along so the bind screen can repeat the
                        // login together with a phone number.
                        if (getActModel().isOk())
                            handleThirdPartyLoginSuccess(getActModel(), LoginType.WX_LOGIN, openId, accessToken);
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        enableClickLogin(true);
                    }
                });
    }

    //==========QQ登录==========
    private void clickLoginQQ()
    {
        // Same flow as WeChat, using the QQ stream and LoginType.QQ_LOGIN.
        LoginStreamLoginQQ.DEFAULT.loginStartLoginQQ(this, new FCommonCallback<Map<String, String>>()
        {
            @Override
            public void onSuccess(Map<String, String> resultMap)
            {
                FToast.show("授权成功");

                final String openid = resultMap.get("openid");
                final String access_token = resultMap.get("access_token");
                requestLoginQQ(openid, access_token);
            }

            @Override
            public void onError(int error, String msg)
            {
                FToast.show(msg);
            }
        });
    }

    private void requestLoginQQ(final String openId, final String accessToken)
    {
        LoginInterface.requestLoginQQ(openId, accessToken,
                new AppRequestCallback<Login_commonResponse>()
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        enableClickLogin(false);
                    }

                    @Override
                    public void onSuccess()
                    {
                        if (getActModel().isOk())
                            handleThirdPartyLoginSuccess(getActModel(), LoginType.QQ_LOGIN, openId, accessToken);
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        enableClickLogin(true);
                    }
                });
    }

    //==========新浪登录==========
    private void clickLoginSina()
    {
        // Sina returns uid instead of openid; it goes through the same openId slot of the login
        // and bind calls.
        LoginStreamLoginSina.DEFAULT.loginStartLoginSina(this, new FCommonCallback<Map<String, String>>()
        {
            @Override
            public void onSuccess(Map<String, String> resultMap)
            {
                FToast.show("授权成功");

                final String uid = resultMap.get("uid");
                final String access_token = resultMap.get("access_token");
                requestLoginSina(uid, access_token);
            }

            @Override
            public void onError(int error, String msg)
            {
                FToast.show(msg);
            }
        });
    }

    private void requestLoginSina(final String uid, final String accessToken)
    {
        LoginInterface.requestLoginSina(uid, accessToken,
                new AppRequestCallback<Login_commonResponse>()
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        enableClickLogin(false);
                    }

                    @Override
                    public void onSuccess()
                    {
                        if (getActModel().isOk())
                            handleThirdPartyLoginSuccess(getActModel(), LoginType.SINA_LOGIN, uid, accessToken);
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        enableClickLogin(true);
                    }
                });
    }

    //==========手机登录==========
    private void clickLoginMobile()
    {
        // Phone login opens MobileRegisterActivity without finishing this screen.
        startActivity(new Intent(this, MobileRegisterActivity.class));
    }

    //==========游客登录==========
    private void clickLoginVisitor()
    {
        loginVisitor();
    }

    private void loginVisitor()
    {
        // An empty visitor id stops here with a toast, and no request is sent.
        String visitorId = LoginStreamInfo.DEFAULT.loginGetLoginVisitorId();
        if (TextUtils.isEmpty(visitorId))
        {
            FToast.show("获取唯一识别码失败");
            return;
        }

        // A progress dialog is used here instead of the button toggling of third-party logins; it
        // is dismissed on success, error and cancel.
        LoginInterface.requestLoginVisitor(visitorId,
                new AppRequestCallback<Login_commonResponse>()
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        showProgressDialog("");
                    }

                    @Override
                    public void onSuccess()
                    {
                        dismissProgressDialog();

                        // Visitor replies skip the phone-binding check and go straight to
                        // handleLoginSuccess.
                        if (getActModel().isOk())
                        {
                            handleLoginSuccess(getActModel());
                        }
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        super.onError(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onCancel()
                    {
                        super.onCancel();
                        dismissProgressDialog();
                    }
                });
    }

    //==========协议==========
    private void clickAgreement()
    {
        // Opens the agreement page through the page launcher.
        LoginStreamPageLauncher.DEFAULT.loginOpenAgreement(this);
    }

    /**
     * When need_bind_mobile is 1, the user is sent to LoginMobileBindActivity with the login type,
     * id and token, and the login tips are still shown here; any other value finishes login at
     * once. This screen is not finished in either branch.
     */
    private void handleThirdPartyLoginSuccess(Login_commonResponse response, String loginType, String openId, String accessToken)
    {
        if (response.getNeed_bind_mobile() == 1)
        {
            Intent intent = new Intent(getActivity(), LoginMobileBindActivity.class);
            intent.putExtra(LoginMobileBindActivity.EXTRA_LOGIN_TYPE, loginType);
            intent.putExtra(LoginMobileBindActivity.EXTRA_OPEN_ID, openId);
            intent.putExtra(LoginMobileBindActivity.EXTRA_ACCESS_TOKEN, accessToken);
            startActivity(intent);

            boolean isFirstLogin = response.getFirst_login() == 1;
            LoginStreamHandler.DEFAULT.loginHandleLoginTips(isFirstLogin, response.getNew_level());
        }
        else
        {
            handleLoginSuccess(response);
        }
    }

    /**
     * A reply without user_info stops with a toast. Otherwise first_login == 1 selects the
     * first-login tips, which are shown before the handler receives the user.
     */
    private void handleLoginSuccess(Login_commonResponse response)
    {
        UserModel userModel = response.getUser_info();
        if (userModel == null)
        {
            FToast.show("没有获取到用户信息");
            return;
        }

        boolean isFirstLogin = response.getFirst_login() == 1;
        LoginStreamHandler.DEFAULT.loginHandleLoginTips(isFirstLogin, response.getNew_level());
        LoginStreamHandler.DEFAULT.loginHandleLoginSuccess(getActivity(), userModel);
    }

    @Override
    public void onBackPressed()
    {
        // 重写此方法让登录页面不能返回
        pressBackExitApp();
    }

    /**
     * Login type values passed to the bind screen; the private fields can still be read from
     * LoginActivity because it encloses this class.
     */
    public static final class LoginType
    {
        private static final String WX_LOGIN = "wx_login";
        private static final String QQ_LOGIN = "qq_login";
        private static final String SINA_LOGIN = "sina_login";
    }
}
