/*
 * Controls user log collection. updateLogMode reads the user_open_log flag from the cached init
 * model, sets FLogger's global level to ALL or OFF, and starts or stops a shake listener. A shake
 * opens a dialog on the top activity. Its button calls upload, which zips the log directory inside
 * an FTask, posts the zip as a multipart request, and reports progress, success or failure through
 * the Callback that the dialog registers. mIsUploading and mLastUploadTime gate upload, so only
 * one upload runs at a time and a new one can start only a minute after the last success.
 */
package com.soldalix.live.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.context.FContext;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.http.impl.PostRequest;
import com.sd.lib.http.task.FTask;
import com.sd.lib.http.utils.TransmitParam;
import com.sd.lib.log.FLogger;
import com.sd.lib.utils.FFileUtil;
import com.sd.lib.utils.FIOUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.utils.encrypt.FMD5Util;
import com.sd.lib.utils.extend.FShakeListener;
import com.sd.libcore.utils.FActivityStack;

import java.io.File;
import java.util.UUID;
import java.util.logging.Level;

public class AppLogUploader
{
    private static final String TAG = "AppLogUploader";

    /**
     * getInstance creates this lazily with double-checked locking, and the private constructor
     * keeps it the only instance.
     */
    private static AppLogUploader sInstance;

    private AppLogUploader()
    {
    }

    public static AppLogUploader getInstance()
    {
        if (sInstance == null)
        {
            synchronized (AppLogUploader.class)
            {
                if (sInstance == null)
                {
                    sInstance = new AppLogUploader();
                }
            }
        }
        return sInstance;
    }

    /**
     * Receives upload results. InfoDialog sets it while the dialog is open. It is read through
     * getCallback, which substitutes a no-op when it is null.
     */
    private Callback mCallback;

    private void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public interface Callback
    {
        void onSuccess();

        void onProgress(int progress);

        void onError(String msg);
    }

    /**
     * Volatile, so isLogMode can read it without taking the lock that updateLogMode holds.
     */
    private volatile boolean mIsLogMode = false;

    public synchronized void updateLogMode()
    {
        InitActModel initModel = InitActModelDao.query();
        // Log mode is on only when the init model exists and its flag is exactly 1. A missing
        // model or any other value turns it off.
        mIsLogMode = initModel != null && initModel.getUser_open_log() == 1;

        Log.i(TAG, "updateLogMode:" + mIsLogMode);

        // Both steps follow the new flag, so calling this again after the init model changes
        // switches logging and the shake trigger on or off together.
        updateLogLevel(mIsLogMode);
        updateShakeListener(mIsLogMode);
    }

    private void updateLogLevel(boolean logMode)
    {
        if (logMode)
        {
            FLogger.setGlobalLevel(Level.ALL);
        } else
        {
            FLogger.setGlobalLevel(Level.OFF);
        }
    }

    private FShakeListener mShakeListener;

    private void updateShakeListener(boolean logMode)
    {
        if (logMode)
        {
            registerShakeListener();
        } else
        {
            unregisterShakeListener();
        }

    }

    public boolean isLogMode()
    {
        return mIsLogMode;
    }

    /**
     * True from the moment upload passes its checks until notifySuccess or notifyError clears it.
     */
    private volatile boolean mIsUploading = false;

    private synchronized void setUploading(boolean uploading)
    {
        // Logs only real transitions, so repeated clears from several error paths produce a single
        // log line.
        if (mIsUploading != uploading)
        {
            mIsUploading = uploading;
            Log.i(TAG, "setUploading:" + uploading);
        }
    }

    public boolean isUploading()
    {
        return mIsUploading;
    }

    /**
     * Set only in notifySuccess, so a failed attempt does not start the cooldown. It starts at 0,
     * so the first call always passes the check.
     */
    private long mLastUploadTime;

