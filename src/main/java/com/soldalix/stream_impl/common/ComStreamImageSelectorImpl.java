/*
 * Lets the user pick one image from the gallery or take one with the camera, and returns its file
 * path through a string callback. The three public selection methods use the picture selector
 * library with a compression engine. Each prefers the compressed path and falls back to the real
 * path. A second route through the image-getter library sits in the private album and camera
 * helpers. The camera helper runs only once every permission in the requested set is granted,
 * either already or after the permission dialog succeeds.
 */
package com.soldalix.stream_impl.common;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.soldalix.live.module.common.stream.ComStreamImageSelector;
import com.soldalix.live.module.common.utils.Constans;
import com.soldalix.live.module.common.utils.GlideEngine;
import com.soldalix.live.utils.ImageFileCompressEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.sd.lib.imggetter.ImageGetter;
import com.sd.lib.imggetter.impl.FImageGetter;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.List;

public class ComStreamImageSelectorImpl implements ComStreamImageSelector {
    /**
     * Opens the gallery with a one-image limit; GIF files are excluded from cropping by the
     * skip-crop setting.
     */
    @Override
    public void comSelectImage(Activity activity, FCommonCallback<String> callback) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())//相册
                .setImageEngine(GlideEngine.createGlideEngine())//加载引擎
                .setCompressEngine(new ImageFileCompressEngine())
                .setSkipCropMimeType("image/gif")//过滤裁剪的文件类型
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result list, or a cancel, calls no callback, so the
                        // caller only hears back on success.
                        if (result != null && result.size() > 0) {
                            LocalMedia item = result.get(0);

                            // 结果
                            String finalPath = "";
                            // The compressed path is used only when the item reports compression
                            // and that path is non-empty. For example, a compressed item with an
                            // empty compress path still falls back to the real path.
                            if (item.isCompressed()) {
                                finalPath = item.getCompressPath();
                            }
                            if (TextUtils.isEmpty(finalPath)) {
                                finalPath = item.getRealPath();
                            }

                            callback.onSuccess(finalPath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Same flow as comSelectImage, but without the skip-crop setting for GIFs.
     */
    @Override
    public void comSelectImageAlbum(Activity activity, FCommonCallback<String> callback) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())//相册
                .setImageEngine(GlideEngine.createGlideEngine())//加载引擎
                .setCompressEngine(new ImageFileCompressEngine())
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            LocalMedia item = result.get(0);

                            // 压缩结果
                            String finalPath = "";
                            if (item.isCompressed()) {
                                finalPath = item.getCompressPath();
                            }
                            if (TextUtils.isEmpty(finalPath)) {
                                finalPath = item.getRealPath();
                            }
                            callback.onSuccess(finalPath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Album selection through the image-getter library; errors are forwarded with the error enum's
     * ordinal as the numeric code.
     */
    private void startAlbum(Activity activity, final FCommonCallback<String> callback) {

        FImageGetter.album(activity)
                .onSuccess(new ImageGetter.SuccessCallback() {
                    @Override
                    public void onSuccess(String uri) {
                        callback.onSuccess(uri);
                    }
                })
                .onError(new ImageGetter.ErrorCallback() {
                    @Override
                    public void onError(ImageGetter.Error error, String message) {
                        callback.onError(error.ordinal(), message);
                    }
                })
                .start();
    }

    /**
     * Opens the camera for still images only; no selection limit or image engine is set, and the
     * first returned item is used.
     */
    @Override
    public void comSelectImageCamera(Activity activity, FCommonCallback<String> callback) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())//SelectMimeType.ofImage相机类型：仅拍照图片
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            LocalMedia item = result.get(0);

                            // 结果
                            String finalPath = "";
                            if (item.isCompressed()) {
                                finalPath = item.getCompressPath();
                            }
                            if (TextUtils.isEmpty(finalPath)) {
                                finalPath = item.getRealPath();
                            }
                            callback.onSuccess(finalPath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 检查相机及存储权限，缺少时发起请求，授权后打开相机
     *
     * @param anInt 请求码
     * @return 是否已拥有全部权限
     */
    public boolean requestCameraPermission(int anInt, final Activity context, final FCommonCallback<String> fCommonCallback) {
        // Below Android 6.0, permissions are granted at install time, so true is reported without
        // any request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {

            // From Android 13 on, the storage permissions are replaced by the granular media
            // permissions for audio, images and video; the camera permission is in both sets.
            String[] perms = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            } :
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};

            // ff stays true only if every permission in the set is already held; the loop stops at
            // the first missing one.
            boolean ff = true;
            for (String value : perms) {
                if (!EasyPermission.build().hasPermission(value)) {
                    // 有权限被拒绝 需要重新申请权限
                    ff = false;

                    break;
                }
            }

            // When every permission is held, opening the camera is left to the caller, which
            // startCamera does when true comes back.
            if (ff) {
                return true;
            }
            // The whole set is requested again, not just the missing permissions; the
            // auto-open-app-details flag comes from Constans.canShow10, which the dismiss handler
            // below sets to false.
            EasyPermission.build()
                    .mRequestCode(anInt)
                    .mPerms(perms)
                    .setAutoOpenAppDetails(Constans.canShow10)
                    .mAlertInfo(new PermissionAlertInfo("权限申请说明", "App需要获取存储、相机权限来选择照片"))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int i) {
                            super.onPermissionsAccess(i);

                            // On grant the camera is opened from here rather than by the caller,
                            // because the method has already returned false by then.
                            camera(context, fCommonCallback);
                        }

                        @Override
                        public void onPermissionsDismiss(int i, List<String> list) {
                            // After a dismissal, the shared Constans.canShow10 flag is cleared, so
                            // later requests from here no longer auto-open the app details page.
                            super.onPermissionsDismiss(i, list);

                            // 权限请求关闭
                            Constans.canShow10 = false;
                        }

                        @Override
                        public boolean onDismissAsk(int i, List<String> list) {


                            // 获得是否需要提醒用户，重新请求权限
                            return super.onDismissAsk(i, list);
                        }

                        @Override
                        public void openAppDetails() {

                            super.openAppDetails();
                        }
                    })
                    .requestPermission();
            // False means a request is in flight; any camera launch then comes from
            // onPermissionsAccess.
            return false;
        }
    }

    /**
     * Request code 1000 is passed to the permission request; the camera opens at once only when
     * requestCameraPermission reports that every permission is held.
     */
    private void startCamera(Activity activity, final FCommonCallback<String> callback) {

        if (requestCameraPermission(1000, activity, callback)) {
            camera(activity, callback);
        }

    }

    /**
     * Takes a photo through the image-getter library and forwards the resulting uri, or the
     * error's ordinal and message, to the callback.
     */
    private void camera(Activity activity, final FCommonCallback<String> callback) {

        FImageGetter.camera(activity)
                .onSuccess(new ImageGetter.SuccessCallback() {
                    @Override
                    public void onSuccess(String uri) {
                        callback.onSuccess(uri);
                    }
                })
                .onError(new ImageGetter.ErrorCallback() {
                    @Override
                    public void onError(ImageGetter.Error error, String message) {
                        callback.onError(error.ordinal(), message);
                    }
                })
                .start();
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c) {
        return null;
    }
}
