/*
 * Checks a fixed set of runtime permissions and reports the outcome to subclass hooks. A subclass
 * lists the permissions and handles onGranted. check() grants at once when all of them are already
 * held and otherwise asks through AndPermission. Denials the system will no longer prompt for open
 * a dialog leading to the app's settings page, and returning from there runs check() again. A
 * cancelled dialog or an ordinary denial ends in onDenied.
 */
package com.soldalix.live.module.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.soldalix.live.module.common.R;
import com.soldalix.live.module.log.PermissionLogger;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.eventact.observer.ActivityResultObserver;
import com.sd.lib.log.FLogger;
import com.sd.libcore.utils.FActivityStack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.checker.StandardChecker;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.Arrays;
import java.util.List;

/**
 * 权限检查，申请封装
 */
public abstract class PermissionChecker {
    /**
     * Holds the top activity at construction time, or null if there is none or it is finishing; a
     * null value makes check() return with no callback at all.
     */
    private final Activity mContext;
    private final String[] mPermissions;

    public PermissionChecker() {
        Activity activity = FActivityStack.getInstance().getLastActivity();
        if (activity == null || activity.isFinishing()) {
            activity = null;
        }
        mContext = activity;
        // getPermissions() runs inside this constructor, before subclass fields are initialised,
        // so implementations must not rely on those fields.
        mPermissions = this.getPermissions();

        // A null or empty permission list fails construction with a RuntimeException.
        if (mPermissions == null || mPermissions.length <= 0)
            throw new RuntimeException();
    }

    /**
     * 执行检查
     */
    public final void check() {
        final Activity context = getContext();
        if (context == null)
            return;

        FLogger.get(PermissionLogger.class).info("check permission " + TextUtils.join(",", mPermissions) + " " + this);

        // When every permission is already held, no request is made and onGranted receives the
        // full list.
        final boolean hasPermission = new StandardChecker().hasPermission(context, mPermissions);
        FLogger.get(PermissionLogger.class).info("hasPermission:" + hasPermission + " " + this);
        if (hasPermission) {
            onGrantedInternal(Arrays.asList(mPermissions));
        } else {
            checkInternal(context);
        }
    }

    /**
     * 返回上下文
     *
     * @return
     */
    public final Activity getContext() {
        return mContext;
    }

    private void checkInternal(Context context) {
        // Requests the permissions through AndPermission; its callbacks lead into the same granted
        // and denied paths as the direct check.
        AndPermission.with(context)
                .runtime()
                .permission(mPermissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        FLogger.get(PermissionLogger.class).info("onGranted " + PermissionChecker.this);
                        onGrantedInternal(permissions);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // alwaysDenied marks permissions the system will no longer prompt for,
                        // which only the settings page can change.
                        final boolean alwaysDenied = AndPermission.hasAlwaysDeniedPermission(getContext(), permissions);
                        FLogger.get(PermissionLogger.class).info("onDenied hasAlwaysDeniedPermission:" + alwaysDenied + " " + PermissionChecker.this);
                        onDeniedInternal(permissions, alwaysDenied);
                    }
                })
                .start();
    }

    private void onGrantedInternal(List<String> permissions) {
        onGranted(permissions);
    }

    private void onDeniedInternal(final List<String> permissions, boolean alwaysDenied) {
        if (alwaysDenied) {
            // Converts the denied permissions to readable names, shown one per line in the dialog.
            final List<String> permissionNames = Permission.transformText(getContext(), permissions);

            // The dialog is shown on whichever activity is on top now, which need not be mContext.
            final FDialogConfirmView dialogView = new FDialogConfirmView(FActivityStack.getInstance().getLastActivity());
            dialogView.setTextTitle(getContext().getString(R.string.com_permission_tips));
            dialogView.setTextContent(getContext().getString(R.string.com_permission_content) + "：\r\n" + TextUtils.join("\r\n", permissionNames));
            dialogView.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            dialogView.setTextConfirm(getContext().getString(R.string.com_permission_setting));
            dialogView.setCallback(new DialogConfirmView.Callback() {
                @Override
                public void onClickCancel(View v, DialogConfirmView dialogView) {
                    super.onClickCancel(v, dialogView);
                    FLogger.get(PermissionLogger.class).info("setting cancel " + PermissionChecker.this);
                    onDenied(permissions);
                }

                @Override
                public void onClickConfirm(View v, DialogConfirmView dialogView) {
                    super.onClickConfirm(v, dialogView);
                    FLogger.get(PermissionLogger.class).info("setting confirm " + PermissionChecker.this);
                    // The same code ties the settings launch to the observer that waits for its
                    // result.
                    final int requestCode = 1111;

                    // The observer is registered on mContext before the settings page starts, so
                    // the result is caught. It then unregisters itself and calls check() again, so
                    // the permissions are checked from scratch.
                    new ActivityResultObserver() {
                        @Override
                        public void onActivityResult(Activity activity, int request, int result, Intent data) {
                            if (request == requestCode) {
                                FLogger.get(PermissionLogger.class).info("setting onActivityResult " + PermissionChecker.this);
                                unregister();
                                check();
                            }
                        }
                    }.register(mContext);

                    final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens this app's details page in system settings.
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    mContext.startActivityForResult(intent, requestCode);
                }
            });
            dialogView.getDialoger().show();
        } else {
            // An ordinary denial goes straight to onDenied without the dialog.
            onDenied(permissions);
        }
    }

    /**
     * 返回需要检查的权限
     *
     * @return
     */
    protected abstract String[] getPermissions();

    /**
     * 授权成功
     *
     * @param permissions
     */
    protected abstract void onGranted(List<String> permissions);

    /**
     * 授权失败
     *
     * @param permissions
     */
    protected void onDenied(List<String> permissions) {
    }
}
