/*
 * Starts a square crop of a local image file and reports the cropped file's path through a
 * callback. The crop screen writes a PNG into a new file under the cache directory. A one-shot
 * activity-result observer registered on the same activity waits for the crop request code,
 * unregisters itself, and maps the success or error result to the callback.
 */
package com.soldalix.stream_impl.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.soldalix.live.module.common.stream.ComStreamImageClipper;
import com.sd.lib.context.FContext;
import com.sd.lib.eventact.observer.ActivityResultObserver;
import com.sd.lib.res.R;
import com.sd.lib.stream.FStream;
import com.sd.lib.utils.FFileUtil;
import com.sd.libcore.utils.FCommonCallback;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class ComStreamImageClipperImpl implements ComStreamImageClipper {
    @Override
    public void comClipImage(Activity activity, String uri, final FCommonCallback<String> callback) {
        // A null activity or callback, or an empty uri, returns silently, so the caller gets no
        // result at all.
        if (activity == null || callback == null)
            return;

        if (TextUtils.isEmpty(uri))
            return;

        final File destinationFile = FFileUtil.newFileUnderDir(FContext.get().getCacheDir(), ".png");
        UCrop.Options options = new UCrop.Options();
        //是否能调整裁剪框
        options.setFreeStyleCropEnabled(false);
        //设置压缩格式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        //隐藏底部工具栏
        options.setHideBottomControls(true);
        //状态栏颜色
        options.setStatusBarColor(ContextCompat.getColor(FContext.get(), R.color.res_main_color));
        //toolbar颜色
        options.setToolbarColor(ContextCompat.getColor(FContext.get(), R.color.res_main_color));
        //toolbar字体颜色
        options.setActiveWidgetColor(ContextCompat.getColor(FContext.get(), com.sd.lib.title.R.color.lib_title_bg_title_bar));
        options.setToolbarWidgetColor(ContextCompat.getColor(FContext.get(), com.sd.lib.title.R.color.lib_title_bg_title_bar));

        // The uri argument is treated as a file-system path, not a content uri, because it is
        // wrapped in new File before Uri.fromFile.
        UCrop.of(Uri.fromFile(new File(uri)), Uri.fromFile(destinationFile))
                //比例
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(activity);

        new ActivityResultObserver()
        {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
            {
                // Other request codes are ignored and leave the observer registered; it is removed
                // only when the crop result arrives.
                if (requestCode == UCrop.REQUEST_CROP)
                {
                    unregister();

                    // A cancelled crop matches neither branch, so in that case the callback is not
                    // called.
                    if (resultCode == Activity.RESULT_OK)
                    {
                        Uri resultUri = UCrop.getOutput(data);
                        callback.onSuccess(resultUri.getPath());
                    } else if (resultCode == UCrop.RESULT_ERROR)
                    {
                        final Throwable cropError = UCrop.getError(data);
                        callback.onError(-1, String.valueOf(cropError));
                    }
                }
            }
        }.register(activity);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c) {
        return null;
    }
}
