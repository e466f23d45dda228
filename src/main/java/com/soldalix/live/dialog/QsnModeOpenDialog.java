/*
 * Asks the user to accept an agreement before a parent password is created. Building the dialog
 * inflates its layout, wires both buttons, starts an asynchronous request for the agreement body,
 * and then builds the agreement line with a clickable title. The checkbox is restored from, and
 * written to, the "user_file" preferences under the key in spKey. Confirm goes ahead only while
 * the box is ticked: it opens QsnModeOpenKeyDialog in create mode with this dialog's callback and
 * then dismisses itself, while any other clicked view just dismisses.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.login.utils.XyDialog;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.utils.context.FToast;

public class QsnModeOpenDialog extends FDialoger implements View.OnClickListener {
    protected Button btnCancel;
    protected Button btnOk;
    /**
     * Not used by this dialog itself; it is handed on to the password dialog that confirm opens,
     * so it must be set before that button is pressed.
     */
    protected QsnModeOpenKeyDialog.Callback callback;
    private Activity mActivity;
    private String spKey = "qsnmode";
    private CheckBox cv_privacy;
    private TextView tvAgreement;
    private String xyName="未成年模式协议";
    /**
     * Fallback agreement body; the request callback replaces it when the server returns non-empty
     * content, and the link reads it at click time.
     */
    private String xyContent="暂无协议";


    public QsnModeOpenDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_qsn_mode_open);

        tvAgreement=findViewById(R.id.tvAgreement);
        cv_privacy=findViewById(R.id.cv_privacy);

        setPadding(0, 0, 0, 0);

        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_confirm);
        setOnClicks();
        // The request completes later, so setAgreementText below runs first, and a tap on the link
        // before the reply arrives shows the fallback text.
        CommonInterface.getXy(2, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                try {
                    if (getActModel().isOk()) {
                        JSONObject jsonArray = com.alibaba.fastjson.JSON.parseObject(getResult()).getJSONObject("data");
                        Log.e("YSF数据:", jsonArray.toString() + getResult());
                        if (jsonArray != null) {
                            // An empty or missing content field puts the fallback back rather than
                            // leaving a blank agreement.
                            xyContent = jsonArray.getString("content");
                            if (TextUtils.isEmpty(xyContent)){
                                xyContent="暂无协议";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setAgreementText();
    }



    private void setAgreementText() {
       // The checkbox starts from the stored flag, defaulting to unticked when nothing was saved.
       Boolean isChecked=mActivity.getSharedPreferences("user_file", Context.MODE_PRIVATE).getBoolean(spKey,false);
        cv_privacy.setChecked(isChecked);
        cv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // The stored flag is inverted from its own saved value, not copied from the checkbox,
             // so it matches the box only because the box was initialised from that same value
             // just above.
             Boolean mIsChecked= (mActivity.getSharedPreferences("user_file", Context.MODE_PRIVATE).getBoolean(spKey, false));
             if (mIsChecked){
                 mActivity.getSharedPreferences("user_file", Context.MODE_PRIVATE).edit().putBoolean(spKey,false).apply();
             }else {
                 mActivity.getSharedPreferences("user_file", Context.MODE_PRIVATE).edit().putBoolean(spKey,true).apply();
             }
            }
        });
        String xyNameText="《"+xyName+"》";
        String textLogin = "勾选即代表同意"+xyNameText+"。";
        // With the default name the text is 7 prefix characters, then the 9-character bracketed
        // title, then a full stop, so index1 is 7 and end1 is 16.
        int index1 = textLogin.indexOf(xyNameText);
        int end1 = index1 + xyNameText.length();

        SpannableString spanLogin = new SpannableString(textLogin);
        ForegroundColorSpan span11 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.blue));
        //下划线
        UnderlineSpan lineSpan = new UnderlineSpan();
        //连接
        ClickableSpan cs1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XyDialog xyDialog = new XyDialog(getOwnerActivity(), xyName, xyContent);
                xyDialog.show();
            }

        };
        spanLogin.setSpan(span11, index1, end1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Inset by one on each side, the underline covers only the name (8 to 15) and leaves the
        // title brackets plain, while colour and click cover the whole title.
        spanLogin.setSpan(lineSpan, index1+1, end1-1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanLogin.setSpan(cs1, index1, end1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod makes the span react to taps; the transparent highlight stops a
        // pressed link from getting a coloured background.
        tvAgreement.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
        tvAgreement.setText(spanLogin);

    }

    private void setOnClicks() {
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    public void setCallback(QsnModeOpenKeyDialog.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The gate reads the checkbox's current state, not the stored preference.
                if (!cv_privacy.isChecked()){
                    FToast.show("请先勾选协议");
                    return;
                }
                QsnModeOpenKeyDialog dialog = new QsnModeOpenKeyDialog(getOwnerActivity());
                // Type 1 puts the password dialog in create mode.
                dialog.setContent(1, "创建家长密码", "孩子关闭未成年模式，需要输入此密码");
                dialog.setCallback(callback);
                dialog.show();
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }
}
