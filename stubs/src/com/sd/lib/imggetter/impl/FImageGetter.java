// Stand-in for com.sd.lib.imggetter.impl.FImageGetter: starts the system album picker or camera for a result and reports the image uri.
package com.sd.lib.imggetter.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.sd.lib.eventact.observer.ActivityResultObserver;
import com.sd.lib.imggetter.ImageGetter;

import java.io.File;

public class FImageGetter implements ImageGetter
{
    private static final int REQUEST_CODE = 12301;

    private final Activity mActivity;
    private final boolean mCamera;
    private SuccessCallback mSuccessCallback;
    private ErrorCallback mErrorCallback;
    private File mCameraFile;

    private FImageGetter(Activity activity, boolean camera)
    {
        mActivity = activity;
        mCamera = camera;
    }

    public static ImageGetter album(Activity activity)
    {
        return new FImageGetter(activity, false);
    }

    public static ImageGetter camera(Activity activity)
    {
        return new FImageGetter(activity, true);
    }

    @Override
    public ImageGetter onSuccess(SuccessCallback callback)
    {
        mSuccessCallback = callback;
        return this;
    }

    @Override
    public ImageGetter onError(ErrorCallback callback)
    {
        mErrorCallback = callback;
        return this;
    }

    @Override
    public void start()
    {
        final Intent intent;
        if (mCamera)
        {
            mCameraFile = new File(mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir(),
                    "camera_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        } else
        {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        final ActivityResultObserver observer = new ActivityResultObserver()
        {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
            {
                if (requestCode != REQUEST_CODE)
                    return;
                unregister();
                onResult(resultCode, data);
            }
        };
        observer.register(mActivity);
        try
        {
            mActivity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e)
        {
            observer.unregister();
            notifyError(Error.StartActivity, String.valueOf(e));
        }
    }

    private void onResult(int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_OK)
        {
            notifyError(Error.Cancel, "cancel");
            return;
        }
        final String uri;
        if (mCamera)
            uri = mCameraFile != null && mCameraFile.exists() ? mCameraFile.getAbsolutePath() : null;
        else
            uri = data != null && data.getData() != null ? data.getData().toString() : null;
        if (uri == null)
        {
            notifyError(Error.NoData, "no image");
            return;
        }
        if (mSuccessCallback != null)
            mSuccessCallback.onSuccess(uri);
    }

    private void notifyError(Error error, String message)
    {
        if (mErrorCallback != null)
            mErrorCallback.onError(error, message);
    }
}
