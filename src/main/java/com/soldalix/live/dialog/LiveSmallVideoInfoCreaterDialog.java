/*
 * Menu for one linked user's small video window. It shows the user id and a close button that
 * reports the view and id to the optional listener, then dismisses.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;

/**
 * 主播点击连麦小窗时的菜单：关闭该用户的连麦
 */
public class LiveSmallVideoInfoCreaterDialog extends LiveBaseDialog implements View.OnClickListener
{
    private TextView tv_user_id;
    private View btn_close_video;

    /**
     * Kept so the close callback reports the same user id that the menu shows.
     */
    private final String mUserId;
    private ClickListener mClickListener;

    public LiveSmallVideoInfoCreaterDialog(Activity activity, String userId)
    {
        super(activity);
        mUserId = userId;
        setContentView(R.layout.dialog_live_small_video_info_creater);
        tv_user_id = findViewById(R.id.tv_user_id);
        btn_close_video = findViewById(R.id.btn_close_video);

        tv_user_id.setText("ID:" + userId);
        btn_close_video.setOnClickListener(this);
    }

    public void setClickListener(ClickListener clickListener)
    {
        mClickListener = clickListener;
    }

    @Override
    public void onClick(View v)
    {
        if (v == btn_close_video)
        {
            // With no listener set, the button still closes the dialog.
            if (mClickListener != null)
                mClickListener.onClickCloseVideo(v, mUserId);
            dismiss();
        }
    }

    public interface ClickListener
    {
        void onClickCloseVideo(View item, String userId);
    }
}
