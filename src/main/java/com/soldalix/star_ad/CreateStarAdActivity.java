/*
 * Lets the user compose a star ad (title, content, quoted price and an uploaded thumbnail) and
 * send it to the server. On creation it binds the views and shows the platform deduction rate. It
 * then requests agreement type 3 in the background into xyContent and builds a tappable agreement
 * line, whose tick state is kept in shared preferences under spKey. Submitting needs the agreement
 * ticked first, then four non-empty inputs. A successful create posts an empty AdBean on the event
 * bus and closes the screen.
 */
package com.soldalix.star_ad;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.soldalix.live.module.common.model.UploadImageResult;
import com.soldalix.live.module.common.stream.ComStreamUploadAppImage;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.login.utils.XyDialog;
import com.soldalix.module_common.Utils;
import com.sd.lib.context.FContext;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.utils.FCommonCallback;
import com.sd.libcore.utils.LogUtil;

public class CreateStarAdActivity extends BaseActivity {
    private TextView tvTitle;
    private LinearLayout rlBack;
    private EditText etTitle;
    private EditText etContent;
    private EditText etPrice;
    private ImageView ivAdd;
    private Button btnSubmit;
    /**
     * Upload path of the chosen thumbnail, written only by chooseImage's success callback; while
     * it is null or empty, subData refuses to submit.
     */
    private String imgUrl;
    private TextView tvBl;
    private CheckBox cv_privacy;
    /**
     * Key in the "user_file" preferences that remembers whether the agreement box was ticked.
     */
    private String spKey="starAd";
    private TextView tvAgreement;
    private String xyName="星广告协议";
    /**
     * Body shown in the agreement dialog; it stays this placeholder until getXy returns non-empty
     * content, so a tap before the response arrives shows the placeholder.
     */
    private String xyContent="暂无协议";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_star_ad);
        // init must run first, because event attaches listeners to the views that init looks up.
        init();
        event();
    }

    private void init(){
        tvAgreement=findViewById(R.id.tvAgreement);
        cv_privacy= findViewById(R.id.cv_privacy);
        tvTitle=findViewById(R.id.tv_title);
        ivAdd=findViewById(R.id.ivAdd);
        tvBl=findViewById(R.id.tvBl);
        btnSubmit=findViewById(R.id.btn_submit);
        rlBack=findViewById(R.id.rl_back);
        etTitle=findViewById(R.id.etTitle);
        etContent=findViewById(R.id.et_content);
        etPrice=findViewById(R.id.etPrice);

        tvTitle.setText("发布广告");
        tvBl.setText("平台抽取比例：" + Utils.platform_deduct + "%");
        // The request runs asynchronously; setAgreementText below does not wait for it, and the
        // dialog reads xyContent only when tapped.
        CommonInterface.getXy(3, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                // Any parse failure is caught and printed, leaving the placeholder in place.
                try {
                    if(getActModel().isOk()){
                        // Takes the "data" object of the JSON body; its "content" string becomes
                        // the agreement text.
                        JSONObject jsonObject = JSON.parseObject(getResult()).getJSONObject("data");
                        Log.e("YSF数据:",jsonObject.toString()+getResult());
                        if(jsonObject!=null){
                            xyContent=jsonObject.getString("content");
                            // Missing or empty content falls back to the placeholder, so the
                            // dialog never shows a blank body.
                            if(TextUtils.isEmpty(xyContent)){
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

    private void setAgreementText(){
        // Restores the tick from preferences, defaulting to false on first use.
        Boolean flag = getSharedPreferences("user_file", Context.MODE_PRIVATE).getBoolean(spKey,false);
        cv_privacy.setChecked(flag);
        // Each click inverts the stored flag. That keeps it equal to the box, because the box
        // started from the same flag and also flips once per click.
        cv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getSharedPreferences("user_file", Context.MODE_PRIVATE).getBoolean(spKey,false)){
                    getSharedPreferences("user_file", Context.MODE_PRIVATE).edit().putBoolean( spKey,false).apply();
                }else{
                    getSharedPreferences("user_file", Context.MODE_PRIVATE).edit().putBoolean( spKey,true).apply();
                }
            }
        });
        String text="勾选即代表同意《"+xyName+"》。";
        String hint="《"+xyName+"》";

        // Worked example: the seven characters before 《 give a = 7, and the hint is the
        // five-character name plus two brackets (7), so b = 14 and the spans cover [7, 14).
        int a = text.indexOf(hint);
        int b = hint.length() + a;
        SpannableString requestContext = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(com.sd.lib.res.R.color.blue));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ClickableSpan show = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XyDialog xyDialog=new XyDialog(CreateStarAdActivity.this,xyName,xyContent);
                xyDialog.show();
            }
        };
        requestContext.setSpan(colorSpan, a, b, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Narrowed by one at each end so only the name is underlined, while colour and click cover
        // the brackets too.
        requestContext.setSpan(underlineSpan, a+1, b-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        requestContext.setSpan(show, a, b, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight
        // hides the pressed-link background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(getResources().getColor( android.R.color.transparent));
        tvAgreement.setText(requestContext);
    }
    private void event(){
        // The activity itself is the listener; onClick dispatches on the view id.
        ivAdd.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_back:finish();break;
            case R.id.ivAdd: chooseImage(); break;
            case R.id.btn_submit:{
                // The agreement check comes before any field validation, so an unticked box is
                // reported even when every field is empty.
                if(!cv_privacy.isChecked()){
                    FToast.show("请先勾选协议");
                    return;
                }
                subData();
                break;
            }

        }
    }

    private void subData() {
        // Fields are trimmed, so whitespace-only input counts as empty; checks run in the order
        // title, content, price, image, and the first failure shows a toast and stops.
        String title=etTitle.getText().toString().trim();
        if(TextUtils.isEmpty(title)){
            FToast.show("请先输入标题");
            return;
        }
        String content=etContent.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            FToast.show("请先输入内容");
            return;
        }
        String price=etPrice.getText().toString().trim();
        // The price goes to the server as the trimmed text, with no numeric check here.
        if(TextUtils.isEmpty(price)){
            FToast.show("请先输入报价");
            return;
        }
        if(TextUtils.isEmpty(imgUrl)){
            FToast.show("请先选择缩略图");
            return;
        }
        CommonInterface.createStarAd(title,imgUrl, content, price, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                if(getActModel().isOk()) {
                    // MyAdListFragment's AdBean observer reacts to this event by reloading its
                    // list.
                    FEventBus.getDefault().post(new AdBean());
                    finish();
                }
            }
        });
    }

    private void chooseImage() {
        ComStreamUploadAppImage.DEFAULT.comUploadAppImage(this, new FCommonCallback<UploadImageResult>() {
            @Override
            public void onSuccess(UploadImageResult result) {
                // This local shadows the field: the returned URL only feeds the preview, while the
                // field gets the upload path that subData sends.
                String imgUrl=result.getUrl();
                CreateStarAdActivity.this.imgUrl=result.getUploadPath();
                LogUtil.e("YSF"+imgUrl+"&&"+ CreateStarAdActivity.this.imgUrl);
                // Glide is bound to the FContext.get() context and loads into the add button
                // itself, so the picked image replaces the add icon.
                Glide.with(FContext.get())
                        .load(imgUrl)
                        .apply(new RequestOptionsDefault())
                        .into(ivAdd);
            }

            // On upload failure nothing changes: the preview and any previously stored imgUrl stay
            // as they were.
            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }
}
