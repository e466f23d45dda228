/*
 * Shows the user's current head image from a URL passed in the launching intent and lets the user
 * replace it with one picture, chosen from the gallery or taken with the camera. Each button first
 * checks runtime permissions through EasyPermission. If they are already held, the picker opens at
 * once; otherwise a request is started and its granted callback opens the same picker. The chosen
 * file path is uploaded for the stored user id. The screen closes on success or shows the server
 * message on error.
 */
package com.soldalix.live.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.glide.RequestOptionsHeadImage;
import com.soldalix.live.module.common.stream.ComStreamUploadHeadImage;
import com.soldalix.live.module.common.utils.Constans;
import com.soldalix.live.module.common.utils.GlideEngine;
import com.soldalix.live.module.common.utils.ImageFileCompressEngine;
import com.soldalix.module_common.dao.UserModelDao;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.utils.FCommonCallback;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionHelper;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveUserPhotoActivity extends BaseActivity{

    /**
     * Intent extra key holding the image URL string; getStringExtra returns null when the extra is
     * absent, and that null is what gets loaded.
     */
    public static final String EXTRA_USER_IMG_URL = "extra_user_img_url";

    private ImageView iv_back;
    private ImageView iv_head_img;
    private TextView tv_photo_ablum;
    private TextView tv_tabe_photo;

    /**
     * Holds the URL from the intent; in this class it is only used for the first display in
     * onCreate.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_user_photo);

        iv_back = findViewById(R.id.iv_back);
        iv_head_img = findViewById(R.id.iv_head_img);
        tv_photo_ablum = findViewById(R.id.tv_photo_ablum);
        tv_tabe_photo = findViewById(R.id.tv_tabe_photo);

        // Passing this as the listener means BaseActivity is a View.OnClickListener; all three
        // clicks arrive in onClick and are told apart by view id.
        iv_back.setOnClickListener(this);
        tv_photo_ablum.setOnClickListener(this);
        tv_tabe_photo.setOnClickListener(this);
        this.url = getIntent().getStringExtra(EXTRA_USER_IMG_URL);
        // The head image is drawn with the options from RequestOptionsHeadImage; this is display
        // only and is not refreshed after an upload.
        Glide.with(FContext.get()).load(url).apply(new RequestOptionsHeadImage()).into(iv_head_img);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            clickIvBack();
        } else if (id == R.id.tv_photo_ablum) {
            clickTvPhotoAblum();
        } else if (id == R.id.tv_tabe_photo) {
            clickTvTakePhoto();
        }
    }
    private void clickIvBack() {
        finish();
    }

    private void clickTvPhotoAblum() {
        // A false return means a permission request is now pending, and selectPic will run from
        // its granted callback instead, so the gallery is opened once in either case.
        if (requestCameraAndWRPermission()) {
            //有权限可进行操作
            selectPic();
        }
    }
    private void clickTvTakePhoto() {
        if (requestCameraPermission()) {
            startCamera();
        }
    }

    /**
     * Returns true below API 23, where runtime permissions do not exist, and true when CAMERA is
     * already granted. Otherwise it starts an asynchronous request and returns false, and the
     * caller must not open the camera itself.
     */
    public boolean requestCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (EasyPermission.build().hasPermission(Manifest.permission.CAMERA)) {
            return true;
        } else {
            // Uses request code 100, the same code as the storage request. Results are told apart
            // only by which EasyPermissionResult instance the helper calls back.
            EasyPermission.build() //构建者模式
                    .mRequestCode(100) //请求码
                    .mPerms(Manifest.permission.CAMERA)
                    .setAutoOpenAppDetails(Constans.canShow3)
                    .mAlertInfo(
                            new PermissionAlertInfo("权限申请说明", "App需要获取相机权限来拍摄照片"))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            startCamera();
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> mPerm) {
                            super.onPermissionsDismiss(requestCode, mPerm);
                            // Shared static flag. After the camera request is dismissed once,
                            // later camera requests pass false to setAutoOpenAppDetails.
                            Constans.canShow3=false;
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> mPerm) {
                            return super.onDismissAsk(requestCode, mPerm);

                        }

                        @Override
                        public void openAppDetails() {
                            super.openAppDetails();
                        }
                    })
                    .requestPermission();
        }
        return false;
    }

    public boolean requestCameraAndWRPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        boolean flag = true;
        String[] mPerms ;
        // On API 33 and above, only READ_MEDIA_IMAGES is needed; older versions need both storage
        // permissions. For example, on API 30 with only read granted, the loop finds write missing
        // and requests both.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            mPerms = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }else{
            mPerms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // Stops at the first permission not held; the whole array is requested, including any
        // permissions already granted.
        for (String i : mPerms) {
            if (!EasyPermission.build().hasPermission(i)) {
                flag = false;
                break;
            }
        }
        if (flag) {
            return true;
        } else {
            EasyPermission.build() //构建者模式
                    .mRequestCode(100) //请求码
                    .mPerms(mPerms)
                    .setAutoOpenAppDetails(Constans.canShow2)//弹窗确定后，是否自动跳转设置页面
                    .mAlertInfo(
                            new PermissionAlertInfo("权限申请说明", "App需要获取存储权限来选择照片"))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            selectPic();
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> mPerm) {
                            super.onPermissionsDismiss(requestCode, mPerm);
                            // Same idea as canShow3 but separate, so dismissing storage does not
                            // change camera behaviour.
                            Constans.canShow2=false;
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> mPerm) {
                            return super.onDismissAsk(requestCode, mPerm);

                        }

                        @Override
                        public void openAppDetails() {
                            super.openAppDetails();
                        }
                    })
                    .requestPermission();
        }
        return false;
    }

    /**
     * Gallery picker limited to one image, with Glide drawing the thumbnails and the compress
     * engine run on the result; GIFs skip the crop step.
     */
    private void selectPic() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSkipCropMimeType("image/gif")
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result, such as a picker closed without a choice,
                        // uploads nothing.
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        LocalMedia localMedia = result.get(0);
                        // Prefers the compressed file and falls back to the real path. For
                        // example, if isCompressed is true but getCompressPath is empty, the real
                        // path is used.
                        String path = "";
                        if (localMedia.isCompressed()) {
                            path = localMedia.getCompressPath();
                        }
                        if (TextUtils.isEmpty(path)) {
                            path = localMedia.getRealPath();
                        }
                        uploadHeadImage(path);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Camera capture with the same compression and path handling as selectPic; no image engine is
     * set here.
     */
    private void startCamera() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Same guard as the gallery result: nothing is uploaded without a captured
                        // image.
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        LocalMedia localMedia = result.get(0);
                        String path = "";
                        if (localMedia.isCompressed()) {
                            path = localMedia.getCompressPath();
                        }
                        if (TextUtils.isEmpty(path)) {
                            path = localMedia.getRealPath();
                        }
                        uploadHeadImage(path);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Forwarding is required, because EasyPermission's onPermissionsAccess and
     * onPermissionsDismiss callbacks for both requests are driven from this result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The user id is read at upload time, not when the screen opens.
     */
    private void uploadHeadImage(final String filePath) {
        final String userId = UserModelDao.getUserId();
        // The activity is passed as the first argument of comUploadHeadImage; the callback methods
        // below define what happens when the upload reports back.
        ComStreamUploadHeadImage.DEFAULT.comUploadHeadImage(this, userId, filePath, new FCommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Only finish is called, so no new URL is handed back to the caller through
                // setResult.
                finish();
            }

            @Override
            public void onError(int responseCode, String responseMsg) {
                // The screen stays open after an error, so the user can pick or take another image
                // and retry.
                FToast.show(responseMsg);
            }
        });
    }
}
