/*
 * Bottom sheet that offers to start a live stream or to record a short video. A tap on either
 * option stores the choice in mLastOperation, then checks camera, audio and media permissions. If
 * all are held, it acts at once. Otherwise it starts an EasyPermission request, and the grant
 * callback replays the stored choice. Going live picks a screen from the login state, the init
 * model's authentication switch and the user's authentication and agreement fields. Recording
 * first awaits a server verify request, which is cancelled on stop or before a new one. Diagnostic
 * messages go to crash reporting as caught exceptions.
 */
package com.soldalix.live.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.soldalix.live.R;
import com.soldalix.live.activity.LiveCreateRoomActivity;
import com.soldalix.live.activity.LiveCreaterAgreementActivity;
import com.soldalix.live.activity.LiveUserCenterAuthentActivity;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.utils.Constans;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.smv.record.activity.RecordVideoActivity;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.blur.view.FBlurLayout;
import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.statusbar.FStatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;

/**
 * 底部创建弹窗
 */

public class LiveCreateDialog extends FDialoger implements View.OnClickListener {
    private FBlurLayout mBlurLayout;
    private LinearLayout mLlCreateLive;
    private LinearLayout mLlCreateVideo;
    private ImageView mIvClose;
    /**
     * Holds the in-flight verify request so it can be cancelled; cleared after a successful check
     * or a cancel.
     */
    private RequestHandler mSmvVerifyRequestHandler;
    private EasyPermission easyPermission;

    /**
     * Kept across the asynchronous permission request so handlePermissionGranted knows which
     * action to resume; 0 matches neither constant.
     */
    private int mLastOperation = 0; // 0无操作 1开直播 / 正在直播 2拍摄视频
    private static final int OPERATION_LIVE = 1;
    private static final int OPERATION_VIDEO = 2;

    public LiveCreateDialog(Activity activity) {
        super(activity);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_create_live);

        initView();
        initListener();

