/*
 * Side bar of the small video screen. It inflates smv_view_side_bar, binds the avatar, live badge,
 * follow button, like, comment, share, pay and red packet controls and the audio view, and starts
 * all three counts at 0. Clicks on those controls go to a SideBarCallback, but only after
 * setCanClick(true); until then onClick returns early. The like state lives in the like
 * ImageView's selected flag: a click flips it and the select listener swaps in the animated
 * drawable, while setHasDigg sets the state from data with the listener detached. Comment and
 * share counts of 10000 or more are shown in units of 10000 with a "w" suffix.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.utils.FMathUtil;
import com.sd.lib.utils.FNumberUtil;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.viewlistener.ext.booleans.FViewSelectListener;
import com.sd.libcore.view.CircleImageView;

/**
 * 主播侧边栏
 */
public class SMVideoSideBarView extends BaseAppView
{
    private CircleImageView mSmvIvUserIcon;
    private ImageView mSmvIvLiveState;
    private ImageView mSmvTvFocus;

    private LinearLayout mSmvLlLike;
    private ImageView mSmvIvLike;
    private TextView mSmvTvLike;

    private LinearLayout mSmvLlComment;
    private TextView mSmvTvComment;

    private LinearLayout mSmvLlShare;
    private TextView mSmvTvShare;

    private SMVSideBarAudioView mAudioView;

    private LinearLayout mStarPayBtn;

    private LinearLayout llRed;
    /**
     * Gate for onClick. It is false by default, so every click is ignored until the host calls
     * setCanClick(true).
     */
    private boolean canClick;

