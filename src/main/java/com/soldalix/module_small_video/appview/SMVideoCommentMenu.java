/*
 * A cancelable popup menu that shows a delete-comment button for one comment. Callers hand it the
 * comment with setData and a listener with setOnClickListener. A button tap is forwarded to that
 * listener with the comment attached to the tapped view.
 */
package com.soldalix.module_small_video.appview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_small_video.model.SMVideoCommentModel;
import com.sd.lib.dialoger.impl.FDialoger;

public class SMVideoCommentMenu extends FDialoger implements View.OnClickListener {
    private View.OnClickListener mOnClickListener;
    private SMVideoCommentModel mData;

    public SMVideoCommentMenu(Activity target) {
        super(target);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        init(target);
    }

    public void setData(SMVideoCommentModel data) {
        mData = data;
    }

    private void init(Activity target) {
        View view = LayoutInflater.from(target).inflate(R.layout.smv_popup_comment_menu, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.smv_tv_delete_comment)).setOnClickListener(this);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            // The listener reads the comment back from the view's tag, so setData must run before
            // the menu is shown.
            v.setTag(mData);
            mOnClickListener.onClick(v);
        }
        // The menu closes on every tap, even when no listener was set.
        dismiss();
    }
}
