/*
 * Shows one gift as an SVGA animation. SVGAParser decodes the file from the config URL, the result
 * is wrapped in an SVGADrawable, and sizing through applyScaleType waits until the view has a
 * layout size. The state goes from Idle to Preparing and then to PrepareSuccess or PrepareFailed;
 * startPlay then starts the animation after the configured delay. The image view loops with no
 * practical limit. Playback ends in Complete when onRepeat has counted play_count loops or, when
 * no count is set, after duration. The animation size comes from the decoded video, or from the
 * config's animation_width and animation_height when the video reports none.
 */
package com.soldalix.module_live.appview.gift.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_live.animator.AnimatorView.State;
import com.soldalix.module_live.model.GifConfigModel;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.utils.SVGARect;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.extend.FDelayTask;

import java.net.MalformedURLException;
import java.net.URL;

public class RoomGiftViewPlaySvga extends RoomGiftViewGifConfig {
    //SVGA解析器
    private final SVGAParser mSVGAParser;
    private LinearLayout ll_all;
    //头像+昵称
    private TextView tv_nickname;
    //中间svga动画图片
    private SVGAImageView iv_image;
    /**
     * Set together with mSVGADrawable when decoding completes; prepareInternal needs both.
     */
    private SVGAVideoEntity mSVGAVideoEntity;
    private SVGADrawable mSVGADrawable;
    //是否是循环次数
    private boolean mIsPlayCount = false;
    //当前循环已经完成的次数
    private int mPlayCount = 0;
    /**
     * Runs delay_time after startPlay and starts the looping animation. When no play count is set,
     * it also schedules the stop duration later.
     */
    private final FDelayTask mPlayTask = new FDelayTask() {
        @Override
        protected void onRun() {
            iv_image.setImageDrawable(mSVGADrawable);
            iv_image.startAnimation();
            if (!mIsPlayCount) {
                mCompleteTask.runDelay(getConfig().getDuration());
            }
        }
    };
    /**
     * Scheduled only when no play count is configured; ends playback once duration has passed.
     */
    private final FDelayTask mCompleteTask = new FDelayTask() {
        @Override
        protected void onRun() {
            stopPlayInternal();
        }
    };

    public RoomGiftViewPlaySvga(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(R.layout.room_view_gift_play_svga);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        iv_image = (SVGAImageView) findViewById(R.id.iv_image);
        //设置svg动画播放默认循环播放
        iv_image.setLoops(Integer.MAX_VALUE);
        tv_nickname.setVisibility(View.INVISIBLE);

        mSVGAParser = new SVGAParser(context);
    }

    /**
     * 设置动画配置
     *
     * @param config
     */
    @Override
    public void setConfig(GifConfigModel config) {
        super.setConfig(config);
        // Types 1 to 3 select top, center or bottom placement; other values keep the current
        // gravity.
        switch (config.getType()) {
            case 1:
                //上
                ll_all.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                break;
            case 2:
                //中
                ll_all.setGravity(Gravity.CENTER);
                break;
            case 3:
                //下
                ll_all.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                break;
            default:
                break;
        }

        // With neither a count nor a duration nothing could end the looping animation, so
        // preparation fails up front. When both are present, the count is used and duration is
        // not.
        if (config.getPlay_count() <= 0 && config.getDuration() <= 0) {
            //如果play_count duration都不存在，无法播放
            setState(State.PrepareFailed);
        } else if (config.getPlay_count() > 0) {
            //存在播放次数时，以播放次数为准
            mIsPlayCount = true;
            mPlayCount = 0;
        }
    }

    /**
     * 绑定头顶文本
     */
    private void bindTextTop() {
        if (getConfig().getShow_user() == 1) {
            //1显示送礼人昵称+头像
            FViewUtil.setVisibility(tv_nickname, View.VISIBLE);
        } else {
            FViewUtil.setVisibility(tv_nickname, View.GONE);
        }
    }

    /**
     * 设置头顶文本内容
     *
     * @param text
     */
    @Override
    public void setTextTop(String text) {
        tv_nickname.setText(text);
    }

    @Override
    protected int getContainerHeight() {
        // Subtracts the nickname label's height so that the scaled animation fits in the remaining
        // space.
        return getHeight() - FViewUtil.getHeight(tv_nickname);
    }