    public synchronized void upload()
    {
        // One-minute cooldown. After a success at 1,000,000 ms, a call at 1,030,000 ms sees 30,000
        // < 60,000 and only shows a toast.
        if (System.currentTimeMillis() - mLastUploadTime < 1 * 60 * 1000)
        {
            FToast.show("操作太频繁，请稍后再试");
            return;
        }

        // This check and the log-mode check return without any feedback. They come after the
        // cooldown check, so a call made too soon still gets the toast even when no upload would
        // start.
        if (mIsUploading)
        {
            // 上传中
            return;
        }

        if (!mIsLogMode)
        {
            // 不是日志模式
            return;
        }

        Log.i(TAG, "upload");
        // The flag is set before the task is submitted, so a second tap during zipping is rejected
        // by the check above.
        setUploading(true);

        new FTask()
        {
            @Override
            protected void onRun()
            {
                // When this is null, zipLogFile has already reported the error and cleared the
                // uploading flag, so nothing more is done here.
                final File zipFile = zipLogFile();
                Log.i(TAG, "upload zipLogFile result:" + (zipFile != null));

                if (zipFile != null)
                {
                    // The request is started through runOnUiThread, and only once the zip exists.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            uploadInternal(zipFile);
                        }
                    });
                }

            }
        }.submit();
    }

    private void uploadInternal(final File zipFile)
    {
        // Covers a zip that has vanished before this call. It reports through the same error path,
        // so the uploading flag is still cleared.
        if (zipFile == null || !zipFile.exists())
        {
            Log.e(TAG, "uploadInternal error zip file is not exists");
            notifyError("日志压缩包不存在");
            return;
        }

        Log.i(TAG, "uploadInternal");

        final PostRequest request = new PostRequest();
        // The server routes the request by its ctl and act parameters. The zip is sent as the
        // multipart field file_info.
        request.getParams()
                .put("ctl", "user")
                .put("act", "save_user_log");

        request.addPart("file_info", zipFile);

        request.execute(new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                Log.i(TAG, "uploadInternal onStart");
            }

            @Override
            public void onProgressUpload(TransmitParam transmitParam)
            {
                super.onProgressUpload(transmitParam);
                // Progress goes straight to the callback. InfoDialog shows it as a percentage on
                // its button.
                getCallback().onProgress(transmitParam.getProgress());
            }

            @Override
            public void onSuccess()
            {
                // A request that completes but returns a non-ok status still counts as a failure.
                // The server status and error text are put into the message.
                if (getActModel().isOk())
                {
                    Log.i(TAG, "uploadInternal onSuccess");
                    notifySuccess();
                } else
                {
                    Log.e(TAG, "uploadInternal onSuccess but return failed status:" + getActModel().getStatus());
                    notifyError("上传失败 " + getActModel().getStatus() + " " + getActModel().getError());
                }
            }

            @Override
            public void onError(Exception e)
            {
                super.onError(e);
                Log.i(TAG, "uploadInternal onError:" + e);
                notifyError("上传失败：" + e);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Runs after both success and error, so the temporary zip does not outlive the
                // request.
                FFileUtil.delete(zipFile);
            }
        });
    }

    private File zipLogFile()
    {
        final File logFileDir = getLogFileDir(FContext.get());
        if (logFileDir == null)
        {
            notifyError("未找到日志文件");
            return null;
        }

        final File[] logFiles = logFileDir.listFiles();
        if (logFiles == null || logFiles.length <= 0)
        {
            notifyError("未找到日志文件");
            return null;
        }

        // 压缩包名称
        final String zipName = "Android_" + "log_" + System.currentTimeMillis() + "_" + FMD5Util.MD5(UUID.randomUUID().toString()) + ".zip";
        // The zip is placed in the parent of the log directory, not inside it, so the archive does
        // not land in the directory being zipped. The timestamp plus the MD5 of a random UUID
        // keeps each name distinct.
        final File zipFile = new File(logFileDir.getParentFile(), zipName);

        if (zipFile.exists())
        {
            FFileUtil.delete(zipFile);
        }

        FLogger.clearLogger();

        // If zipping fails, the error is reported and null is returned, the same as the other
        // failure paths above.
        if (FIOUtil.zip(logFileDir, zipFile))
        {
            return zipFile;
        } else
        {
            notifyError("日志文件压缩失败");
            return null;
        }
    }

    /**
     * Prefers the "flog" directory under external app files and falls back to "flog" under
     * internal files. It returns null when neither exists, which zipLogFile reports as no log
     * files found.
     */
    private File getLogFileDir(Context context)
    {
        // 日志文件目录
        final File fixDir = context.getExternalFilesDir("flog");
        if (fixDir != null && fixDir.exists())
        {
            return fixDir;
        }

        final File oldDir = new File(context.getFilesDir(), "flog");
        if (oldDir.exists())
        {
            return oldDir;
        }

        return null;
    }

    private void notifySuccess()
    {
        Log.i(TAG, "notifySuccess");

        // Recording the time here starts the cooldown that upload checks.
        mLastUploadTime = System.currentTimeMillis();

        // 删除原日志文件
        FLogger.deleteLogFile(FContext.get());

        // The flag is cleared before the UI callback is posted, so a dialog refreshing its state
        // already sees the upload as finished.
        setUploading(false);

        // 回调
        FTask.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                getCallback().onSuccess();
            }
        });
    }

    private void notifyError(final String msg)
    {
        Log.i(TAG, "notifyError:" + msg);
        setUploading(false);

        // 回调
        FTask.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                getCallback().onError(msg);
            }
        });
    }

    /**
     * Installs a no-op Callback when none is set, so every notify path can call it without a null
     * check. The no-op is stored in mCallback and stays there until setCallback replaces it.
     */
    private Callback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new Callback()
            {
                @Override
                public void onSuccess()
                {
                }

                @Override
                public void onProgress(int progress)
                {
                }

                @Override
                public void onError(String msg)
                {
                }
            };
        }
        return mCallback;
    }

    /**
     * 注册摇一摇监听
     */
    private void registerShakeListener()
    {
        // Only one listener is created. Repeated log-mode updates while it exists leave it running
        // unchanged.
        if (mShakeListener == null)
        {
            mShakeListener = new FShakeListener(FContext.get());
            mShakeListener.setCallback(new FShakeListener.Callback()
            {
                @Override
                public void onShake()
                {
                    Log.i(TAG, "onShake");
                    showInfoDialog();
                }
            });
            mShakeListener.start();
        }
    }

    /**
     * 取消摇一摇监听
     */
    private void unregisterShakeListener()
    {
        if (mShakeListener != null)
        {
            mShakeListener.stop();
            // Clearing the field lets a later registerShakeListener build and start a fresh
            // listener.
            mShakeListener = null;
        }
    }

    private InfoDialog mInfoDialog;

    /**
     * 显示日志上传对话框
     */
    private void showInfoDialog()
    {
        // Without a top activity the shake is ignored, because the dialog needs an activity to
        // attach to.
        final Activity activity = FActivityStack.getInstance().getLastActivity();
        if (activity == null)
        {
            return;
        }

        // An existing dialog is reused. onStop clears the field, so the next shake after the
        // dialog closes builds a new one on the current top activity.
        if (mInfoDialog == null)
        {
            mInfoDialog = new InfoDialog(activity);
        }
        mInfoDialog.show();
    }

    /**
     * A one-button dialog that starts an upload and shows its state. It registers itself as the
     * uploader's Callback when it is built.
     */
    private final class InfoDialog extends FDialoger implements Callback
    {
        private final Button mBtnUpload;

        public InfoDialog(Activity activity)
        {
            super(activity);

            mBtnUpload = new Button(activity);
            mBtnUpload.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final FrameLayout layout = new FrameLayout(activity);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(mBtnUpload);

            setContentView(layout);
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            // Runs before the click listener is set, so a dialog opened during an active upload
            // shows the in-progress label.
            bindState();

            mBtnUpload.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    upload();
                    // The label is re-read right after upload, so it shows uploading only if
                    // upload actually passed its checks.
                    bindState();
                }
            });

            setCallback(InfoDialog.this);
        }

        private void bindState()
        {
            if (isUploading())
            {
                mBtnUpload.setText("日志上传中");
            } else
            {
                mBtnUpload.setText("上传日志");
            }
        }

        @Override
        public void onProgress(int progress)
        {
            mBtnUpload.setText("日志上传中" + progress + "%");
        }

        @Override
        public void onSuccess()
        {
            // The listener is removed before dismissing, so later taps cannot start another upload
            // from this dialog.
            mBtnUpload.setOnClickListener(null);
            FToast.show("上传成功");
            dismiss();
        }

        @Override
        public void onError(String msg)
        {
            mBtnUpload.setOnClickListener(null);
            FToast.show(msg);
            dismiss();
        }

        @Override
        protected void onStart()
        {
            super.onStart();
            Log.i(TAG, "InfoDialog onStart");
        }

        @Override
        protected void onStop()
        {
            super.onStop();
            // Forgets this dialog so that showInfoDialog builds a new one next time.
            mInfoDialog = null;

            // The callback is cleared only if it is still this dialog, so a callback set elsewhere
            // is left in place.
            if (mCallback == InfoDialog.this)
            {
                setCallback(null);
            }

            Log.i(TAG, "InfoDialog onStop");
        }
    }
}
