// Stand-in for com.sd.lib.dialogview.impl.BaseDialogView: a FrameLayout that makes an FDialoger holding it on first use;
// a click listener for its subclasses' views.
package com.sd.lib.dialogview.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.dialogview.DialogView;

public class BaseDialogView extends FrameLayout implements DialogView, View.OnClickListener
{
    private Dialoger mDialoger;

    public BaseDialogView(Context context)
    {
        super(context);
    }

    public BaseDialogView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Activity getActivity()
    {
        Context context = getContext();
        while (context instanceof ContextWrapper)
        {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setContentView(int layoutId)
    {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    @Override
    public Dialoger getDialoger()
    {
        if (mDialoger == null)
        {
            final FDialoger dialoger = new FDialoger(getActivity());
            dialoger.setContentView(this);
            mDialoger = dialoger;
            initDialog(dialoger);
        }
        return mDialoger;
    }

    /**
     * Sets up the dialog made by getDialoger.
     */
    protected void initDialog(Dialoger dialoger)
    {
        dialoger.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void dismiss()
    {
        final Dialoger dialoger = getDialoger();
        if (dialoger != null)
            dialoger.dismiss();
    }
}
