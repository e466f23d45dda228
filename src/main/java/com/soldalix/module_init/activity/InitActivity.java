/*
 * Entry screen that finishes a duplicate launcher start and then gates startup on privacy consent.
 * It fetches the privacy-policy and user-agreement texts in the background and reads a USER_AGREE
 * flag from the user_file preferences. With consent already stored, it hands straight to
 * InitBusiness.init. Otherwise it shows a non-cancelable dialog whose bracketed titles open the
 * fetched texts, and whose buttons either finish the activity or store consent, init the SDK and
 * continue.
 */
package com.soldalix.module_init.activity;

import android.app.AlertDialog;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.login.utils.XyDialog;
import com.soldalix.module_common.app.App;
import com.soldalix.module_init.business.InitBusiness;

public class InitActivity extends BaseActivity
{
    /**
     * The title links show these texts. They keep the placeholder until the matching request
     * succeeds with non-empty content, so a tap before then shows the placeholder.
     */
    private String    ysXyContent;
    private String    yhXyContent;
    {
		ysXyContent ="暂无协议";
		yhXyContent ="暂无协议";
	}

    private InitBusiness mInitBusiness = new InitBusiness();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so a duplicate launcher start ends without inflating any
        // layout.
        if (checkFinish())
        {
            finish();
            return;
        }

        setFullScreen(true);
        setContentView(R.layout.act_init);
        // Both requests start before the consent check, so the texts can load while the dialog is
        // open.
        getxyContent();

        SharedPreferences preferences =
                getSharedPreferences("user_file", MODE_PRIVATE);
        Boolean user_agree = preferences.getBoolean("USER_AGREE", false);
        // Only the agree button stores this flag, so later starts skip the dialog.
        if (user_agree) {
            mInitBusiness.init(this);

        } else {
            showPrivacy("privacy.txt");
        }



    }
private  void  getxyContent(){
	// The result of request 9 fills ysXyContent, which appears under the privacy-policy link;
	// request 10 below fills yhXyContent for the user agreement.
	CommonInterface.getXy(9, new AppRequestCallback<BaseResponse>() {
		@Override
		public void onSuccess() {

			// Any parse or field error is caught and printed, and the current text stays in place.
			try {
				if (getActModel().isOk()) {
					JSONObject jsonObject =
							JSON.parseObject(getResult());
					JSONObject dataa = jsonObject.getJSONObject("data");
					Log.e("YSF数据:", dataa.toString() + getResult());
					if (dataa != null) {

						ysXyContent = dataa.getString("content");
						if (TextUtils.isEmpty(ysXyContent)) {
							ysXyContent = "暂无协议";
						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});
	CommonInterface.getXy(10, new AppRequestCallback<BaseResponse>() {
		@Override
		public void onSuccess() {

			try {
				if (getActModel().isOk()) {
					JSONObject jsonObject =
							JSON.parseObject(getResult());
					JSONObject dataa = jsonObject.getJSONObject("data");
					Log.e("YSF数据:", dataa.toString() + getResult());
					if (dataa != null) {
						yhXyContent = dataa.getString("content");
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
    public void showPrivacy(String file)  {
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_privacy_show, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("用户协议与隐私政策授权提示");
        TextView tv_content = view.findViewById(R.id.tv_content);


 //显示协议
        String text="欢迎使用首发APP\n\n我们非常重视用户隐私并严格遵守相关的法律规定。\n请您仔细阅读《隐私政策》和《用户协议》并同意后再继续使用。";
        SpannableString sps = new SpannableString(text);

        ForegroundColorSpan foregroundColorSpan1 = new
                ForegroundColorSpan(getResources().getColor(com.sd.lib.res.R.color.blue));
        ForegroundColorSpan foregroundColorSpan2 = new
                ForegroundColorSpan(getResources().getColor(com.sd.lib.res.R.color.blue));
        UnderlineSpan span1 = new UnderlineSpan();
        UnderlineSpan span2 = new UnderlineSpan();
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XyDialog aBoolean = new XyDialog(InitActivity.this, "用户协议", yhXyContent);
                aBoolean.show();
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XyDialog aBoolean = new XyDialog(InitActivity.this, "隐私政策", ysXyContent);
                aBoolean.show();

            }
        };
        // Span offsets are fixed character indexes into the text above. 41–47 is 《隐私政策》 with 42–46
        // its inner words, and 48–54 is 《用户协议》 with 49–53 inside. Changing any earlier character
        // shifts them and misplaces the links.
        sps.setSpan(foregroundColorSpan1, 48, 54, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        sps.setSpan(span1, 49, 53, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        sps.setSpan(clickableSpan2, 48, 54, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sps.setSpan(foregroundColorSpan2, 41, 47, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        sps.setSpan(span2, 42, 46, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        sps.setSpan(clickableSpan1, 41, 47, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpans to receive taps; the transparent
        // highlight colour hides the tap highlight.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));

        tv_content.setText(sps);
        // show() returns the dialog so the button listeners below can dismiss it; the window is
        // resized after it is shown.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view).show();
        view.findViewById(R.id.btn_disagree).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        // Declining closes the entry screen without storing consent, so the dialog
                        // appears again on the next start.
                        finish();
                    }
                });
        view.findViewById(R.id.btn_agree).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferences preferences =
                                getSharedPreferences("user_file", MODE_PRIVATE);
                        // Consent is saved before initialisation, so later starts go straight to
                        // InitBusiness.init.
                        preferences.edit().putBoolean("USER_AGREE", true).apply();

                        // 这里是在隐私政策同意之后才初始化SDK
                        App.getApplication().initSDK();

                        // 同意隐私政策之后执行
                        mInitBusiness.init(InitActivity.this);

                    }
                });
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Integer math: on a 1080×1920 screen the dialog becomes 1080*4/5 = 864 wide and 1920/2 =
        // 960 high.
        params.width = (int) ((metrics.widthPixels) * 4 / 5);
        params.height = (int)((metrics.heightPixels) * 1 / 2);
        dialog.setCancelable(false);// 点击其他位置弹窗不会消失
        dialogWindow.setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 此处检测是否需要finish当前Activity
     *
     * @return 为true的时候finish当前Activity
     */
    private boolean checkFinish()
    {
        // True only when the activity is not the task root and was started by an intent with
        // ACTION_MAIN and CATEGORY_LAUNCHER; any other start, or a null intent, returns false.
        boolean isFinish = false;
        // 当前Activity不是任务栈的根Activity时，判断是否以桌面图标(LAUNCHER + MAIN)方式启动
        if (!isTaskRoot())
        {
            Intent i = getIntent();
            if (i != null && i.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(i.getAction()))
            {
                isFinish = true;
            }
        }
        return isFinish;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Hands cleanup to InitBusiness and drops the reference this activity holds.
        if (mInitBusiness != null)
        {
            mInitBusiness.onDestroy();
            mInitBusiness = null;
        }
    }
}
