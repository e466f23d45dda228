/*
 * One tile in a share or action panel, made of an icon and a label. Each tile is tagged with a
 * ShareType so a click handler can tell which action it stands for. The image comes from a
 * resource id or is loaded by URL through Glide, and the text comes from a string resource or any
 * CharSequence.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.utils.FViewBinder;

public class SMVShareItemView extends BaseAppView {
    private ImageView mSmvIvShareIcon;
    private TextView mSmvTvShareText;

    /**
     * Stored for callers only; this view never reads it.
     */
    private ShareType mShareType;

    public SMVShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setContentView(R.layout.smv_item_share_view);
        initView();
    }

    private void initView() {
        mSmvIvShareIcon = (ImageView) findViewById(R.id.smv_iv_share_icon);
        mSmvTvShareText = (TextView) findViewById(R.id.smv_tv_share_text);
    }

    public void setShareType(ShareType shareType) {
        mShareType = shareType;
    }

    public ShareType getShareType() {
        return mShareType;
    }

    public void setImage(int resId) {
        FViewBinder.setImageViewVisibleOrGone(mSmvIvShareIcon, resId);
    }

    public void setImage(String img) {
        GlideUtil.load(img).into(mSmvIvShareIcon);
    }

    public void setText(int resId) {
        // Resolves the string resource and passes it on to the CharSequence overload.
        setText(getResources().getString(resId));
    }

    public void setText(CharSequence text) {
        FViewBinder.setTextView(mSmvTvShareText, text, "");
    }

    public void setTextColor(int color) {
        mSmvTvShareText.setTextColor(color);
    }

    /**
     * Three groups: social share targets, report and delete actions, and video operations.
     */
    public enum ShareType {
        WECHAT_FRIENDS, // 微信朋友圈
        WECHAT, // 微信好友
        MICRO_BLOG, // 微博
        QQ, // QQ
        QQ_ZONE, // QQ空间

        REPORT_USER, //举报用户
        REPORT_VIDEO, //举报该视频
        REPORT_DELETE, //删除视频

        OPERATION_DOWLOAD, // 下载
        OPERATION_UNLIKE, // 不喜欢
        OPERATION_FOLLOW, // 关注
    }
}
