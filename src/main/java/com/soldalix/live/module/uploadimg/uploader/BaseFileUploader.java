/*
 * Runs a batch of file uploads one at a time and reports the whole batch once, on the main thread.
 * uploadFile copies the paths into a queue and starts the first; subclasses do the transfer in
 * onUploadImpl and answer with notifyUploadSuccess or notifyUploadError. Each success starts the
 * next queued path, and the last one delivers all results in order. A busy flag rejects new
 * batches until the final callback clears it, and one error ends the batch.
 */
package com.soldalix.live.module.uploadimg.uploader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soldalix.live.module.common.model.UploadImageResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseFileUploader
{
    /**
     * Application context, so holding it does not keep an activity alive.
     */
    private final Context mContext;

    private Callback mCallback;
    /**
     * Set when a batch starts and cleared only where the main-thread callback is delivered.
     */
    private boolean mUploading;

    /**
     * Paths still waiting; the head is removed as each upload starts.
     */
    private final List<String> mListPath = new ArrayList<>();
    /**
     * Results collected in upload order for the current batch.
     */
    private final List<UploadImageResult> mListUploaded = new ArrayList<>();

    public interface Callback
    {
        void onSuccess(List<UploadImageResult> listResult);

        void onError(String error);
    }

    public BaseFileUploader(Context context)
    {
        mContext = context.getApplicationContext();
    }

    public final void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    protected final Context getContext()
    {
        return mContext;
    }

    /**
     * 上传文件的抽象方法
     * @param path 图片文件的路径
     */
    protected abstract void onUploadImpl(String path);

    public final boolean uploadFile(String... path)
    {
        if (path == null || path.length <= 0)
        {
            // Null or empty input returns false and starts nothing.
            return false;
        }

        return uploadFile(Arrays.asList(path));
    }

    public final boolean uploadFile(List<String> listPath)
    {
        if (listPath == null || listPath.isEmpty())
        {
            return false;
        }

        if (mUploading)
        {
            // Returns false without touching the queues while a batch is running.
            return false;
        } else
        {
            mUploading = true;
        }

        mListPath.clear();
        mListPath.addAll(listPath);

        mListUploaded.clear();

        // For paths [a, b], [b] stays queued while a uploads; a's success starts b, and b's
        // success finds the queue empty and reports [resultA, resultB].
        uploadFileInternal(mListPath.remove(0));

        return true;
    }

    /**
     * 上传文件
     * @param filePath 文件的路径，包括文件名，扩展名等
     */
    private void uploadFileInternal(String filePath)
    {
        // Empty or missing files throw on the thread that started this upload instead of reaching
        // onError.
        if (TextUtils.isEmpty(filePath))
        {
            throw new IllegalArgumentException("path is empty");
        }

        final File file = new File(filePath);
        if (!file.exists())
        {
            throw new IllegalArgumentException("file not exists:" + filePath);
        }

        onUploadImpl(filePath);
    }

    protected final void notifyUploadSuccess(UploadImageResult model)
    {
        mListUploaded.add(model);

        if (mListPath.isEmpty())
        {
            // A copy is passed so the callback's list is unaffected when a later batch clears
            // mListUploaded.
            notifyCallbackSuccess(new ArrayList<>(mListUploaded));
        } else
        {
            uploadFileInternal(mListPath.remove(0));
        }
    }

    protected final void notifyUploadError(String error)
    {
        // Paths still queued stay in place until the next batch clears them.
        notifyCallbackError(error);
    }

    private void notifyCallbackSuccess(final List<UploadImageResult> listResult)
    {
        // Off the main thread the call re-posts itself, so the flag reset and the callback both
        // happen on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper())
        {
            mUploading = false;
            mCallback.onSuccess(listResult);
        } else
        {
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    notifyCallbackSuccess(listResult);
                }
            });
        }
    }

    private void notifyCallbackError(final String error)
    {
        if (Looper.getMainLooper() == Looper.myLooper())
        {
            mUploading = false;
            mCallback.onError(error);
        } else
        {
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    notifyCallbackError(error);
                }
            });
        }
    }
}
