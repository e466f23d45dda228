/*
 * Presents the video comments as a bottom dialog wrapped around an SMVideoCommentView and handles
 * that view's close and product clicks. setData passes the video to the view, and show clears the
 * view's comment target before displaying. A product click closes the dialog and opens the product
 * URL in LiveWebViewActivity.
 */
package com.soldalix.module_small_video.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.WindowManager;

import com.soldalix.live.activity.LiveWebViewActivity;
import com.soldalix.module_small_video.appview.SMVideoCommentView;
import com.soldalix.module_small_video.model.SMVideoCommodityModel;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.dialoger.impl.FDialoger;

public class SMVideoCommentDialog extends FDialoger implements SMVideoCommentView.OnClickCallback
{
    private SMVideoInfoModel mVideoInfo;
    private SMVideoCommentView mContentView;

    public SMVideoCommentDialog(Activity activity)
    {
        super(activity);
        // Sets the host activity's window, not just the dialog, to resize when the soft keyboard
        // opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setGravity(Gravity.BOTTOM);
        setPadding(0, 0, 0, 0);

        init();
    }

    private void init()
    {
        mContentView = new SMVideoCommentView(getContext(), null);
        mContentView.setCallback(this);
        setContentView(mContentView);
    }

    public void setData(SMVideoInfoModel infoModel)
    {
        mVideoInfo = infoModel;
        mContentView.setVideoData(mVideoInfo);
    }

    @Override
    public void show()
    {
        // Runs before super.show so the view drops its previous comment target each time the
        // dialog opens.
        mContentView.clearCommentTarget();
        super.show();
    }

    @Override
    public void onCloseClick()
    {
        dismiss();
    }

    @Override
    public void onCommodityClick()
    {
        // The dialog closes even when there is no product to open.
        dismiss();

        if (mVideoInfo == null || mVideoInfo.getInfo().getVideo_commodity() == null)
            return;

        SMVideoCommodityModel commodify = mVideoInfo.getInfo().getVideo_commodity();
        Intent intent = new Intent(getContext(), LiveWebViewActivity.class);
        // The product URL goes in the extra_url extra of the web view activity.
        intent.putExtra("extra_url", commodify.getCommodity_url());
        getContext().startActivity(intent);
    }
}