    @Override
    protected int getGiftWidth() {
        if (mSVGAVideoEntity == null) {
            return 0;
        }

        // Example: a video reporting width 0 uses animation_width from the config. If that is also
        // 0, applyScaleType returns false and preparation stays pending.
        final SVGARect feature = mSVGAVideoEntity.getVideoSize();
        if (feature == null || feature.getWidth() == 0) {
            return getConfig().getAnimation_width();
        } else {
            return (int) feature.getWidth();
        }
    }

    @Override
    protected int getGiftHeight() {
        if (mSVGAVideoEntity == null) {
            return 0;
        }
        // Same fallback for the height, using animation_height.
        final SVGARect feature = mSVGAVideoEntity.getVideoSize();
        if (feature == null || feature.getHeight() == 0) {
            return getConfig().getAnimation_height();
        } else {
            return (int) feature.getHeight();
        }
    }

    @Override
    protected void onUpdatePlayViewSize(int width, int height) {
        FViewUtil.setSize(iv_image, width, height);
    }

    /**
     * 准备资源
     * 开始下载解压等耗时操作
     */
    @Override
    public void prepare() {
        // Only a call made in Idle starts decoding; later calls are ignored.
        if (getState() == State.Idle) {
            setState(State.Preparing);
            try {
                URL url = new URL(getConfig().getUrl());
                mSVGAParser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    // Stores the decoded video and a drawable for it, then tries sizing, which
                    // succeeds now only if the view has already been laid out.
                    public void onComplete(SVGAVideoEntity videoItem) {
                        mSVGAVideoEntity = videoItem;
                        mSVGADrawable = new SVGADrawable(videoItem);
                        //准备完成
                        prepareInternal();
                    }

                    // A decoding error leaves the view in PrepareFailed, so startPlay only marks
                    // it Complete.
                    public void onError() {
                        //准备失败
                        setState(State.PrepareFailed);
                    }
                });
            } catch (MalformedURLException e) {
                // A URL that cannot be parsed fails preparation at once, though the callback below
                // is still attached.
                e.printStackTrace();
                //准备失败
                setState(State.PrepareFailed);
            }
            //设置回调监听
            iv_image.setLoops(Integer.MAX_VALUE);
            // Set on each call that leaves Idle. Only onRepeat does any work, and only when a play
            // count is configured.
            iv_image.setCallback(new SVGACallback() {
                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onRepeat() {
                    if (mIsPlayCount) {
                        //每次动画播放完成回调（包括循环）
                        mPlayCount++;
                        // Example: with play_count 2, the second repeat brings mPlayCount to 2 and
                        // stops playback.
                        if (mPlayCount >= getConfig().getPlay_count()) {
                            stopPlayInternal();
                        }
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Retries sizing after a layout change, for decoding that finished before the view had a
        // size.
        if (changed) {
            prepareInternal();
        }
    }

    private void prepareInternal() {
        if (getState() == State.Preparing) {
            // Needs the decoded entity and drawable plus nonzero container and animation sizes;
            // otherwise the state stays Preparing until a later call.
            if (mSVGAVideoEntity != null && mSVGADrawable != null && applyScaleType()) {
                setState(State.PrepareSuccess);
            }
        }
    }

    @Override
    public void startPlay() {
        // A failed preparation ends straight in Complete; states other than the two checked are
        // ignored.
        if (getState() == State.PrepareFailed) {
            //准备失败结束
            setState(State.Complete);
        } else if (getState() == State.PrepareSuccess) {
            // show_user is applied only at play time, after sizing has already taken the label's
            // height into account.
            bindTextTop();
            setState(State.Playing);
            //开始展示动画
            startPlayInternal();
        }
    }

    private void startPlayInternal() {
        //延迟显示动画
        mPlayTask.runDelay(getConfig().getDelay_time());
    }

    private void stopPlayInternal() {
        // Cancelling both timers keeps a pending start or stop from running after Complete. If
        // playback stops during the delay, the animation is never shown.
        mPlayTask.removeDelay();
        mCompleteTask.removeDelay();
        // Stops the animation on the image view itself, which exists from construction onwards.
        iv_image.stopAnimation();
        setState(State.Complete);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends playback and moves the state to Complete even when playing never started.
        stopPlayInternal();
    }
}