        CommonInterface.requestMyUserInfo(null);
        FStatusBarUtils.setTransparent(getWindow(), false);
    }

    private void initView() {
        mBlurLayout = (FBlurLayout) findViewById(R.id.bl_blur);
        mBlurLayout.setBlurRadius(20);
        // Sets a 40% translucent white tint over the blurred background.
        mBlurLayout.setBlurColor(getColorWithAlpha(0.4f, Color.WHITE));
        mLlCreateLive = (LinearLayout) findViewById(R.id.ll_create_live);
        mLlCreateVideo = (LinearLayout) findViewById(R.id.ll_create_video);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
    }

    private int getColorWithAlpha(float alpha, int baseColor) {
        // Clamping keeps alpha in 0..255 before it moves into the top byte. For alpha 0.4,
        // (int)(0.4*255) is 102, which is 0x66, so with white the result is 0x66FFFFFF.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        // The low 24 bits of a are zero, so adding rgb has the same effect as OR-ing the bytes
        // together.
        return a + rgb;
    }

    private void initListener() {
        // The blur layout and the close icon fall to the default branch of onClick and dismiss the
        // sheet.
        mBlurLayout.setOnClickListener(this);
        mLlCreateLive.setOnClickListener(this);
        mLlCreateVideo.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_live:
                mLastOperation = OPERATION_LIVE;
                addLog("日志点击了ll_create_live");
                // True only when every permission is already held. Otherwise the request is in
                // flight, and the action resumes from onPermissionsAccess.
                if (requestCameraRecordPermission(1010)) {
                    addLog("可以开直播了");
                    onCreateLive();
                }else{
                    addLog("日志没同意权限不能操作");
                }
                break;
            case R.id.ll_create_video:
                mLastOperation = OPERATION_VIDEO;
                addLog("日志点击了ll_create_video");
                if (requestCameraRecordPermission(1010)) {
                    addLog("可以录制视频了");
                    onCreateVideo();
                }else{
                    addLog("日志没同意权限不能操作123");
                }
                break;
            default:
                dismiss();
                break;
        }
    }

    public boolean requestCameraRecordPermission(int requestCode) {
        // Before Android 6 there are no runtime permissions, since permissions are granted at
        // install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        String[] perms = new String[]{}; // 支持的权限数组
        // From Android 13 on, the storage permissions are replaced by the granular media
        // permissions, and BLUETOOTH is also checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //Android 13
            perms = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.BLUETOOTH
            };
        } else {
            // Android 6.0
            perms = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }
        boolean hasPermission = true;
        // Stops at the first permission that is not held. The request below still asks for the
        // whole array, not only the missing ones.
        for (String perm : perms) {
            addLog("日志" + perm + "安卓版本号：" + Build.VERSION.SDK_INT);
            if (!EasyPermission.build().hasPermission(perm)) {
                hasPermission = false;
                addLog("日志" + perm + "是否授权" + false + "安卓版本号：" + Build.VERSION.SDK_INT);
                break;
            }
            addLog("日志" + perm + "是否授权" + true + "安卓版本号：" + Build.VERSION.SDK_INT);
        }
        if (!hasPermission) {
            easyPermission = EasyPermission.build()
                    .mRequestCode(requestCode) // 请求码，方便在结果中区分
                    .mPerms(perms) // 请求的权限数组
                    .setAutoOpenAppDetails(true) // 拒绝并禁止询问后提示开启应用详细界面
                    .mAlertInfo(new PermissionAlertInfo("权限申请说明", "App需要获取存储、相机权限和录音权限来开启直播和拍摄视频"))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            // Runs the option the user tapped before the request started.
                            addLog("日志权限通过" + requestCode);
                            // 这里写处理权限通过后代码逻辑
                            handlePermissionGranted();
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            Constans.canShow1 = false;
                            addLog("日志权限拒绝" + Constans.canShow1);
                            // 这里写权限被拒绝后代码逻辑
                            showPermissionDeniedToast();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
                            // Called when the user has denied and chosen not to be asked again.
                            // With setAutoOpenAppDetails(true), the library may then send the user
                            // to the app settings screen.
                            Constans.canShow1 = false;
                            showPermissionDeniedToast();
                            addLog("日志权限被拒绝并禁止再次询问" + Constans.canShow1);
                            return super.onDismissAsk(requestCode, perms);
                        }

                        @Override
                        public void openAppDetails() {
                            super.openAppDetails();
                            addLog("日志openAppDetails" + Constans.canShow1);
                        }
                    })
            ;
            // The result arrives later through the callbacks above, so false tells onClick not to
            // proceed now.
            easyPermission.requestPermission();
            return false;
        }
        return true;
    }

    public void addLog(String msg) {
        // Each message is wrapped in a new Exception and reported through Bugly, so these logs
        // appear in crash reports rather than in logcat.
        CrashReport.postCatchedException(new Exception(msg));
    }

    private void handlePermissionGranted() {
        switch (mLastOperation) {
            case OPERATION_LIVE:
                onCreateLive(); // 直播 / 正在直播
                break;
            case OPERATION_VIDEO:
                onCreateVideo(); // 拍摄视频
                break;
        }
    }

    private void onCreateLive() {
        // When the user is not logged in, nothing happens here and the sheet stays open.
        if (AppRuntimeWorker.isLogin(getOwnerActivity())) {
            Intent intent;
            InitActModel initActModel = InitActModelDao.query();

            boolean isOpenAuthentication;
            // Authentication is required only when the init model exists and its switch is 1; a
            // missing model means it is not required.
            if (initActModel != null && initActModel.getIs_authentication() == 1) {
                isOpenAuthentication = true;
            } else {
                isOpenAuthentication = false;
            }
            UserModel query = UserModelDao.query();
            // The sheet closes before any follow-up dialog or activity is shown.
            dismiss();

            // A user value of 2 counts as authenticated. Any other value, while the switch is on,
            // shows a prompt whose confirm button opens the authentication screen.
            if (isOpenAuthentication && query.getIs_authentication() != 2) {
                //开启实名认证
                    //未提交或提交认证有问题
                    final FDialogConfirmView view = new FDialogConfirmView(getContext());
                    view.setTextContent(getContext().getString(R.string.live_account_authentication))
                            .setTextConfirm(getContext().getString(R.string.live_account_goto_authentication))
                            .setCallback(new DialogConfirmView.Callback() {
                                @Override
                                public void onClickConfirm(View v, DialogConfirmView dialog) {
                                    super.onClickConfirm(v, dialog);
                                    Intent intent = new Intent(LiveCreateDialog.this.getContext(), LiveUserCenterAuthentActivity.class);
                                    LiveCreateDialog.this.getContext().startActivity(intent);
                                }
                            });
                    Dialoger dialoger = view.getDialoger();
                    dialoger.setCancelable(true);
                    dialoger.setCanceledOnTouchOutside(true);
                    dialoger.show();

            } else {
                // An is_agree of 1 goes straight to room creation; any other value first opens the
                // content agreement screen.
                if (query.getIs_agree() == 1) {
                    //开启直播
                    intent = new Intent(getOwnerActivity(), LiveCreateRoomActivity.class);
                    getOwnerActivity().startActivity(intent);

                } else {
                    //跳转直播内容协议界面
                    intent = new Intent(getOwnerActivity(), LiveCreaterAgreementActivity.class);
                    getOwnerActivity().startActivity(intent);
                }
            }
        }
    }

    private void onCreateVideo() {
        // Cancels any earlier verify request so that only one callback can start the recorder.
        cancelRequest();
        mSmvVerifyRequestHandler = CommonInterface.requestSmvVerifyUser(new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                // Proceeds only when the response model reports ok. Otherwise the sheet stays open
                // and the handler stays set until onStop cancels it.
                if (getActModel().isOk()) {
                    mSmvVerifyRequestHandler = null;
                    getOwnerActivity().startActivity(new Intent(getOwnerActivity(), RecordVideoActivity.class));
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop keeps a late verify response from starting RecordVideoActivity after
        // the sheet is gone.
        cancelRequest();
    }

    private void cancelRequest() {
        if (mSmvVerifyRequestHandler != null) {
            mSmvVerifyRequestHandler.cancel();
            mSmvVerifyRequestHandler = null;
        }
    }

    private void showPermissionDeniedToast() {
    }

}
