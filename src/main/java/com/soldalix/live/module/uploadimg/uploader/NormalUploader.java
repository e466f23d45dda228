/*
 * Uploads each file to the app server as a multipart POST and turns an ok response into an
 * UploadImageResult holding the returned path and the full server path. A response that is not ok,
 * or a failed request, ends the batch through notifyUploadError.
 */
package com.soldalix.live.module.uploadimg.uploader;

import android.content.Context;

import com.soldalix.live.module.common.model.UploadImageResult;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.uploadimg.common.UploadImageInterface;
import com.soldalix.live.module.uploadimg.model.App_uploadImageResponse;

import java.io.File;

public class NormalUploader extends BaseFileUploader
{
    public NormalUploader(Context context)
    {
        super(context);
    }

    @Override
    protected void onUploadImpl(String path)
    {
        UploadImageInterface.requestUploadImage(new File(path), new AppRequestCallback<App_uploadImageResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    final UploadImageResult model = new UploadImageResult(getActModel().getPath(), getActModel().getServer_full_path());
                    notifyUploadSuccess(model);
                } else
                {
                    notifyUploadError("上传失败");
                }
            }

            @Override
            public void onError(Exception e)
            {
                // The base handler runs first; the exception's text is appended to the error
                // message.
                super.onError(e);
                notifyUploadError("上传失败:" + e);
            }
        });
    }
}
