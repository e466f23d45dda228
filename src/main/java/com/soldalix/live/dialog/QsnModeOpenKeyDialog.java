/*
 * Collects a 4-character parent password and either stores it or checks it against the stored one.
 * The constructor inflates the layout and finds the views, so setContent can be called right after
 * construction to set the mode, texts and confirm label. In create mode, confirm saves the
 * password and sets the "qsn_mode_open" preference to false; in any other mode, a matching
 * password removes the stored key and sets that preference to true. Both successful paths post a
 * QsnChangeEvent, notify the optional callback and dismiss, while a wrong length or wrong password
 * only shows a toast.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.event.QsnChangeEvent;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.utils.context.FPreferencesUtil;
import com.sd.lib.utils.context.FToast;

public class QsnModeOpenKeyDialog extends FDialoger implements View.OnClickListener {
    protected Button btnCancel;
    protected Button btnOk;
    protected QsnModeOpenKeyDialog.Callback callback;
    protected EditText tvContent;
    protected TextView tvTitle;
    protected TextView tvTips;
    /**
     * 1 selects create mode, so a dialog never given setContent also stores rather than verifies.
     */
    protected int isOpen = 1;

    public QsnModeOpenKeyDialog(Activity activity) {
        super(activity);
        init();
    }

    public void setContent(int type, String title, String tips) {
        this.isOpen = type;
        this.tvTitle.setText(title);
        this.tvTips.setText(tips);
        if (type == 1) {
            this.btnOk.setText("开启");
        } else {
            this.btnOk.setText("关闭");
        }
    }

    private void init() {
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.dialog_qsn_mode_open_key);
        this.setPadding(0, 0, 0, 0);

        this.btnCancel = (Button) this.findViewById(R.id.btn_cancel);
        this.btnOk = (Button) this.findViewById(R.id.btn_confirm);
        this.tvContent = (EditText) this.findViewById(R.id.tv_content);
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.tvTips = (TextView) this.findViewById(R.id.tv_tips);
        this.setOnClicks();
    }

    private void setOnClicks() {
        this.btnCancel.setOnClickListener(this);
        this.btnOk.setOnClickListener(this);
    }

    public void setCallback(QsnModeOpenKeyDialog.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String pass = tvContent.getText().toString();
                // Only the length is checked here, so any 4-character input gets through to the
                // next step.
                if (pass.length() != 4) {
                    FToast.show("请输入4位数字密码");
                    return;
                }
                if (isOpen == 1) {
                    FPreferencesUtil.putString("qsn_mode_open_key", pass);
                    FPreferencesUtil.putBoolean("qsn_mode_open", false);
                    FEventBus.getDefault().post(new QsnChangeEvent());
                    if (null != callback) {
                        callback.onClickDismiss();
                    }
                    FToast.show("开启未成年模式成功");
                    dismiss();
                } else {
                    // If no key was saved, the empty default can't equal a 4-character input, so
                    // verification fails.
                    if (pass.equals(FPreferencesUtil.getString("qsn_mode_open_key",""))) {
                        FPreferencesUtil.remove("qsn_mode_open_key");
                        FPreferencesUtil.putBoolean("qsn_mode_open", true);
                        FEventBus.getDefault().post(new QsnChangeEvent());
                        if (null != callback) {
                            callback.onClickDismiss();
                        }
                        FToast.show("关闭未成年模式成功");
                        dismiss();
                    } else {
                        FToast.show("输入的密码错误");
                    }
                }
                break;
            default:
                // Cancel closes without touching preferences.
                dismiss();
                break;
        }
    }

    /**
     * Called after a password is stored or verified, just before the dialog dismisses.
     */
    public interface Callback {
        void onClickDismiss();
    }
}
