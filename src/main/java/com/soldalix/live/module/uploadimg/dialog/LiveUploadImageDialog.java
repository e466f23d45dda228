/*
 * Shows a dialog that previews one local image and uploads it when the title's right item is
 * tapped, then reports the single result or an error to the caller's Callback. The uploader is
 * created lazily on the first tap and chosen by the stream flag: OSS upload when it is on,
 * otherwise the server upload request. A non-cancelable progress dialog covers the upload and is
 * dismissed by both uploader outcomes before the Callback runs. setCallback must be called before
 * an upload finishes, since both outcomes call the Callback without a null check.
 */
package com.soldalix.live.module.uploadimg.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.soldalix.live.module.common.model.UploadImageResult;
import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.uploadimg.R;
import com.soldalix.live.module.uploadimg.stream.UploadImageStreamInfo;
import com.soldalix.live.module.uploadimg.uploader.AliyunOssUploader;
import com.soldalix.live.module.uploadimg.uploader.BaseFileUploader;
import com.soldalix.live.module.uploadimg.uploader.NormalUploader;
import com.sd.lib.dialoger.animator.SlideTopBottomCreator;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.dialogview.impl.FDialogProgressView;
import com.sd.lib.title.FTitle;

import java.util.List;

public class LiveUploadImageDialog extends FDialoger
{
    /**
     * Path of the image to preview and upload; the constructor rejects null or empty, so it is
     * always a non-empty string.
     */
    private final String mLocalImagePath;

    private FTitle mTitle;
    private ImageView iv_image;

    private FDialogProgressView mProgressView;
    private Callback mCallback;
    /**
     * Created on the first tap and reused for later taps, so settings the OSS uploader has cached
     * survive repeated attempts in this dialog.
     */
    private BaseFileUploader mFileUploader;

    public interface Callback
    {
        void onUploadSuccess(UploadImageResult result);

        void onUploadError(String error);
    }

    public LiveUploadImageDialog(Activity activity, String localImagePath)
    {
        super(activity);
        if (TextUtils.isEmpty(localImagePath))
        {
            // An empty path throws here, before the layout is set.
            throw new IllegalArgumentException("localImagePath is null or empty");
        }
        mLocalImagePath = localImagePath;

        setContentView(R.layout.dialog_live_upload_image);
        setPadding(0, 0, 0, 0);
        setAnimatorCreator(new SlideTopBottomCreator());

        mTitle = (FTitle) findViewById(R.id.title);
        iv_image = (ImageView) findViewById(R.id.iv_image);

        // Runs after the views are found, since initTitle dereferences mTitle.
        initTitle();
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    private void initTitle()
    {
        mTitle.getItemLeft().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The left item closes the dialog without uploading.
                dismiss();
            }
        });

        mTitle.getItemMiddle().textTop().setText("上传图片");

        mTitle.getItemRight().textBottom().setText("完成").item().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping again during an upload shows the progress view again, but the uploader's
                // busy flag makes the second uploadFile call return false.
                showProgress("");
                // One path goes in through the varargs overload, so a successful batch holds
                // exactly one result.
                getFileUploader().uploadFile(mLocalImagePath);
            }
        });
    }

    /**
     * Builds and wires the uploader once, then returns the same instance on every later call.
     */
    private BaseFileUploader getFileUploader()
    {
        if (mFileUploader == null)
        {
            // The flag is read only when the uploader is first created; later changes do not
            // affect this dialog.
            if (UploadImageStreamInfo.DEFAULT.upiOpenOSS())
            {
                mFileUploader = new AliyunOssUploader(getOwnerActivity());
            } else
            {
                mFileUploader = new NormalUploader(getOwnerActivity());
            }

            mFileUploader.setCallback(new BaseFileUploader.Callback()
            {
                @Override
                public void onSuccess(List<UploadImageResult> listResult)
                {
                    dismissProgress();
                    // Only one path was submitted, so the first element is the single upload
                    // result.
                    mCallback.onUploadSuccess(listResult.get(0));
                }

                @Override
                public void onError(String error)
                {
                    dismissProgress();
                    mCallback.onUploadError(error);
                }
            });
        }

        return mFileUploader;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The preview is reloaded each time the dialog starts.
        ComStreamImageLoader.DEFAULT.comLoadImageDefault(getContext(), mLocalImagePath, iv_image);
    }

    /**
     * Reuses one progress view, reapplying the non-cancelable settings on each call so the back
     * key and outside taps cannot hide it mid-upload.
     */
    protected final void showProgress(String msg)
    {
        if (mProgressView == null)
        {
            mProgressView = new FDialogProgressView(getOwnerActivity());
        }

        mProgressView.setTextMsg(msg);
        mProgressView.getDialoger().setCancelable(false);
        mProgressView.getDialoger().setCanceledOnTouchOutside(false);
        mProgressView.getDialoger().show();
    }

    protected final void dismissProgress()
    {
        // The guard lets this run even if no progress view was ever created.
        if (mProgressView != null)
        {
            mProgressView.getDialoger().dismiss();
        }
    }
}
