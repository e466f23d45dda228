/*
 * Shows an about screen whose agreement line holds two tappable titles, each opening an XyDialog
 * with text loaded from the server. onCreate starts two asynchronous getXy requests that write
 * into the two content fields. It builds the styled text at once, without waiting for them. The
 * click handlers read the fields only when tapped, so a tap before a response arrives, or after a
 * failed one, shows the placeholder text.
 */
package com.soldalix.live.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.login.utils.XyDialog;

public class LiveAboutActivity extends BaseActivity {
    private TextView tv_agreement;
    /**
     * Placeholder kept until request 9 returns non-empty content; the privacy-policy title shows
     * it.
     */
    private String ysXyContent = "暂无协议";
    /**
     * Placeholder kept until request 10 returns non-empty content; the user-agreement title shows
     * it.
     */
    private String yhXyContent = "暂无协议";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_about);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The requests are asynchronous, so the text is set right away; this order is harmless
        // because the spans read the fields only on click.
        getxyContent();
        setAgreementText();
    }

    /**
     * 协议
     */
    private void getxyContent() {
        // Request 9 fills the privacy-policy text; a non-ok response, missing data or a parse
        // exception leaves the previous value in place.
        CommonInterface.getXy(9, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                try {
                    if (getActModel().isOk()) {
                        JSONObject jsonObject = JSON.parseObject(getResult()).getJSONObject("data");
                        Log.e("YSF数据:", jsonObject.toString() + getResult());
                        if (jsonObject != null) {
                            ysXyContent = jsonObject.getString("content");
                            // Null or empty content falls back to the placeholder, so the dialog
                            // isn't opened with blank text.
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

        // Same handling as above, but request 10 feeds the user-agreement text.
        CommonInterface.getXy(10, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                try {
                    if (getActModel().isOk()) {
                        JSONObject jsonObject = JSON.parseObject(getResult()).getJSONObject("data");
                        Log.e("YSF数据:", jsonObject.toString() + getResult());
                        if (jsonObject != null) {
                            yhXyContent = jsonObject.getString("content");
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

    private void setAgreementText() {
        SpannableString spannableString = new SpannableString("《隐私政策》和《用户协议》。");
        // Separate span objects are needed per range, since setting one span instance again moves
        // it instead of adding a second copy.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        ForegroundColorSpan colorSpanYSXY = new ForegroundColorSpan(getResources().getColor(R.color.blue));

        UnderlineSpan underlineSpanYHXY = new UnderlineSpan();
        UnderlineSpan underlineSpanYSXY = new UnderlineSpan();

        ClickableSpan clickableSpanYH = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new XyDialog(LiveAboutActivity.this, "用户协议", yhXyContent).show();
            }
        };
        ClickableSpan clickableSpanYS = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new XyDialog(LiveAboutActivity.this, "隐私政策", ysXyContent).show();
            }
        };
        // Tracing the literal, characters 7 to 12 are the second bracketed title (end 13 is
        // exclusive); the underline over 8 to 11 leaves both brackets out.
        spannableString.setSpan(foregroundColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(underlineSpanYHXY, 7 + 1, 13 - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpanYH, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Characters 0 to 5 are the first bracketed title, and the underline over 1 to 4 again
        // skips the brackets.
        spannableString.setSpan(colorSpanYSXY, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(underlineSpanYSXY, 0 + 1, 6 - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpanYS, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod routes taps to the ClickableSpans; without it the titles are drawn
        // but do nothing. The transparent highlight hides the tap background.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_agreement.setText(spannableString);
    }
}
