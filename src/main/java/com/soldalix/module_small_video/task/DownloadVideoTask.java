/*
 * Downloads one video URL through the shared download manager, stamps a watermark image on it and
 * registers the result in the device gallery, reporting progress text through mCallbackHolder. run
 * cancels any earlier attempt and queues the download; the download callback filters by URL, caps
 * progress at 80% and hands the file to createVideoWater. That method loads the watermark with
 * Glide, places it from the video size and a stored corner, and runs the watermark maker, whose
 * callback reports 80–100%, copies the output into the target folder and saves it to the gallery.
 * cancel tears down the download, maker and image load.
 */
package com.soldalix.module_small_video.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soldalix.live.module.livesdk.tencent.common.VideoWaterMarker;
import com.soldalix.live.utils.StorageFileUtils;
import com.soldalix.module_common.app.App;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.module_small_video.business.SMVVideoWaterMakerImpl;
import com.sd.lib.context.FContext;
import com.sd.lib.dldmgr.DownloadInfo;
import com.sd.lib.dldmgr.DownloadManager;
import com.sd.lib.dldmgr.FDownloadManager;
import com.sd.lib.holder.proxy.FProxyHolder;
import com.sd.lib.utils.FMathUtil;
import com.sd.lib.utils.context.FToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 下载视频，添加水印后保存到相册
 */
public class DownloadVideoTask implements Runnable
{
    /**
     * Width and height stay 0 with the one-argument constructor, which leaves the watermark at its
     * default vertical position.
     */
    private String mUrl;
    private int mVideoWidth, mVideoHeight;

    /** 回调 */
    public final FProxyHolder<DownloadVideoTask.Callback> mCallbackHolder = new FProxyHolder<>(Callback.class);

    //水印工具类的实现类
    private SMVVideoWaterMakerImpl mWaterMaker;
    //水印回调
    private VideoWaterMarker.Callback mWaterMakerCallback;
    //水印Glide监听
    private CustomTarget<Bitmap> mTarget;

    public DownloadVideoTask(String url)
    {
        mUrl = url;
    }

    public DownloadVideoTask(String url, int width, int height)
    {
        mUrl = url;
        mVideoWidth = width;
        mVideoHeight = height;
    }

    //在实现类中的run方法中调用
    @Override
    public void run()
    {
        startDownload();
    }

    /**
     * 是否正在下载
     */
    public boolean isDownloading()
    {
        // A URL with no entry in the manager counts as not downloading; an entry counts as
        // downloading until its state is completed.
        DownloadInfo downloadInfo = FDownloadManager.getDefault().getDownloadInfo(mUrl);
        if (downloadInfo == null)
            return false;

        return !downloadInfo.getState().isCompleted();
    }

    private void startDownload()
    {
        // An empty URL does nothing; otherwise any earlier listener, task and downloaded file for
        // this URL are dropped before a fresh task is added, and the listener is attached only if
        // the manager accepts the task.
        if (TextUtils.isEmpty(mUrl))
            return;

        // 先取消下载
        cancelDownload();


        // 添加下载任务
        if (FDownloadManager.getDefault().addTask(mUrl))
        {
            // 添加下载监听
            FDownloadManager.getDefault().addCallback(mDownloadVideoCallback);
        }
    }

    /**
     * 是否已经下载
     */
    private boolean hasDownloaded() {
        // Looks for the name MD5(url) plus extension, compared ignoring case, in the same output
        // folder createVideoWater writes to; a missing folder or an empty listing gives false.
        boolean result = false;
        String ext = getExt(mUrl);
        //当前下载文件的名称
        String suffkxOutPutTargetName = MD5(mUrl) + ext;
        String outputTargetPath = getOutputTargetPath();

        // On Android 10+ getOutputTargetPath returns a relative path, so it is placed under the
        // app's external files folder; below that the returned path is already absolute.
        String absSuffKxOutPutTatgetPath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? App.getApplication().getExternalFilesDir("") + File.separator + outputTargetPath
                : outputTargetPath) + File.separator;
        File fileVideoDirs = new File(absSuffKxOutPutTatgetPath);


