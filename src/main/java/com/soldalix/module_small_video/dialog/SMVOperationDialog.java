/*
 * Shows a centered popup of video actions: download, not interested and report, each an
 * SMVShareItemView tagged with a ShareType. The constructor inflates the layout, configures the
 * three items and routes their clicks and the background's to onClick. setVideoInfo decides which
 * items are visible for the given video. Any click then closes the dialog, and clicks on an item
 * first report its ShareType through OperationCallback.
 */
package com.soldalix.module_small_video.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_small_video.appview.SMVShareItemView;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.dialogview.impl.BaseDialogView;
import com.sd.lib.utils.FViewUtil;

/**
 * 视频操作弹窗
 */
public class SMVOperationDialog extends BaseDialogView
{
    private View mViewBg;
    private SMVShareItemView mSmvItemDownload;
    private SMVShareItemView mSmvItemUnlike;
    private SMVShareItemView mSmvItemReport;

    /**
     * Video whose owner and report flag decide item visibility; null until setVideoInfo.
     */
    private SMVideoInfoModel mVideoInfo;
    private OperationCallback mCallback;

    public SMVOperationDialog(Context context)
    {
        super(context);
        setContentView(R.layout.smv_dialog_operation);
        initView();
    }

    private void initView()
    {
        mViewBg = findViewById(R.id.smv_view_bg);

        mSmvItemDownload = (SMVShareItemView) findViewById(R.id.smv_item_download);
        mSmvItemDownload.setImage(R.drawable.smv_ic_download);
        mSmvItemDownload.setText(R.string.smv_operation_item_download);
        mSmvItemDownload.setTextColor(Color.WHITE);
        // The share type stored on each item is what onClick later hands to the callback.
        mSmvItemDownload.setShareType(SMVShareItemView.ShareType.OPERATION_DOWLOAD);

        mSmvItemUnlike = (SMVShareItemView) findViewById(R.id.smv_item_unlike);
        mSmvItemUnlike.setImage(R.drawable.smv_ic_unlike);
        mSmvItemUnlike.setText(R.string.smv_operation_item_unlike);
        mSmvItemUnlike.setTextColor(Color.WHITE);
        mSmvItemUnlike.setShareType(SMVShareItemView.ShareType.OPERATION_UNLIKE);

        mSmvItemReport = (SMVShareItemView) findViewById(R.id.smv_item_report);
        mSmvItemReport.setImage(R.drawable.smv_report_video);
        mSmvItemReport.setText(R.string.smv_operation_item_report);
        mSmvItemReport.setTextColor(Color.WHITE);
        mSmvItemReport.setShareType(SMVShareItemView.ShareType.REPORT_VIDEO);

        initListener();
    }

    private void initListener()
    {
        // The background shares the listener, so tapping it closes the popup without calling the
        // callback.
        mViewBg.setOnClickListener(this);
        mSmvItemDownload.setOnClickListener(this);
        mSmvItemUnlike.setOnClickListener(this);
        mSmvItemReport.setOnClickListener(this);
    }

    public void setVideoInfo(SMVideoInfoModel videoInfo)
    {
        mVideoInfo = videoInfo;
        initShowItem();
    }

    /**
     * With no video info, visibility is left as laid out. The owner id is compared with equals, so
     * getInfo().getUser_id() must not be null.
     */
    private void initShowItem()
    {
        if (mVideoInfo == null)
            return;

        boolean isMy = mVideoInfo.getInfo().getUser_id().equals(UserModelDao.getUserId());
        boolean showReport = mVideoInfo.getIs_show_weibo_report() == 1;

        // Example: on the current user's own video both not interested and report are gone; on
        // another user's video with is_show_weibo_report 1 both show, and with 0 only not
        // interested shows. Download visibility is never changed here.
        FViewUtil.setVisibleOrGone(mSmvItemUnlike, !isMy);
        FViewUtil.setVisibleOrGone(mSmvItemReport, showReport && !isMy);
    }

    public void setCallback(OperationCallback callback)
    {
        mCallback = callback;
    }

    /**
     * Falls back to a stored no-op callback so onClick works before setCallback is called.
     */
    private OperationCallback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new OperationCallback()
            {
                @Override
                public void onOperationClick(SMVShareItemView.ShareType type)
                {

                }
            };
        }
        return mCallback;
    }

    @Override
    public void onClick(View v)
    {
        // Only the action items carry a share type; the background skips the callback but still
        // dismisses.
        if (v instanceof SMVShareItemView)
        {
            getCallback().onOperationClick(((SMVShareItemView) v).getShareType());
        }
        dismiss();
    }

    @Override
    protected void initDialog(Dialoger dialoger)
    {
        super.initDialog(dialoger);
        // Back press and a touch outside both close the dialog.
        dialoger.setCancelable(true);
        dialoger.setCanceledOnTouchOutside(true);
        dialoger.setGravity(Gravity.CENTER);
        dialoger.setPadding(0, 0, 0, 0);
    }

    public interface OperationCallback
    {
        void onOperationClick(SMVShareItemView.ShareType type);
    }
}
