/*
 * Activity that only hosts the time-limit dialog, built with the flag from the launching intent (0
 * when absent). When the dialog's dismiss callback fires, flag 1 also rewrites two preference keys
 * and posts a change event. Every flag then posts the timer-reset event and finishes the activity.
 * Back presses are ignored, and onDestroy dismisses the dialog so it is not left showing after the
 * activity.
 */
package com.soldalix.live.dialog;

import android.os.Bundle;

import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.utils.context.FPreferencesUtil;
import com.soldalix.live.event.QsnChangeEvent;
import com.soldalix.live.event.QsnEvent;
import com.soldalix.live.module.common.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 未成年模式的时间提示：extra "flag" 0 使用超时，1 禁止使用时段；输入家长密码后重置计时并关闭（禁止使用时段还解除未成年模式）
 */
public class ShowDialogActivity extends BaseActivity
{
    private QsnModeUseTimeDialog2 mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final int flag = getIntent().getIntExtra("flag", 0);
        mDialog = new QsnModeUseTimeDialog2(this, flag);
        mDialog.setCallback(new QsnModeUseTimeDialog2.Callback()
        {
            @Override
            public void onClickDismiss()
            {
                if (flag == 1)
                {
                    // 禁止使用时段：家长密码解除未成年模式
                    FPreferencesUtil.remove("qsn_mode_open_key");
                    FPreferencesUtil.putBoolean("qsn_mode_open", true);
                    FEventBus.getDefault().post(new QsnChangeEvent());
                }
                // The change event goes through FEventBus while the reset event goes through
                // greenrobot's default EventBus, so each subscriber must register on the matching
                // bus.
                EventBus.getDefault().post(new QsnEvent());
                finish();
            }
        });
        mDialog.show();
    }

    @Override
    public void onBackPressed()
    {
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mDialog != null)
            mDialog.dismiss();
    }
}
