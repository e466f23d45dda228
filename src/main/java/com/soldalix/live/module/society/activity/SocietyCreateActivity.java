/*
 * Screen for creating a society: the user uploads an icon, fills in a name and a declaration, and
 * submits. Tapping the image uploads through ComStreamUploadAppImage, which stores the server path
 * in mUploadedImageUrl and previews the returned URL. Submit checks the uploaded path, then a
 * non-empty name and declaration, then each field's word-count limit, and stops at the first
 * failure with a toast. On an OK response it returns the new society ID to the caller as RESULT_OK
 * and finishes.
 */
package com.soldalix.live.module.society.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.model.UploadImageResult;
import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.common.stream.ComStreamUploadAppImage;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.appview.SocietyCountInput;
import com.soldalix.live.module.society.common.SocietyInterface;
import com.soldalix.live.module.society.model.Society_app_createResponse;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.utils.FCommonCallback;

public class SocietyCreateActivity extends BaseActivity
{
    /**
     * Assigned only in onCreateTitleView. onCreate dereferences it after setContentView, so it
     * relies on the title view having been created by that point.
     */
    private FTitle mTitleView;

    private ImageView iv_society_image;
    private SocietyCountInput et_society_name;
    private SocietyCountInput et_society_declaration;
    private TextView tv_submit;

    /**
     * 已上传的图片路径
     */
    private String mUploadedImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.society_act_society_create);

        iv_society_image = findViewById(R.id.iv_society_image);
        et_society_name = findViewById(R.id.et_society_name);
        et_society_declaration = findViewById(R.id.et_society_declaration);
        tv_submit = findViewById(R.id.tv_submit);

        // Both listeners are this activity, and onClick tells the two views apart by identity.
        iv_society_image.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        mTitleView.getItemMiddle().textTop().setText("创建公会");
        mTitleView.getItemMiddle().textTop().setTextColor(getResources().getColor(R.color.res_text_gray_l));
        mTitleView.getItemMiddle().textTop().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // A click on any view other than these two does nothing here.
        if (v == iv_society_image)
        {
            clickSocietyImage();
        } else if (v == tv_submit)
        {
            clickSubmit();
        }
    }

    private void clickSocietyImage()
    {
        // Each tap starts a new upload. A later success overwrites the earlier path, so the last
        // successful upload is the one that gets submitted.
        ComStreamUploadAppImage.DEFAULT.comUploadAppImage(SocietyCreateActivity.this,new FCommonCallback<UploadImageResult>()
        {
            @Override
            public void onSuccess(UploadImageResult result)
            {
                // The create request sends the upload path. The display URL is used only to show
                // the preview.
                mUploadedImageUrl = result.getUploadPath();
                ComStreamImageLoader.DEFAULT.comLoadImageDefault(getActivity(),result.getUrl(), iv_society_image);
            }

            @Override
            public void onError(int errCode, String errMsg)
            {
                // On error, any previously uploaded path stays in place and can still be
                // submitted.
                FToast.show(errMsg);
            }
        });
    }

    private void clickSubmit()
    {

        // With no successful upload there is no path, so the icon check runs before the text
        // fields are read.
        if (TextUtils.isEmpty(mUploadedImageUrl))
        {
            FToast.show(getResources().getString(R.string.society_create_icon_toast));
            return;
        }

        // The name is trimmed before the empty check, so a name made only of spaces is rejected.
        String name = et_society_name.getText().trim();
        if (TextUtils.isEmpty(name))
        {
            FToast.show(getResources().getString(R.string.society_create_input_name));
            return;
        }
        // The length limit comes from the input view's own check, which runs only after the field
        // is known to be non-empty.
        if (!et_society_name.isWordCountLegal())
        {
            FToast.show(getResources().getString(R.string.society_create_name_over_count));
            return;
        }
        String declaration = et_society_declaration.getText().toString().trim();
        if (TextUtils.isEmpty(declaration))
        {
            FToast.show(getResources().getString(R.string.society_create_declaration));
            return;
        }
        if (!et_society_declaration.isWordCountLegal())
        {
            FToast.show(getResources().getString(R.string.society_create_declaration_over_count));
            return;
        }

        // Sends the stored upload path with the trimmed name and declaration. The fourth argument
        // is always an empty string here.
        SocietyInterface.requestSocietyCreate(mUploadedImageUrl,name, declaration, "", new AppRequestCallback<Society_app_createResponse>()
        {
            @Override
            public void onSuccess()
            {
                // A response that is not OK leaves the screen open and does nothing further here.
                if (getActModel().isOk())
                {
                    Intent result = new Intent();
                    // SocietyListActivity reads the result under this same key with a default of
                    // 0, so the two strings must stay identical.
                    result.putExtra("create_society_id", getActModel().getSociety_id());
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            }
        });
    }
}
