/*
 * Base activity for the SDK screens. onCreate sets the layout from getLayoutId, locks the screen
 * orientation, and then calls initViews and initData in that order. The static startActivity
 * helper stores the caller's current orientation as an "orientation" extra, and applyOrientation
 * reads it back, so a chain of screens keeps the orientation the first one had. On destroy, every
 * subclass asks DialogUtil to dismiss its dialog.
 */
package com.nordetia.jubaosdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.nordetia.jubaosdk.util.DialogUtil;
import com.nordetia.jubaosdk.wap.WapActivity;

/**
 * 作为聚宝盆SDK的通用Activity，需要手动控制横竖屏
 */
public abstract class BaseActivity2 extends FragmentActivity {

    protected abstract void initViews();

    protected abstract void initData(Bundle savedInstanceState);

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        applyOrientation(); // 要先于initViews()被调用

        initViews();
        initData(savedInstanceState);

    }

    private void applyOrientation() {
        //WapActivity 不强制横竖屏；其余界面沿用启动时的横竖屏
        if (this instanceof WapActivity) {
            return;
        } else {
            // A missing extra defaults to portrait. Any value other than ORIENTATION_LANDSCAPE,
            // such as ORIENTATION_UNDEFINED (0), is also locked to portrait.
            final int orientation = getIntent().getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtil.dismissDialog();
    }

    /**
     * 静态方式启动聚宝盆SDK界面。
     *
     * @param activity      当前Activity
     * @param extras        聚宝盆SDK所需要的数据对象
     * @param targetActivity 需要打开的Activity
     */
    public static void startActivity(Activity activity, Bundle extras,
                                     Class targetActivity) {
        Intent intent = new Intent(activity, targetActivity);
        //将当前屏幕是横屏或竖屏，传入到下一个界面中去。这样在各个界面中，无需对Configuration进行判断，直接设置Orientation即可。
        intent.putExtra("orientation", activity.getResources().getConfiguration().orientation);
        // The caller's extras are added after the orientation, so a key named "orientation" in
        // that Bundle replaces the value stored just above.
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

}
