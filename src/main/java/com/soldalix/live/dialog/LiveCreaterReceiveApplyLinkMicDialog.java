/*
 * Shows a viewer's link-mic request to the streamer, naming the sender, with accept and reject
 * buttons. Either button forwards the choice to the optional ClickListener and then closes the
 * dialog.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.custommsg.CustomMsgApplyLinkMic;
import com.sd.lib.dialogview.impl.BaseDialogView;

/**
 * 主播收到观众的连麦申请：接受或拒绝
 */
public class LiveCreaterReceiveApplyLinkMicDialog extends BaseDialogView implements View.OnClickListener
{
    private TextView tv_content;
    private View btn_accept;
    private View btn_reject;

    private ClickListener mClickListener;

    public LiveCreaterReceiveApplyLinkMicDialog(Activity activity, CustomMsgApplyLinkMic msg)
    {
        super(activity);
        setContentView(R.layout.dialog_live_creater_receive_apply_link_mic);
        tv_content = findViewById(R.id.tv_content);
        btn_accept = findViewById(R.id.btn_accept);
        btn_reject = findViewById(R.id.btn_reject);

        // The text is built from the message's sender, so the message passed in must carry a
        // sender.
        tv_content.setText(msg.getSender().getNick_name() + "申请与你连麦");
        btn_accept.setOnClickListener(this);
        btn_reject.setOnClickListener(this);
    }

    public void setClickListener(ClickListener clickListener)
    {
        mClickListener = clickListener;
    }

    @Override
    public void onClick(View v)
    {
        // The listener runs before dismiss; with no listener set, a tap still closes the dialog
        // without reporting anything.
        if (v == btn_accept)
        {
            if (mClickListener != null)
                mClickListener.onClickAccept();
            dismiss();
        } else if (v == btn_reject)
        {
            if (mClickListener != null)
                mClickListener.onClickReject();
            dismiss();
        }
    }

    public interface ClickListener
    {
        void onClickAccept();

        void onClickReject();
    }
}