        //如果当前目录存在，检查其中是否有当前下载的文件
        if (fileVideoDirs.exists() && fileVideoDirs.isDirectory()){

            //获取文件夹下的所有文件
            String[] fileNames = fileVideoDirs.list();

            //说明下载目录没有文件
            if (fileNames == null || fileNames.length == 0){
                return result;
            }else {
                for (String tempFileName : fileNames) {
                    if (tempFileName.equalsIgnoreCase(suffkxOutPutTargetName)){
                        result = true;
                        break;
                    }
                }

            }
        }
        return result;
    }

    //将传递过来的url经由MD5转换
    private String MD5(String key) {
        String cacheKey;
        try {
            // Hashes the URL's bytes in the platform default charset; the 16-byte digest becomes a
            // 32-character lowercase hex string, or null if MD5 is unavailable.
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        return cacheKey;
    }


    //字节转换为16进制
    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into 0–255, and single digits get a leading
            // zero, so byte 0x0A gives "0a" rather than "a".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    /**
     * 获取下载文件的后缀
     *
     * @param url
     * @return
     */
    private String getExt(String url) {
        String ext = null;
        try {
            Uri fileUri = Uri.parse(url);
            String fileName = fileUri.getPath();
            if (!TextUtils.isEmpty(fileName)) {
                // The URL path is tried first so a query string stays out of the extension;
                // everything from the last dot is kept, so /v/clip.mp4 gives ".mp4". With no dot,
                // substring(-1) throws, which is caught and leaves null.
                ext = fileName.substring(fileName.lastIndexOf("."));
            } else {
                ext = url.substring(url.lastIndexOf("."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext;
    }

    /**
     * 下载完成后制作水印
     *
     * @param file
     */
    private void createVideoWater(File file)
    {
        // The downloaded file's name becomes the final name; the watermarked copy is written
        // beside the download with a water_ prefix and later copied into the output folder.
        String targetName = file.getName();
        String targetPath = getOutputTargetPath();
        // Same output folder as hasDownloaded computes.
        String absSuffKxOutPutTatgetPath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? App.getApplication().getExternalFilesDir("") + File.separator + targetPath
                : targetPath)
                + File.separator;

        String absSuffKxVideoName = absSuffKxOutPutTatgetPath + targetName;
        String outPutPathDir = file.getParent();
        String absSuffKxWaterVideoName = outPutPathDir
                + File.separator
                + "water_"
                + targetName;
        mWaterMaker = new SMVVideoWaterMakerImpl(file.getPath(), absSuffKxWaterVideoName);

        // The callback is built only once per task and then reused; the paths it uses are the ones
        // captured by the call that created it.
        if (mWaterMakerCallback == null)
        {
            mWaterMakerCallback = new VideoWaterMarker.Callback()
            {
                @Override
                public void onProgress(float progress)
                {
                    // Watermark progress is rounded to tenths and doubled into 0–20 points on top
                    // of the download's 80; for progress 0.5 this gives 5 * 2 = 10, shown as 90%.
                    int waterMarkerProgress = (int) FMathUtil.scaleHalfUp(
                            progress * 10, 0) * 2; // * 2 换算百分比
                    int mProgress = 80 + waterMarkerProgress;
                    mCallbackHolder.get().onProgress("正在保存到相册" + mProgress + "%");
                }

                @Override
                public void onSuccess(String path)
                {
                    // If copying the water_ file into the output folder under the original name
                    // works, that copy is saved to the gallery and the temporary one removed;
                    // otherwise the water_ file is saved where it is. The downloaded source is
                    // deleted either way.
                    if (StorageFileUtils.copyFile(absSuffKxWaterVideoName, absSuffKxOutPutTatgetPath, targetName))
                    {
                        notifyDownload(absSuffKxVideoName);
                        StorageFileUtils.deleteFile(absSuffKxWaterVideoName);
                    } else
                    {
                        notifyDownload(absSuffKxWaterVideoName);
                    }
                    StorageFileUtils.deleteFile(file);

                    mCallbackHolder.get().onSuccess();
                }

                private void notifyDownload(String outputPath)
                {
                    File outputFile = new File(outputPath);

                    // Android 10+ copies the file into MediaStore; older versions insert a row
                    // pointing at the file path and trigger a scan.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        saveVideoToMediaStore(outputFile);
                    }else{
                    //Android 10以下保存到系统相册的方式
                        saveVideoLegacy(outputFile,outputPath);
                    }
                    FToast.show("视频已经保存到" + targetPath);
                }

                @Override
                public void onError(int code, String error)
                {
                    // On failure the unmarked download is only copied into the output folder; no
                    // gallery save and no delete of the source happen on this path.
                    mCallbackHolder.get().onError(error);
                    StorageFileUtils.copyFile(file.getPath(), absSuffKxOutPutTatgetPath, targetName);
                }
            };
        }

        // The watermark image and its corner both come from the stored init settings read here.
        InitActModel m = InitActModelDao.query();

        mTarget = new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int waterMarkerPosition = m.getWatermark_position();

                /**
                 *  左上 1    右上 2     左下 3   右下 4
                 */
                VideoWaterMarker.Rect rect = new VideoWaterMarker.Rect();
                //右侧水印的x位置
                float widthRation = (float) FMathUtil.scaleHalfUp(0.8f, 2);
                //下方水印的y位置
                float heightRation = (float) FMathUtil.scaleHalfUp(0.8f, 2);

                // Only with a known video size: the scale that makes the image 15% of the video
                // width, capped at 1, moves the bottom y so the scaled image ends near 95% of the
                // height, and the width is set to 0.15. For a 720x1280 video and a 200x100 image,
                // scale is 108/200 = 0.54 and y = 0.95 - 54/1280, rounded to 0.91.
                if (mVideoWidth * mVideoHeight != 0) {
                    // 水印宽度占视频宽度15%时的缩放比例
                    float scale = (float) FMathUtil.scaleHalfUp(((mVideoWidth * 0.15f) / bitmap.getWidth()),2);
                    if (scale < 0f)
                        scale = 0.01f;
                    else if (scale > 1) {
                        scale = 1f;
                    }
                    rect.width = 0.15f;
                    heightRation = (float)FMathUtil.scaleHalfUp((0.95f - (scale * bitmap.getHeight()) / mVideoHeight), 2);

                }


                // Any position value other than 1–4 leaves x and y as the new Rect holds them.
                switch (waterMarkerPosition) {
                    case 1:
                        rect.x = 0.05f;
                        rect.y = 0.05f;
                        break;
                    case 2:
                        rect.x = widthRation;
                        rect.y = 0.05f;
                        break;
                    case 3:
                        rect.x = 0.05f;
                        rect.y = heightRation;
                        break;
                    case 4:
                        rect.x = widthRation;
                        rect.y = heightRation;
                        break;
                }


                mWaterMaker.setWaterMark(bitmap, rect);
                mWaterMaker.start(mWaterMakerCallback);
            }


            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // If the image fails to load, the maker still runs without setWaterMark being
                // called, so the save steps and callbacks still follow.
                mWaterMaker.start(mWaterMakerCallback);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        };
        // Loads the image asynchronously; all later work happens from the target's callbacks.
        Glide.with(FContext.get()).asBitmap().load(m.getWatermark_image()).into(mTarget);
    }

    /**
     * Android 10 (API 29) 及以上版本保存视频到系统相册
     * @param sourceFile 原始视频文件
     */
    private void saveVideoToMediaStore(File sourceFile) {
        // The row is inserted with IS_PENDING set to 1 so the gallery hides it until the bytes are
        // written; the flag is cleared by a second update only after the copy.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, sourceFile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.SIZE, sourceFile.length());
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        // The application context's resolver is used, so no live activity is needed.
        ContentResolver resolver = FContext.get().getContentResolver();
        // A null URI from the insert falls back to the legacy save.
        Uri uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);

        if (uri != null) {
            // try-with-resources closes the descriptor and both streams; the bytes are copied in
            // 8KB chunks.
            try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "w", null);
                 FileInputStream in = new FileInputStream(sourceFile);
                 FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor())) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
            } catch (IOException e) {
                // On any failure the half-written row is deleted and the legacy save is used
                // instead.
                resolver.delete(uri, null, null);
                e.printStackTrace();
                // 降级保存
                saveVideoLegacy(sourceFile, sourceFile.getAbsolutePath());
            } catch (Exception e) {
                resolver.delete(uri, null, null);
                e.printStackTrace();
                saveVideoLegacy(sourceFile, sourceFile.getAbsolutePath());
            }
        } else {
            saveVideoLegacy(sourceFile, sourceFile.getAbsolutePath());
        }
    }

    /**
     * Android 10 以下版本保存视频到系统相册
     * @param sourceFile 原始视频文件
     * @param dstPath 视频文件路径（含文件名）
     */
    private void saveVideoLegacy(File sourceFile, String dstPath) {
        String fileName = sourceFile.getName();
        String mimeType = "video/mp4";
        //向媒体库插入视频记录
        ContentValues values = new ContentValues();
        // DATA points at the file's own path; the two dates are in seconds, as the media columns
        // expect.
        values.put(MediaStore.Video.Media.DATA, dstPath);
        values.put(MediaStore.Video.Media.TITLE, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Video.Media.SIZE, sourceFile.length());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);

        ContentResolver resolver = FContext.get().getContentResolver();
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        // 更新相册
        refreshMediaStore(dstPath);
    }

    /**
     * 刷新系统相册
     * @param path 视频路径
     */
    private void refreshMediaStore(String path) {
        try{
            // Requests a media scan and also sends the older scan broadcast; a scan error is only
            // printed and the broadcast still goes out.
            MediaScannerConnection.scanFile(FContext.get(), new String[]{path},
                    new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }

        // 通过发送广播通知媒体库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri uri = Uri.fromFile(f);
        intent.setData(uri);
        FContext.get().sendBroadcast(intent);
    }


    /**
     * 获取输出路径
     *
     * @return
     */
    private String getOutputTargetPath()
    {
        // Android 10+ gets a path relative to storage, which callers prefix with the app's
        // external files folder; older versions get a full path there already, with a separate
        // folder name for one device brand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Android 10及以上使用相对路径
            String path = Environment.DIRECTORY_DCIM + "/Camera";
            return path;
        } else if ("vivo".equalsIgnoreCase(Build.BRAND)
                || "vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            //vivo机型保存到"相机"目录
            String path = App.getApplication().getExternalFilesDir("").getPath() + "/" + "相机";
            return path;
        } else {
            String path = App.getApplication().getExternalFilesDir("").getPath()
                    + "/" + Environment.DIRECTORY_DCIM + "/Camera";
            return path;
        }
    }

    /**
     * 取消下载
     */
    private void cancelDownload()
    {
        // Removing the listener first stops events for this URL from reaching this task before the
        // task is cancelled and its downloaded file deleted.
        if (!TextUtils.isEmpty(mUrl))
        {
            // 移除监听
            FDownloadManager.getDefault().removeCallback(mDownloadVideoCallback);
            // 取消下载
            FDownloadManager.getDefault().cancelTask(mUrl);
            // 删除文件
            File file = FDownloadManager.getDefault().getDownloadFile(mUrl);
            if (file != null)
            {
                StorageFileUtils.deleteFile(file);
            }
        }

        // Also tears down any running watermark job and pending image load, so cancel covers every
        // phase of the task.
        if (mWaterMaker != null)
        {
            mWaterMaker.destroy();
            mWaterMaker = null;
        }
        if (mTarget != null)
        {
            try
            {
                // Any exception from clearing is printed and the target is dropped anyway.
                Glide.with(FContext.get()).clear(mTarget);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            mTarget = null;
        }
    }

    public void cancel()
    {
        cancelDownload();
    }

    /**
     * 下载视频监听
     */
    private final DownloadManager.Callback mDownloadVideoCallback = new DownloadManager.Callback() {


        @Override
        public void onPrepare(DownloadInfo info) {
            // The manager is shared, so each callback first ignores events for other URLs.
            if (!info.getUrl().equals(mUrl)) {
                return;
            }
            mCallbackHolder.get().onProgress("正在保存到相册" + 0 + "%");
        }

        @Override
        public void onProgress(DownloadInfo info) {
            //下载路径
            String url = mUrl;
            if (!info.getUrl().equals(url))
            {
                return;
            }
            // Download progress is capped at 80 so the watermark stage can fill 80–100; a download
            // at 95% still shows 80%.
            int tempProgress = info.getTransmitParam().getProgress();
            //这里取百分80，用于后面制作水印后处于80-100之间
            tempProgress = tempProgress >= 80 ? 80 : tempProgress;
            mCallbackHolder.get().onProgress("正在保存到相册" + tempProgress + "%");
        }

        @Override
        public void onSuccess(DownloadInfo info, File file) {
            // Once this URL finishes, the listener is removed and the file goes on to
            // watermarking.
            if (!info.getUrl().equals(mUrl))
            {
                return;
            }

            // 移除监听
            FDownloadManager.getDefault().removeCallback(this);
            //下载完成后制作水印
            createVideoWater(file);
        }

        @Override
        public void onError(DownloadInfo info) {
            if (!info.getUrl().equals(mUrl)) {
                return;
            }
            // Reports an empty error message, drops the listener and shows a failure toast.
            mCallbackHolder.get().onError("");
            // 移除监听
            FDownloadManager.getDefault().removeCallback(this);

            FToast.show("下载视频失败");
        }
    };

    /**
     * Progress arrives as ready-to-show text; onSuccess follows the gallery save, and onError can
     * come from either the download or the watermark step.
     */
    public interface Callback
    {
        void onProgress(String msg);

        void onSuccess();

        void onError(String error);
    }
}
