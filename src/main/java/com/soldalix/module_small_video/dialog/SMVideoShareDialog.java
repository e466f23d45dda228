/*
 * Builds a small-video dialog of share, report and operation items and reports a tapped item to a
 * callback as its share type. Each item gets an icon, a label and a share type when it is looked
 * up. Which items appear is worked out in show() rather than in the constructor. Share items
 * follow whether each platform is enabled, and the report, delete and unlike items follow whether
 * a video was given and whether it belongs to the logged-in user. Taps are wired by looping over
 * the children of the share and report containers.
 */
package com.soldalix.module_small_video.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.soldalix.live.R;
import com.soldalix.module.umeng.share.common.UmengShareManager;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_small_video.appview.SMVShareItemView;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.utils.FViewUtil;

public class SMVideoShareDialog extends FDialoger implements View.OnClickListener
{
    /**
     * Null until setCallback is called; getCallback fills it with a no-op so onClick never needs a
     * null check.
     */
    private OnShareClickCallback mCallback;
    private SMVideoInfoModel mVideoInfo; //对应视频（或无，显示默认内容）
    private LinearLayout mSmvLlShare;
        private SMVShareItemView mSmvShareWechatFriend;
        private SMVShareItemView mSmvShareWechat;
        private SMVShareItemView mSmvShareMicroBlog;
        private SMVShareItemView mSmvShareQq;
        private SMVShareItemView mSmvShareQZone;
    private View mSmvDividerLine;
    private LinearLayout mSmvLlReport;
        private SMVShareItemView mSmvReportUser;
        private SMVShareItemView mSmvReportVideo;
        private SMVShareItemView mSmvReportDelete;
    private SMVShareItemView mSmvItemDownload;
    private SMVShareItemView mSmvItemUnlike;
    private SMVShareItemView mSmvItemFollow;

    /**
     * The layout must be set before initView looks items up. initView must run before
     * initListener, because initListener walks the containers that initView stores. The video may
     * be null; show() then hides the report items.
     */
    public SMVideoShareDialog(Activity activity, SMVideoInfoModel videoInfo) {
        super(activity);
        mVideoInfo = videoInfo;
        setContentView(R.layout.smv_dialog_share);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initView();
        initListener();
    }

    public void setCallback(OnShareClickCallback callback) {
        mCallback = callback;
    }

    /**
     * Lazily creates and keeps a callback that ignores clicks, so onClick always has a target; a
     * later setCallback replaces it.
     */
    public OnShareClickCallback getCallback() {
        if (mCallback == null) {
            mCallback = new OnShareClickCallback() {
                @Override
                public void onShareItemClick(SMVShareItemView.ShareType shareType) {
                }
            };
        }
        return mCallback;
    }

    /**
     * Finds each item and gives it an icon, a label and a share type. The type set here is exactly
     * what onClick passes to the callback, so swapping one changes what the caller receives.
     */
    private void initView()
    {
        mSmvLlShare = findViewById(R.id.ll_smv_share);
            mSmvShareWechatFriend = findViewById(R.id.smv_share_wechat_friend);
                mSmvShareWechatFriend.setImage(R.drawable.smv_share_wechat_friend);
                mSmvShareWechatFriend.setText(R.string.smv_share_wechat_friends);
                mSmvShareWechatFriend.setShareType(SMVShareItemView.ShareType.WECHAT_FRIENDS);
            mSmvShareWechat = findViewById(R.id.smv_share_wechat);
                mSmvShareWechat.setImage(R.drawable.smv_share_wechat);
                mSmvShareWechat.setText(R.string.smv_share_wechat);
                mSmvShareWechat.setShareType(SMVShareItemView.ShareType.WECHAT);
            mSmvShareMicroBlog = findViewById(R.id.smv_share_micro_blog);
                mSmvShareMicroBlog.setImage(R.drawable.smv_share_micro_blog);
                mSmvShareMicroBlog.setText(R.string.smv_share_micro_blog);
                mSmvShareMicroBlog.setShareType(SMVShareItemView.ShareType.MICRO_BLOG);
            mSmvShareQq = findViewById(R.id.smv_share_qq);
                mSmvShareQq.setImage(R.drawable.smv_share_qq);
                mSmvShareQq.setText(R.string.smv_share_qq);
                mSmvShareQq.setShareType(SMVShareItemView.ShareType.QQ);
            mSmvShareQZone = findViewById(R.id.smv_share_qq_zone);
                mSmvShareQZone.setImage(R.drawable.smv_share_qq_zone);
                mSmvShareQZone.setText(R.string.smv_share_qq_zone);
                mSmvShareQZone.setShareType(SMVShareItemView.ShareType.QQ_ZONE);
        mSmvDividerLine = findViewById(R.id.smv_divider_line);
        mSmvLlReport = findViewById(R.id.ll_smv_report);
            mSmvReportUser = findViewById(R.id.smv_report_user);
                mSmvReportUser.setImage(R.drawable.smv_report_user);
                mSmvReportUser.setText(R.string.smv_share_report_user);
                mSmvReportUser.setShareType(SMVShareItemView.ShareType.REPORT_USER);
            mSmvReportVideo = findViewById(R.id.smv_report_video);
                mSmvReportVideo.setImage(R.drawable.smv_report_video);
                mSmvReportVideo.setText(R.string.smv_share_report_video);
                mSmvReportVideo.setShareType(SMVShareItemView.ShareType.REPORT_VIDEO);
            mSmvReportDelete = findViewById(R.id.smv_report_delete);
                mSmvReportDelete.setImage(R.drawable.smv_report_delete);
                mSmvReportDelete.setText(R.string.smv_share_report_delete);
                mSmvReportDelete.setShareType(SMVShareItemView.ShareType.REPORT_DELETE);
        mSmvItemDownload = findViewById(R.id.smv_item_download);
                mSmvItemDownload.setImage(R.drawable.smv_ic_download);
                mSmvItemDownload.setText(R.string.smv_operation_item_download);
                mSmvItemDownload.setShareType(SMVShareItemView.ShareType.OPERATION_DOWLOAD);
        mSmvItemUnlike = findViewById(R.id.smv_item_unlike);
                mSmvItemUnlike.setImage(R.drawable.smv_ic_unlike);
                mSmvItemUnlike.setText(R.string.smv_operation_item_unlike);
                mSmvItemUnlike.setShareType(SMVShareItemView.ShareType.OPERATION_UNLIKE);
        mSmvItemFollow = findViewById(R.id.smv_item_follow);
                mSmvItemFollow.setImage(R.drawable.smv_play_follow);
                mSmvItemFollow.setText(R.string.smv_operation_item_follow);
                mSmvItemFollow.setShareType(SMVShareItemView.ShareType.OPERATION_FOLLOW);
    }

