/*
 * Blocks use of the app once the allowed use time has run out, until the parent password is
 * entered. It reuses the password layout with a fixed title, tips and confirm label. Cancel exits
 * the whole application. Confirm compares a 4-character input with the stored "qsn_mode_open_key"
 * and, on a match, resets the use time on the owning LiveMainActivity, clears that activity's
 * showDialog flag and dismisses.
 */
package com.soldalix.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_common.app.App;
import com.soldalix.module_main.activity.LiveMainActivity;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.utils.context.FPreferencesUtil;
import com.sd.lib.utils.context.FToast;

public class QsnModeUseTimeDialog extends FDialoger implements View.OnClickListener {
    protected Button btnCancel;
    protected Button btnOk;
    protected QsnModeUseTimeDialog.Callback callback;
    protected EditText tvContent;
    protected TextView tvTitle;
    protected TextView tvTips;
    protected int isOpen = 1;
    /**
     * Kept so confirm can reset the activity's use time and flag; the dialog is also built on this
     * activity rather than on the Context argument.
     */
    protected LiveMainActivity mActivity;


    public QsnModeUseTimeDialog(Context context, LiveMainActivity act) {
        super(act);
        mActivity = act;
        init();
    }

    private void init() {
        // Neither back nor an outside touch can close it, so the time limit cannot be skipped.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_qsn_mode_open_key);
        this.setPadding(0, 0, 0, 0);

        this.btnCancel = (Button) this.findViewById(R.id.btn_cancel);
        this.btnOk = (Button) this.findViewById(R.id.btn_confirm);
        this.btnOk.setText("确定");
        this.tvContent = (EditText) this.findViewById(R.id.tv_content);
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.tvTitle.setText("未成年模式超时");
        this.tvTips = (TextView) this.findViewById(R.id.tv_tips);
        this.tvTips.setText("已超过允许的使用时间，请输入家长密码以继续使用应用。取消将关闭应用。");
        this.setOnClicks();
    }

    private void setOnClicks() {
        this.btnCancel.setOnClickListener(this);
        this.btnOk.setOnClickListener(this);
    }

    public void setCallback(QsnModeUseTimeDialog.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Leaving the prompt without the password ends the app instead of returning to it.
                App.getApplication().exitApp();
                break;
            case R.id.btn_confirm:
                String pass = tvContent.getText().toString();
                if (pass.length() != 4) {
                    FToast.show("请输入4位数字密码");
                    return;
                }
                // A wrong password leaves the dialog up, and with cancellation turned off the only
                // ways out are the right password or exiting.
                if (pass.equals(FPreferencesUtil.getString("qsn_mode_open_key",""))) {
                    mActivity.resetUseTime();
                    // Both steps run before dismiss, so the activity's state is updated by the
                    // time the dialog closes.
                    mActivity.showDialog = false;
                    dismiss();
                } else {
                    FToast.show("输入的密码错误");
                }
                break;
            default:
                dismiss();
                break;
        }
    }

    public interface Callback {
        void onClickDismiss();
    }
}
