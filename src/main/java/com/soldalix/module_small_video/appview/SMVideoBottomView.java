/*
 * Bottom overlay of a video page that shows the author's avatar and nickname, the video title and
 * the audio name. Taps on the avatar or the nickname go to BottomViewCallback.onUserIconNickClick.
 * getCallback substitutes an empty callback when none has been set, so onClick can call it without
 * a null check.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_small_video.model.SMVideoAudioModel;
import com.sd.lib.utils.FViewBinder;
import com.sd.libcore.view.CircleImageView;

public class SMVideoBottomView extends BaseAppView {

    private CircleImageView mSmvIvUserIcon;
    private TextView mSmvTvUserNick;
    private TextView mSmvTvVideoTitle;
    private SMVScrollTextView mSmvTvAudioInfo;
    private BottomViewCallback mCallback;

    public SMVideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A null model hides the scrolling text with INVISIBLE, which keeps its space. Otherwise the
     * view is made visible and then set through setTextViewVisibleOrGone with the audio name.
     */
    public void setAudioInfo(SMVideoAudioModel model) {
        if (model == null) {
            mSmvTvAudioInfo.setVisibility(View.INVISIBLE);
            return;
        } else {
            mSmvTvAudioInfo.setVisibility(View.VISIBLE);
        }
        String audioName = model.getAudio_name();
        FViewBinder.setTextViewVisibleOrGone(mSmvTvAudioInfo, audioName);
    }

    public void setUserInfo(String icon, String nick) {
        // A null or empty icon URL hides the avatar with GONE instead of loading it; the nickname
        // is passed with an empty-string default.
        if (!TextUtils.isEmpty(icon)) {
            GlideUtil.load(icon).into(mSmvIvUserIcon);
            mSmvIvUserIcon.setVisibility(View.VISIBLE);
        } else {
            mSmvIvUserIcon.setVisibility(View.GONE);
        }

        FViewBinder.setTextView(mSmvTvUserNick, nick, "");
    }

    public void setVideoTitle(CharSequence videoTitle) {
        FViewBinder.setTextView(mSmvTvVideoTitle, videoTitle, "");
    }

    /**
     * Views are looked up before listeners are attached, since initListener uses the fields that
     * initView fills.
     */
    private void init() {
        setContentView(R.layout.smv_bottom_view);
        initView();
        initListener();
    }

    private void initView() {
        mSmvIvUserIcon = (CircleImageView) findViewById(R.id.smv_iv_user_icon);
        mSmvTvUserNick = (TextView) findViewById(R.id.smv_tv_user_nick);
        mSmvTvVideoTitle = (TextView) findViewById(R.id.smv_tv_video_title);
        mSmvTvAudioInfo = (SMVScrollTextView) findViewById(R.id.smv_tv_audio_info);
    }

    private void initListener() {
        mSmvIvUserIcon.setOnClickListener(this);
        mSmvTvUserNick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar and the nickname lead to the same callback.
        if (id == R.id.smv_iv_user_icon || id == R.id.smv_tv_user_nick) {
            getCallback().onUserIconNickClick();
        }
    }

    public void setCallback(BottomViewCallback callback) {
        mCallback = callback;
    }

    /**
     * Lazily creates and stores a no-op callback when none is set; a later setCallback replaces
     * it.
     */
    public BottomViewCallback getCallback() {
        if (mCallback == null) {
            mCallback = new BottomViewCallback() {
                @Override
                public void onUserIconNickClick() {
                }
            };
        }
        return mCallback;
    }

    public interface BottomViewCallback {
        /**
         * 头像昵称点击事件
         */
        void onUserIconNickClick();
    }
}