    /**
     * Every child of the two containers gets this dialog as its listener, including views that are
     * not items; onClick then drops those.
     */
    private void initListener() {
        for (int i = 0; i < mSmvLlShare.getChildCount(); i++) {
            mSmvLlShare.getChildAt(i).setOnClickListener(this);
        }
        for (int i = 0; i < mSmvLlReport.getChildCount(); i++) {
            mSmvLlReport.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * 设置默认显示，显示分享平台
     */
    private void initShowItem() {
        // One WeChat flag controls both WeChat entries, and one QQ flag controls both QQ and QQ
        // Zone.
        boolean wxEnable = UmengShareManager.isWechatEnable();
        FViewUtil.setVisibleOrGone(mSmvShareWechatFriend, wxEnable);
        FViewUtil.setVisibleOrGone(mSmvShareWechat, wxEnable);

        boolean qqEnable = UmengShareManager.isQQEnable();
        FViewUtil.setVisibleOrGone(mSmvShareQq, qqEnable);
        FViewUtil.setVisibleOrGone(mSmvShareQZone, qqEnable);

        boolean sinaEnable = UmengShareManager.isSinaEnable();
        FViewUtil.setVisibleOrGone(mSmvShareMicroBlog, sinaEnable);

        // With no video there is nothing to report or delete, so those items and the divider are
        // hidden and the method returns early. The unlike item keeps its visibility from the
        // layout or from an earlier show.
        if(mVideoInfo == null) {
            FViewUtil.setVisibleOrGone(mSmvReportUser, false);
            FViewUtil.setVisibleOrGone(mSmvReportVideo, false);
            FViewUtil.setVisibleOrGone(mSmvReportDelete, false);
            FViewUtil.setVisibleOrGone(mSmvDividerLine, false);
            return;
        }

        // Compares the video owner's id with the logged-in user's id; getInfo() and its user id
        // must be non-null here.
        boolean isMine = mVideoInfo.getInfo().getUser_id().equals(UserModelDao.getUserId());

        // The server flags count only when exactly 1. Report user and report video need a video
        // that is not mine, while delete needs one that is mine. For example, is_show_deal_weibo 1
        // on another user's video still hides delete.
        boolean showReportUser = mVideoInfo.getIs_show_user_report() == 1 && !isMine;
        FViewUtil.setVisibleOrGone(mSmvReportUser, showReportUser);

        boolean showReportVideo =mVideoInfo.getIs_show_weibo_report() == 1 && !isMine;
        FViewUtil.setVisibleOrGone(mSmvReportVideo, showReportVideo);

        boolean showReportDelete =mVideoInfo.getIs_show_deal_weibo() == 1 && isMine;
        FViewUtil.setVisibleOrGone(mSmvReportDelete, showReportDelete);

        // Unliking is offered only for other users' videos.
        boolean showUnLike = !isMine;
        FViewUtil.setVisibleOrGone(mSmvItemUnlike, showUnLike);

        // 有举报条目显示时才显示分割线
        boolean showDivider = isShowReportItem();
        FViewUtil.setVisibleOrGone(mSmvDividerLine, showDivider);
    }

    /** 判断举报条目是否显示 */
    private boolean isShowReportItem() {
        // Reads the views' current visibility, so it must run after the report items above are
        // set. An empty container, or one whose children are all hidden, gives false.
        boolean isShow = false;
        for(int i = 0; i < mSmvLlReport.getChildCount(); i++) {
            if(mSmvLlReport.getChildAt(i).getVisibility() == View.VISIBLE) {
                isShow = true;
                break;
            }
        }
        return isShow;
    }

    /**
     * Visibility is recomputed on every show, so changes in enabled platforms or in the logged-in
     * user between shows are picked up.
     */
    @Override
    public void show() {
        initShowItem();
        super.show();
    }

    //-----------------------------------------------------------------------------
    @Override
    public void onClick(View v)
    {
        // Only item views carry a share type; any other child of the containers is ignored.
        if(!(v instanceof SMVShareItemView)) {
            return;
        }

        SMVShareItemView item = (SMVShareItemView) v;
        getCallback().onShareItemClick(item.getShareType());
    }

    /**
     * 分享平台点击回调
     */
    public interface OnShareClickCallback {
        void onShareItemClick(SMVShareItemView.ShareType shareType);
    }
}
