/*
 * List of pending quit applications built on the shared apply list. Agree and reject each open a
 * confirm dialog, and only its confirm button sends requestDealApplyQuit, with true for agree and
 * false for reject.
 */
package com.soldalix.live.module.society.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.society.model.SocietyDetailListModel;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;

public class SocietyDetailsListApplyQuitView extends SocietyDetailsListApplyView
{
    public SocietyDetailsListApplyQuitView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getListType()
    {
        // 3 marks this as the quit-application list; the join variant returns 2.
        return 3;
    }

    @Override
    public void onClickReject(final SocietyDetailListModel model, View view)
    {
        final FDialogConfirmView dialog = new FDialogConfirmView(getActivity());
        dialog.setTextContent("是否拒绝该成员退出公会？");
        dialog.setTextConfirm("拒绝");
        dialog.setCallback(new DialogConfirmView.Callback()
        {
            @Override
            public void onClickConfirm(View clicked, DialogConfirmView dialog)
            {
                // The super call keeps the dialog's default confirm handling before the request
                // goes out.
                super.onClickConfirm(clicked, dialog);
                requestDealApplyQuit(model, false);
            }
        });
        dialog.getDialoger().show();
    }

    @Override
    public void onClickAgree(final SocietyDetailListModel model, View view)
    {
        // Same dialog as reject, with agree wording; dismissing it without confirming sends
        // nothing.
        final FDialogConfirmView dialog = new FDialogConfirmView(getActivity());
        dialog.setTextContent("是否同意该成员退出公会？");
        dialog.setTextConfirm("同意");
        dialog.setCallback(new DialogConfirmView.Callback()
        {
            @Override
            public void onClickConfirm(View clicked, DialogConfirmView dialog)
            {
                super.onClickConfirm(clicked, dialog);
                requestDealApplyQuit(model, true);
            }
        });
        dialog.getDialoger().show();
    }
}
