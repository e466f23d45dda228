/*
 * Non-cancellable confirm dialog shown to an anchor who receives a PK invitation message. setData
 * stores the CustomMsgInvitePK so it can be retrieved later with getData, and writes the sender's
 * nickname into the prompt. The retreat and accept buttons report to the Callback before the
 * confirm view's default handling runs.
 */
package com.soldalix.module_live_pk.dialog;

import android.app.Activity;
import android.view.View;

import com.soldalix.module_live_pk.immsg.CustomMsgInvitePK;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;

/**
 * 接收PK请求
 */
public class ReceivePKDialog extends FDialoger
{
    private CustomMsgInvitePK mData;

    private FDialogConfirmView mConfirmView;
    private Callback mCallback;

    public ReceivePKDialog(Activity ownerActivity)
    {
        super(ownerActivity);
        // getConfirmView() builds the view lazily, so the same instance serves as the content here
        // and as the target of setData later.
        setContentView(getConfirmView());
        setCancelable(false);
    }

    public CustomMsgInvitePK getData()
    {
        return mData;
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void setData(CustomMsgInvitePK data)
    {
        mData = data;
        // Both data and its sender must be non-null; the nickname is put in front of the fixed
        // challenge text.
        String nickname = data.getSender().getNick_name();
        getConfirmView().setTextContent(nickname + "向您发起连麦对战!");
    }

    private FDialogConfirmView getConfirmView()
    {
        if (mConfirmView == null)
        {
            mConfirmView = new FDialogConfirmView(getOwnerActivity());
            mConfirmView.setCallback(new DialogConfirmView.Callback()
            {
                @Override
                public void onClickCancel(View v, DialogConfirmView view)
                {
                    // The callback is called first and then DialogConfirmView.Callback's own
                    // handling; mCallback must already be set.
                    mCallback.onClickCancel();
                    super.onClickCancel(v, view);
                }

                @Override
                public void onClickConfirm(View v, DialogConfirmView view)
                {
                    mCallback.onClickConfirm();
                    super.onClickConfirm(v, view);
                }
            });
            // The title, cancel and confirm texts are set only once, when the view is first
            // created.
            mConfirmView.setTextTitle("对战申请");
            mConfirmView.setTextCancel("撤退");
            mConfirmView.setTextConfirm("应战");
        }
        return mConfirmView;
    }

    public interface Callback
    {
        /**
         * 点击了撤退
         */
        void onClickCancel();

        /**
         * 点击应战
         */
        void onClickConfirm();

    }

}
