/*
 * Bottom dialog shown while a PK connection is pending, showing the current user opposite the
 * invited anchor. The constructor fills the local side from UserModelDao.query(). setData fills
 * the other side and setTextTitle sets the heading, and both can be called after construction. The
 * dialog is not cancellable, so the close view is its own way out; that view reports to the
 * Callback before dismissing.
 */
package com.soldalix.module_live_pk.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.dialoger.impl.FDialoger;

/**
 * PK连接中
 */
public class PKConnectingDialog extends FDialoger implements View.OnClickListener
{
    private View view_close;
    private TextView tv_title;
    private ImageView iv_from_image;
    private ImageView iv_to_image;
    private TextView tv_from_name;
    private TextView tv_to_name;

    private Callback mCallback;

    public PKConnectingDialog(Activity ownerActivity)
    {
        super(ownerActivity);
        setContentView(R.layout.pk_dialog_connecting);
        setCancelable(false);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.BOTTOM);

        view_close = findViewById(R.id.view_close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_from_image = (ImageView) findViewById(R.id.iv_from_image);
        iv_to_image = (ImageView) findViewById(R.id.iv_to_image);
        tv_from_name = (TextView) findViewById(R.id.tv_from_name);
        tv_to_name = (TextView) findViewById(R.id.tv_to_name);

        view_close.setOnClickListener(this);

        // If the DAO returns null, the local avatar and name are left as the layout defines them.
        UserModel userModel = UserModelDao.query();
        if (userModel != null)
        {
            GlideUtil.loadHeadImage(userModel.getHead_image()).into(iv_from_image);
            tv_from_name.setText(userModel.getNick_name());
        }
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    /**
     * 设置标题
     */
    public void setTextTitle(String title)
    {
        tv_title.setText(title);
    }

    /**
     * 被邀请的用户信息
     *
     * @param userModel
     */
    public void setData(UserModel userModel)
    {
        // userModel must be non-null; its head image goes into iv_to_image through GlideUtil and
        // its nickname into tv_to_name.
        GlideUtil.loadHeadImage(userModel.getHead_image()).into(iv_to_image);
        tv_to_name.setText(userModel.getNick_name());
    }

    @Override
    public void onClick(View v)
    {
        if (v == view_close)
        {
            // The callback runs before dismiss and is called without a null check, so setCallback
            // must have been called first.
            mCallback.onClickClose();
            dismiss();
        }
    }


    public interface Callback
    {
        /**
         * 关闭按钮
         */
        void onClickClose();
    }

}