    public SMVideoSideBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setContentView(R.layout.smv_view_side_bar);
        initView();
        initListener();
    }

    private void initView()
    {
        mSmvIvUserIcon = (CircleImageView) findViewById(R.id.smv_iv_user_icon);
        mSmvIvLiveState = (ImageView) findViewById(R.id.smv_iv_live_state);
        mSmvTvFocus = (ImageView) findViewById(R.id.smv_tv_focus);

        mSmvLlLike = (LinearLayout) findViewById(R.id.smv_ll_like);
        mSmvIvLike = (ImageView) findViewById(R.id.smv_iv_like);
        mSmvTvLike = (TextView) findViewById(R.id.smv_tv_like);

        mSmvLlComment = (LinearLayout) findViewById(R.id.smv_ll_comment);
        mSmvTvComment = (TextView) findViewById(R.id.smv_tv_comment);

        mSmvLlShare = (LinearLayout) findViewById(R.id.smv_ll_share);
        mSmvTvShare = (TextView) findViewById(R.id.smv_tv_share);

        mAudioView = (SMVSideBarAudioView) findViewById(R.id.smv_audio_view);

        mStarPayBtn = (LinearLayout) findViewById(R.id.smv_ll_star_pay);

        llRed = (LinearLayout) findViewById(R.id.llRed);

        // Initial values, so the three count views show 0 before any data is bound.
        setLikeCount(0);

        setCommentCount(0);

        setShareCount(0);
    }

    private void initListener()
    {
        mSmvIvUserIcon.setOnClickListener(this);
        mSmvTvFocus.setOnClickListener(this);
        mSmvLlLike.setOnClickListener(this);
        mSmvLlComment.setOnClickListener(this);
        mSmvLlShare.setOnClickListener(this);
        mStarPayBtn.setOnClickListener(this);
        llRed.setOnClickListener(this);

        // Attached only after initView, because the listener is bound to mSmvIvLike.
        setLikeSelectListener();
    }

    /**
     * Reacts to changes of the like icon's selected state. Turning it on shows the click animation
     * drawable and starts it; turning it off restores the plain icon. It only sees changes while
     * attached to mSmvIvLike, and setHasDigg relies on that.
     */
    private FViewSelectListener<ImageView> mLikeSelectListener = new FViewSelectListener<ImageView>()
    {
        @Override
        protected void onPropertyValueChanged(ImageView view, Boolean oldValue, Boolean newValue)
        {
            if (newValue)
            {
                mSmvIvLike.setImageResource(R.drawable.smv_anim_like_btn_click);
                FViewUtil.startAnimationDrawable(mSmvIvLike.getDrawable());
            } else
            {
                mSmvIvLike.setImageResource(R.drawable.smv_like);
            }
        }
    };

    private void setLikeSelectListener()
    {
        mLikeSelectListener.setView(mSmvIvLike);
        mLikeSelectListener.update();
    }

    @Override
    public void onClick(View v)
    {
        if (!canClick)
        {
            return;
        }

        // Never null, because getCallback supplies a do-nothing callback when none has been set.
        SideBarCallback callback = getCallback();

        switch (v.getId())
        {
            case R.id.smv_iv_user_icon:
                callback.onUserIconClick();
                break;

            case R.id.smv_ll_play_watch:
                callback.onPlayWatchClick();
                break;

            case R.id.smv_tv_focus:
                callback.onFocusBtnClick();
                break;

            case R.id.smv_ll_like:
                // The flag is flipped first and then reported, so the callback gets the new state.
                // For example, an unselected icon leads to onLikeBtnClick(true), and the select
                // listener plays the animation.
                mSmvIvLike.setSelected(!mSmvIvLike.isSelected());
                callback.onLikeBtnClick(mSmvIvLike.isSelected());
                break;

            case R.id.smv_ll_comment:
                callback.onCommentBtnClick();
                break;

            case R.id.smv_ll_share:
                callback.onShareBtnClick();
                break;

            case R.id.smv_ll_star_pay:
                callback.onPayBtnClick();
                break;

            case R.id.llRed:
                callback.onRedClick();
                break;
        }
    }

    public void setCanClick(boolean canClick)
    {
        this.canClick = canClick;
    }

    /**
     * Passing null is allowed; getCallback then replaces it with a no-op instance on the next
     * click.
     */
    public void setCallback(SideBarCallback mCallback)
    {
        this.mCallback = mCallback;
    }

    /**
     * Creates a callback with empty methods on first use and keeps it in mCallback, so callers can
     * invoke it without null checks.
     */
    public SideBarCallback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new SideBarCallback()
            {
                @Override
                public void onPlayWatchClick()
                {

                }

                @Override
                public void onUserIconClick()
                {

                }

                @Override
                public void onPayBtnClick()
                {

                }

                @Override
                public void onLikeBtnClick(boolean isSelected)
                {

                }

                @Override
                public void onFocusBtnClick()
                {

                }

                @Override
                public void onCommentBtnClick()
                {

                }

                @Override
                public void onShareBtnClick()
                {

                }

                @Override
                /**
                 * 发红包
                 */
                public void onRedClick()
                {
                }
            };
        }

        return mCallback;
    }

    /**
     * Host listener, set through setCallback or filled in by getCallback.
     */
    private SideBarCallback mCallback;

    /**
     * One method per side bar control. onLikeBtnClick carries the like state after the toggle.
     */
    public interface SideBarCallback
    {
        void onPlayWatchClick();

        void onUserIconClick();

        void onPayBtnClick();

        void onLikeBtnClick(boolean isSelected);

        void onFocusBtnClick();

        void onCommentBtnClick();

        void onShareBtnClick();

        void onRedClick();
    }

    /**
     * 设置头像
     *
     * @param iconUrl
     */
    public void setUserIcon(String iconUrl)
    {
        GlideUtil.load(iconUrl).into(mSmvIvUserIcon);
    }

    /**
     * 隐藏/显示关注布局
     *
     * @param has_focused
     */
    public void setHasFocused(boolean has_focused)
    {
        // true makes the follow button visible; false makes it invisible while it keeps its space
        // in the layout.
        FViewUtil.setVisibleOrInvisible(mSmvTvFocus, has_focused);
    }

    /**
     * 设置直播状态
     *
     * @param liveState
     */
    public void setLiveState(boolean liveState)
    {
        FViewUtil.setVisibleOrInvisible(mSmvIvLiveState, liveState);
    }

    /**
     * 设置点赞状态
     *
     * @param has_digg
     */
    public void setHasDigg(boolean has_digg)
    {
        // The like listener is detached while state from data is applied, so the change does not
        // play the click animation. The static icon is set directly here, and the listener is
        // reattached at the end.
        mLikeSelectListener.setView(null);
        mSmvIvLike.setSelected(has_digg);

        if (has_digg)
        {
            mSmvIvLike.setImageResource(R.drawable.smv_like_selected);
        } else
        {
            mSmvIvLike.setImageResource(R.drawable.smv_like);
        }

        mLikeSelectListener.setView(mSmvIvLike);
    }

    public void setLikeCount(int like_count)
    {
        // Converts the number to text and goes through the String overload.
        setLikeCount(String.valueOf(like_count));
    }

    public void setLikeCount(String like_count)
    {
        long count = FNumberUtil.getLong(like_count);
        if (count >= 10000)
        {
            FMathUtil.divide(count, 10000.0, 1);
        }

        FViewBinder.setTextView(mSmvTvLike, like_count, "0");
    }

    public void setCommentCount(int comment_count)
    {
        setCommentCount(String.valueOf(comment_count));
    }

    public void setCommentCount(String comment_count)
    {
        // Builds the display text. Counts below 10000 are shown as parsed; larger ones are shown
        // in units of 10000 with one decimal and a "w" suffix. For example, 15000 gives 1.5 and
        // the text "1.5w", while 9999 stays "9999".
        StringBuilder sb = new StringBuilder();

        long count = FNumberUtil.getLong(comment_count);
        if (count >= 10000)
        {
            double tmp = FMathUtil.divide(count, 10000.0, 1);
            sb.append(tmp).append("w");
        } else
        {
            sb.append(count);
        }

        FViewBinder.setTextView(mSmvTvComment, sb, "0");
    }

    public void setShareCount(int share_count)
    {
        setShareCount(String.valueOf(share_count));
    }

    public void setShareCount(String share_count)
    {
        // Same formatting as setCommentCount, so for example 23000 becomes "2.3w".
        StringBuilder sb = new StringBuilder();

        long count = FNumberUtil.getLong(share_count);
        if (count >= 10000)
        {
            double tmp = FMathUtil.divide(count, 10000.0, 1);
            sb.append(tmp).append("w");
        } else
        {
            sb.append(count);
        }

        FViewBinder.setTextView(mSmvTvShare, sb, "0");
    }

    /**
     * 切换音频动画
     *
     * @param animationPlay
     */
    public void toggleAudioAnimation(boolean animationPlay)
    {
        // true starts the audio view animation; false stops it.
        if (animationPlay)
        {
            mAudioView.startAnimation();
        } else
        {
            mAudioView.stopAnimation();
        }
    }
}
