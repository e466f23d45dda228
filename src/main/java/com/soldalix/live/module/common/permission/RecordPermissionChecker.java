/*
 * Fixes the permission list to recording audio only; subclasses still supply onGranted, so the
 * class stays abstract.
 */
package com.soldalix.live.module.common.permission;

import com.yanzhenjie.permission.runtime.Permission;

/**
 * 录音权限检查
 */
public abstract class RecordPermissionChecker extends PermissionChecker {
    @Override
    protected String[] getPermissions() {
        return new String[]{
                Permission.RECORD_AUDIO
        };
    }
}
