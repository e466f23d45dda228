/*
 * Base fragment that builds its view through createView and runs initData only once the
 * phone-state and external-storage permissions have been requested. onAttach caches the context
 * and the host's orientation. onActivityCreated stores the saved state and asks PermissionUtil for
 * the permissions with request code 1000. If they are already held, initData runs at once;
 * otherwise it runs in onRequestPermissionsResult with the stored bundle.
 */
package com.nordetia.jubaosdk.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nordetia.jubaosdk.util.PermissionUtil;

public abstract class BaseFragment extends Fragment {

    /**
     * Permissions checked before data loading; request code 1000 links the request to its result
     * callback.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 子类实现此方法，用来创建Fragment的UI。
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * 子类实现此方法，用来加载数据。
     */
    protected abstract void initData(Bundle savedInstanceState);

    protected Context context;
    /**
     * Host orientation captured at attach time, one of the Configuration.ORIENTATION_ constants.
     */
    protected int orientation;
    /**
     * Kept so that the deferred initData call receives the same saved state as the immediate one.
     */
    private Bundle savedBundle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        orientation = getActivity().getResources().getConfiguration().orientation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedBundle = savedInstanceState;
        boolean hasPermissions = PermissionUtil.requestPermissionsIfNeeded(context, this,
                PERMISSIONS, 1000);
        if (hasPermissions) {
            initData(savedInstanceState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initData is called for this request code whatever grantResults contain.
        if (1000 == requestCode) {
            initData(savedBundle);
        }
    }

    /**
     * 关闭宿主Activity
     */
    protected void finishHost() {
        Activity activity = getActivity();
        // getActivity returns null once the fragment is detached, so finish is skipped then.
        if (activity != null) {
            activity.finish();
        }
    }
}
