/*
 * Edits an existing society, reusing the create screen's layout. The ID comes from the intent, and
 * a value at or below zero finishes the screen at once. onCreate loads the details, fills in the
 * name and declaration, previews the current image, and takes mUploadedImageUrl from the path part
 * of the image URL, so submitting without a new upload resends that path. Tapping the image
 * uploads a replacement and overwrites the path. Submit runs the same ordered checks as creation,
 * sends a save request with the ID, and finishes on an OK response.
 */
package com.soldalix.live.module.society.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.soldalix.live.module.society.model.Society_app_saveResponse;
import com.soldalix.live.module.society.model.Society_app_society_detailsResponse;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.utils.FCommonCallback;

import java.net.MalformedURLException;
import java.net.URL;

public class SocietyEditActivity extends BaseActivity
{
    /**
     * Holds the same string as the details screen's key. SocietyDetailsActivity puts the ID under
     * this constant when it opens this screen.
     */
    public static final String EXTRA_SOCIETY_ID = "extra_society_id";

    private FTitle mTitleView;

    private ImageView iv_society_image;
    private SocietyCountInput et_society_name;
    private SocietyCountInput et_society_declaration;
    private TextView tv_submit;

    /**
     * Always positive once onCreate passes its check, and it is sent back as the first argument of
     * the save request.
     */
    private int mSocietyId;

    /**
     * 已上传的图片路径
     */
    private String mUploadedImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mSocietyId = getIntent().getIntExtra(EXTRA_SOCIETY_ID, 0);
        if (mSocietyId <= 0)
        {
            finish();
            return;
        }
        // Shares the create layout, so the view IDs below are those of the create screen.
        setContentView(R.layout.society_act_society_create);

        iv_society_image = findViewById(R.id.iv_society_image);
        et_society_name = findViewById(R.id.et_society_name);
        et_society_declaration = findViewById(R.id.et_society_declaration);
        tv_submit = findViewById(R.id.tv_submit);
        iv_society_image.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        mTitleView.getItemMiddle().textTop().setText("公会资料修改");

        // The fields stay empty until this request returns. A submit before then fails the image
        // check, because no path has been set yet.
        requestData();
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void requestData()
    {
        // The arguments after the ID are passed as 0 and 1, and only the society fields of the
        // response are used here.
        SocietyInterface.requestSocietyDetails(mSocietyId, 0, 1, new AppRequestCallback<Society_app_society_detailsResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    String societyImage = getActModel().getSociety_image();
                    try
                    {
                        URL url = new URL(societyImage);
                        // Keeps only the path part and drops the scheme, host and query. For
                        // example, a URL whose path is /img/a.png followed by ?v=2 yields
                        // /img/a.png.
                        mUploadedImageUrl = url.getPath();
                    } catch (MalformedURLException e)
                    {
                        // A malformed image URL from the server leaves the path unset, so a new
                        // image has to be uploaded before submitting.
                        mUploadedImageUrl = null;
                    }

                    // The preview loads the full URL from the server, while the stored value is
                    // only its path.
                    ComStreamImageLoader.DEFAULT.comLoadImageDefault(getActivity(),societyImage, iv_society_image);
                    et_society_name.setText(getActModel().getSociety_name());
                    et_society_declaration.setText(getActModel().getSociety_explain());
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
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
        ComStreamUploadAppImage.DEFAULT.comUploadAppImage(SocietyEditActivity.this,new FCommonCallback<UploadImageResult>()
        {
           public void onSuccess(UploadImageResult result)
           {
                // A new upload replaces the path taken from the server, so the save sends the new
                // image instead.
                mUploadedImageUrl = result.getUploadPath();
                ComStreamImageLoader.DEFAULT.comLoadImageDefault(getActivity(),result.getUrl(), iv_society_image);
           }

           public void onError(int errCode, String errMsg)
           {
              FToast.show(errMsg);
           }
        });
    }

    private void clickSubmit()
    {

        // This also fails if the details never loaded or the server URL was malformed, because the
        // path is then null.
        if (TextUtils.isEmpty(mUploadedImageUrl))
        {
            FToast.show(getResources().getString(R.string.society_create_icon_toast));
            return;
        }

        // Same ordered checks as creation: trimmed non-empty name, its word-count limit, then the
        // same for the declaration.
        String name = et_society_name.getText().trim();
        if (TextUtils.isEmpty(name))
        {
            FToast.show(getResources().getString(R.string.society_create_input_name));
            return;
        }
        if (!et_society_name.isWordCountLegal())
        {
            FToast.show(getResources().getString(R.string.society_create_name_over_count));
            return;
        }
        String declaration = et_society_declaration.getText().trim();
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

        // Unlike creation, the ID comes first and no result is set for the caller. An OK response
        // simply closes the screen, and the details screen reloads when it resumes.
        SocietyInterface.requestSocietySave(mSocietyId, mUploadedImageUrl, name, declaration, "",new AppRequestCallback<Society_app_saveResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    finish();
                }
            }
        });
    }
}
