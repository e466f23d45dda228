/*
 * Uploads a local image through a modal upload dialog and passes the dialog's result to the
 * caller's callback. A null activity or callback, or an empty uri, ends the call silently.
 */
package com.soldalix.stream_impl.common;

import android.app.Activity;
import android.text.TextUtils;

import com.soldalix.live.module.common.model.UploadImageResult;
import com.soldalix.live.module.common.stream.ComStreamImageUploader;
import com.soldalix.live.module.uploadimg.dialog.LiveUploadImageDialog;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

public class ComStreamImageUploaderImpl implements ComStreamImageUploader
{
    @Override
    public void comUploadImage(Activity activity, String uri, final FCommonCallback<UploadImageResult> callback)
    {
        if (activity == null || callback == null)
            return;

        if (TextUtils.isEmpty(uri))
            return;

        final LiveUploadImageDialog dialog = new LiveUploadImageDialog(activity, uri);
        dialog.setCallback(new LiveUploadImageDialog.Callback()
        {
            @Override
            public void onUploadSuccess(UploadImageResult result)
            {
                // On success the dialog is dismissed before the callback fires; the error path
                // below reports code -1 with the message and does not dismiss the dialog here.
                dialog.dismiss();

                callback.onSuccess(result);
            }

            @Override
            public void onUploadError(String msg)
            {
                callback.onError(-1, msg);
            }
        });
        dialog.show();
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c)
    {
        return null;
    }
}
