/*
 * Drives the startup screen. It requests init data; on an ok result with a start ad list it opens
 * the ad page, otherwise it goes to the main or login page. A failed or not-ok result starts a
 * background retry and moves on anyway. The activity is held in a field that onDestroy clears, so
 * a response arriving after that navigates nowhere.
 */
package com.soldalix.module_init.business;

import android.app.Activity;
import android.content.Intent;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.login.activity.LoginActivity;
import com.soldalix.live.module.login.utils.ModuleLoginUtils;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_common.activity.MainActivity;
import com.soldalix.module_init.activity.AdImgActivity;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.module_init.utils.RetryInitHandler;
import com.sd.lib.utils.FCollectionUtil;

/**
 * 启动初始化：请求初始化，有启动广告时先显示广告，再进入主页或者登录页
 */
public class InitBusiness
{
    private Activity mActivity;

    public void init(Activity activity)
    {
        mActivity = activity;
        CommonInterface.requestInit(new AppRequestCallback<InitActModel>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    dealInitSuccess(getActModel());
                } else
                {
                    dealInitFailed();
                }
            }

            @Override
            public void onError(Exception e)
            {
                // Keeps the base error handling before treating the error as a failed init.
                super.onError(e);
                dealInitFailed();
            }
        });
    }

    private void dealInitSuccess(InitActModel model)
    {
        if (mActivity == null)
            return;

        // An empty ad list counts as no ads, so the ad page is skipped.
        if (FCollectionUtil.isEmpty(model.getStart_diagram()))
        {
            startMainOrLogin(mActivity);
        } else
        {
            mActivity.startActivity(new Intent(mActivity, AdImgActivity.class));
            // The startup page finishes itself here, just as startMainOrLogin does on the other
            // branch.
            mActivity.finish();
        }
    }

    /**
     * 初始化失败，后台重试，先进入下一页
     */
    private void dealInitFailed()
    {
        // The retry starts whether or not the activity is still present.
        RetryInitHandler.getInstance().start();
        if (mActivity != null)
            startMainOrLogin(mActivity);
    }

    /**
     * 已登录进入主页，否则进入登录页
     */
    public static void startMainOrLogin(Activity activity)
    {
        // A saved user counts as logged in; nothing else is checked here.
        if (UserModelDao.query() != null)
        {
            startMainActivity(activity);
        } else
        {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        // Finishes the caller on both branches; startMainActivity does not finish it on its own.
        activity.finish();
    }

    /**
     * 进入主页，关闭登录相关页面
     */
    public static void startMainActivity(Activity activity)
    {
        // Login pages are closed before the main page is started.
        ModuleLoginUtils.closeLoginPage();
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public void onDestroy()
    {
        mActivity = null;
    }
}
