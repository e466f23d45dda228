/*
 * Shows one gift as a GIF: prepare downloads the file with Glide and wraps it in a GifDrawable,
 * and once the view has a layout size the image is sized through applyScaleType. The state goes
 * from Idle to Preparing and then to PrepareSuccess or PrepareFailed; startPlay then shows the GIF
 * after the configured delay. Playback ends in Complete after play_count animation loops or, when
 * no count is set, after duration, and both paths, like detaching, go through stopPlayInternal.
 * setConfig must come before prepare, because loading, sizing and playback all read the config.
 */
package com.soldalix.module_live.appview.gift.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soldalix.live.R;
import com.soldalix.module_live.animator.AnimatorView.State;
import com.soldalix.module_live.model.GifConfigModel;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.extend.FDelayTask;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class RoomGiftViewPlayGif extends RoomGiftViewGifConfig {
    private LinearLayout ll_all;
    //头像+昵称
    private TextView tv_nickname;
    //中间gif动画图片
    private ImageView iv_image;
    /**
     * Null until the download finishes; while it is null both size getters report 0, which keeps
     * prepareInternal from succeeding.
     */
    private GifDrawable mGifDrawable;
    //是否是循环次数
    private boolean mIsPlayCount = false;
    //当前循环已经完成的次数
    private int mPlayCount = 0;
    /**
     * Runs delay_time after startPlay. When no play count is set, the stop timer starts here, so
     * the GIF stays on screen until delay_time plus duration after startPlay.
     */
    private final FDelayTask mPlayTask = new FDelayTask() {
        @Override
        protected void onRun() {
            iv_image.setImageDrawable(mGifDrawable);
            mGifDrawable.start();
            if (!mIsPlayCount) {
                mCompleteTask.runDelay(getConfig().getDuration());
            }
        }
    };
    /**
     * Scheduled only when no play count is configured.
     */
    private final FDelayTask mCompleteTask = new FDelayTask() {
        @Override
        protected void onRun() {
            stopPlayInternal();
        }
    };

    public RoomGiftViewPlayGif(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(R.layout.room_view_gift_play_gif);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        // INVISIBLE keeps the label in the layout while hidden, unlike GONE, which bindTextTop may
        // set at play time.
        tv_nickname.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置动画配置
     *
     * @param config
     */
    @Override
    public void setConfig(GifConfigModel config) {
        super.setConfig(config);
        // Types 1 to 3 place the content at the top, center or bottom; any other type keeps the
        // layout's current gravity.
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

        // With neither a count nor a duration nothing could end playback, so the view fails here.
        // prepare then skips loading because the state is no longer Idle, and startPlay turns it
        // straight into Complete. When both are set, the count wins and duration is not used.
        if (config.getPlay_count() <= 0 && config.getDuration() <= 0) {
            //如果play_count duration都不存在，无法播放
            setState(State.PrepareFailed);
        } else if (config.getPlay_count() > 0) {
            //存在播放次数时，以播放次数为准
            mIsPlayCount = true;
            // Resets the loop counter so that counting starts from zero for this config.
            mPlayCount = 0;
        }
    }

    /**
     * 绑定头顶文本
     */
    private void bindTextTop() {
        // Applied at play time, after sizing, so during prepare the label's visibility does not
        // yet follow show_user.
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
        // Leaves room for the nickname label so that the scaled GIF fits in the rest of the view.
        return getHeight() - FViewUtil.getHeight(tv_nickname);
    }

    @Override
    protected int getGiftWidth() {
        return mGifDrawable == null ? 0 : mGifDrawable.getIntrinsicWidth();
    }

    @Override
    protected int getGiftHeight() {
        return mGifDrawable == null ? 0 : mGifDrawable.getIntrinsicHeight();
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
        // Only a call made in Idle starts a download; calls made while loading or afterwards are
        // ignored.
        if (getState() == State.Idle) {
            setState(State.Preparing);
            final String url = getConfig().getUrl();
            Glide.with(FContext.get())
                    .asFile()
                    .load(url)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            try {
                                // The decoded drawable becomes the source of the gift size. The
                                // prepareInternal call below succeeds at once if the view already
                                // has a size; otherwise onLayout finishes the step.
                                mGifDrawable = new GifDrawable(resource);
                                mGifDrawable.addAnimationListener(new AnimationListener() {
                                    @Override
                                    public void onAnimationCompleted(int loopNumber) {
                                        if (mIsPlayCount) {
                                            //每次动画播放完成回调（包括循环）
                                            mPlayCount++;
                                            // Fires once per finished loop. Example: with
                                            // play_count 3, the third completion brings mPlayCount
                                            // to 3 and stops playback.
                                            if (mPlayCount >= getConfig().getPlay_count()) {
                                                stopPlayInternal();
                                            }
                                        }
                                    }
                                });

                                //准备完成
                                prepareInternal();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A file that cannot be decoded fails preparation, so startPlay
                                // only marks the view Complete.
                                setState(State.PrepareFailed);
                            }
                        }

                        @Override
                        public void onLoadFailed(@android.support.annotation.Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            //准备失败
                            setState(State.PrepareFailed);
                        }
                    });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Covers a download that finished before layout gave the view a size: the next layout
        // change retries sizing.
        if (changed) {
            prepareInternal();
        }
    }

    private void prepareInternal() {
        if (getState() == State.Preparing) {
            // Stays in Preparing while either the drawable or a usable size is missing, so
            // whichever of loading and layout finishes last moves the view to PrepareSuccess.
            if (mGifDrawable != null && applyScaleType()) {
                setState(State.PrepareSuccess);
            }
        }
    }

    @Override
    public void startPlay() {
        // A failed preparation ends as Complete without showing anything; states other than these
        // two are ignored.
        if (getState() == State.PrepareFailed) {
            //准备失败结束
            setState(State.Complete);
        } else if (getState() == State.PrepareSuccess) {
            // Label visibility is set before the state changes to Playing.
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
        // Cancelling both timers first keeps a pending show or stop from running after completion.
        // If playback stops during the delay, the GIF is never shown.
        mPlayTask.removeDelay();
        mCompleteTask.removeDelay();
        // The drawable is still null if playback stops before the download has finished.
        if (mGifDrawable != null) {
            mGifDrawable.stop();
        }
        setState(State.Complete);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends playback and cancels pending tasks even when the view never started
        // playing.
        stopPlayInternal();
    }
}
