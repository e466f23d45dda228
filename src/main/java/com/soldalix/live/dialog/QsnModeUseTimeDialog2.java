/*
 * A blocking password prompt built on a plain Dialog, used either for the use-time limit or for
 * the banned night hours, depending on flag. The constructor stores flag before calling init,
 * because init reads it to pick the title and tips. The window spans the full width, and neither
 * back nor an outside touch closes it. Cancel exits the app; a matching 4-character password calls
 * the optional callback and dismisses, leaving any unlock work to that callback.
 */
package com.soldalix.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_common.app.App;
import com.sd.lib.utils.context.FPreferencesUtil;
import com.sd.lib.utils.context.FToast;

public class QsnModeUseTimeDialog2 extends Dialog implements View.OnClickListener {
    protected Button btnCancel;
    protected Button btnOk;
    protected QsnModeUseTimeDialog2.Callback callback;
    protected EditText tvContent;
    protected TextView tvTitle;
    protected TextView tvTips;
    protected int isOpen = 1;
    /**
     * 0 gives the over-time texts; any other value gives the banned-hours texts.
     */
    private int flag = 0;

    public QsnModeUseTimeDialog2(Context context, int flag) {
        super(context, R.style.CustomProgressDialog);
        this.flag = flag;
        init();
    }

    private void init() {
        this.setContentView(R.layout.dialog_qsn_mode_open_key);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口居中
        lp.gravity = Gravity.CENTER;
        // Full screen width, with the height fitted to the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.btnCancel = (Button) this.findViewById(R.id.btn_cancel);
        this.btnOk = (Button) this.findViewById(R.id.btn_confirm);
        this.btnOk.setText("确定");
        this.tvContent = (EditText) this.findViewById(R.id.tv_content);
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.tvTitle.setText(flag == 0 ? "未成年模式超时" : "禁止使用时段");
        this.tvTips = (TextView) this.findViewById(R.id.tv_tips);
        this.tvTips.setText(flag == 0 ? "已超过允许的使用时间，请输入家长密码以继续使用应用。取消将关闭应用。" : "未成年模式晚上22时-次日6时无法使用，可输入家长密码解除未成年模式使用,取消将关闭应用。");
        this.setOnClicks();
    }

    private void setOnClicks() {
        this.btnCancel.setOnClickListener(this);
        this.btnOk.setOnClickListener(this);
    }

    public void setCallback(QsnModeUseTimeDialog2.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel ends the whole app rather than just this dialog.
                App.getApplication().exitApp();
                break;
            case R.id.btn_confirm:
                String pass = tvContent.getText().toString();
                if (pass.length() != 4) {
                    FToast.show("请输入4位数字密码");
                    return;
                }
                // No stored key means the empty default never matches a 4-character input, so the
                // dialog stays.
                if (pass.equals(FPreferencesUtil.getString("qsn_mode_open_key",""))) {
                    // Without a callback, a correct password only closes the dialog.
                    if (null != callback) {
                        callback.onClickDismiss();
                    }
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
