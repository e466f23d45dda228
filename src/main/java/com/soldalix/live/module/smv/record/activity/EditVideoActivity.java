/*
 * Lets the user edit a recorded video before it is published: the user picks a cover frame,
 * background music and volumes, and a beauty filter. onCreate reads the video path, has
 * EditVideoBusiness prepare an output file and the editing SDK, and registers mBusinessCallback
 * with FStreamManager, through which the business reports processing, music, cover and generation
 * results. The business is released in onDestroy. fl_video_container holds the preview and is
 * animated between the base layout and the cover or music panel. Which of those three views is
 * visible decides what onResume and onBackPressed do, and the shared mAnimator keeps panel
 * transitions from overlapping.
 */
package com.soldalix.live.module.smv.record.activity;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldalix.live.module.bty.appview.BeautyFilterTabView;
import com.soldalix.live.module.bty.appview.SwipeBeautyFilterView;
import com.soldalix.live.module.bty.tencent.appview.TCSwipeBeautyFilterView;
import com.soldalix.live.module.bty.tencent.model.TCBeautyFilterModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.event.ECancelEditVideo;
import com.soldalix.live.module.livesdk.common.VideoInfo;
import com.soldalix.live.module.livesdk.tencent.common.TCLocalVideoInfo;
import com.soldalix.live.module.smv.record.R;
import com.soldalix.live.module.smv.record.appview.EditMenuBar;
import com.soldalix.live.module.smv.record.appview.EditSelectCoverView;
import com.soldalix.live.module.smv.record.appview.EditSelectMusicView;
import com.soldalix.live.module.smv.record.appview.VideoTextTipsView;
import com.soldalix.live.module.smv.record.business.EditVideoBusiness;
import com.soldalix.live.module.smv.record.dialog.EditSelectBeautyFilterDialog;
import com.soldalix.live.module.smv.record.model.VideoMusicModel;
import com.soldalix.live.module.smv.record.stream.SMVStreamMusicSelector;
import com.soldalix.live.module.smv.record.stream.SMVStreamVideoPublisher;
import com.sd.lib.animator.FNodeAnimator;
import com.sd.lib.animator.listener.FAnimatorListener;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.utils.extend.FDelayTask;
import com.sd.lib.utils.extend.FViewScaleLock;
import com.sd.libcore.utils.LogUtil;

public class EditVideoActivity extends BaseActivity
{
    /**
     * Intent extra with the local path of the video to edit; onCreate finishes the activity when
     * it is missing or empty.
     */
    public static final String EXTRA_VIDEO_PATH = "extra_video_path";
    /**
     * Optional intent extra with an image path; when set, the image is decoded into iv_loading,
     * which stays until bsHideLoadingImage sets it to GONE.
     */
    public static final String EXTRA_COVER_PATH = "extra_cover_path";

    private View view_root;
    private ViewGroup fl_video;
    private ViewGroup fl_video_container;
    private ViewGroup view_base_layout;
    private EditSelectCoverView view_select_cover;
    private EditSelectMusicView view_select_music;
    private EditMenuBar view_menu_bar;
    private View view_next_page;
    private View iv_back;
    private ImageView iv_loading;
    private TCSwipeBeautyFilterView view_swipe_filter;

    /**
     * Holds the last panel transition; every show/hide method returns early while it is running,
     * so repeated taps cannot start overlapping animations. onDestroy cancels it.
     */
    private Animator mAnimator;
    /**
     * Built lazily by getDialogBeautyFilter and shared by the filter menu button and the swipe
     * filter view.
     */
    private EditSelectBeautyFilterDialog mDialogBeautyFilter;
    private String mVideoPath;
    /**
     * Sizes fl_video to the video's width/height ratio inside view_root, scaling by width;
     * initVideoViewScale attaches it to fl_video or detaches it.
     */
    private final FViewScaleLock mVideoViewScaleLock = new FViewScaleLock(FViewScaleLock.ScaleSide.Width);
    /**
     * The tip currently overlaid on the content; showTips replaces it and cancelTips detaches it,
     * so at most one is attached through these methods.
     */
    private VideoTextTipsView mTextTipsView;

    /**
     * Built with the same stream tag that mBusinessCallback returns from getTagForStream.
     */
    private final EditVideoBusiness mBusiness = new EditVideoBusiness(getStreamTag());

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setFullScreen(true);

        mVideoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        LogUtil.e("视频本地路径" + mVideoPath);
        // An empty or missing path leaves nothing to edit, so the screen closes before any layout
        // or SDK work.
        if (TextUtils.isEmpty(mVideoPath))
        {
            FToast.show(getResources().getString(R.string.smv_edit_tips_empty_video_path));
            finish();
            return;
        }

        // Made non-cancelable before it is shown, so the user cannot dismiss the progress dialog
        // with back.
        getProgressView().getDialoger().setCancelable(false);
        showProgressDialog("");

        //初始化输出文件
        if (!mBusiness.initSaveFile())
        {
            FToast.show(getResources().getString(R.string.smv_edit_tips_init_video_path_failed));
            finish();
            return;
        }

        setContentView(R.layout.smv_act_edit_video);

        view_root = findViewById(R.id.view_root);
        iv_back = findViewById(R.id.iv_back);
        iv_loading = findViewById(R.id.iv_loading);
        fl_video = findViewById(R.id.fl_video);
        fl_video_container = findViewById(R.id.fl_video_container);
        view_base_layout = findViewById(R.id.view_base_layout);
        view_select_cover = findViewById(R.id.view_select_cover);
        view_select_music = findViewById(R.id.view_select_music);
        view_menu_bar = findViewById(R.id.view_menu_bar);
        view_next_page = findViewById(R.id.view_next_page);
        view_swipe_filter = findViewById(R.id.view_swipe_filter);

        // Registered before initSDK, so callbacks raised while the SDK is set up can reach the
        // views found above.
        FStreamManager.getInstance().register(mBusinessCallback);

        //初始化SDK
        if (!mBusiness.initSDK(mVideoPath))
        {
            FToast.show(getResources().getString(R.string.smv_edit_tips_process_video_failed));
            finish();
            return;
        }

        //设置缩放
        initVideoViewScale();

        //读取封面并显示
        String coverPath = getIntent().getStringExtra(EXTRA_COVER_PATH);
        if (!TextUtils.isEmpty(coverPath))
        {
            // decodeFile gives null for an unreadable file, which leaves iv_loading without an
            // image.
            Bitmap cover = BitmapFactory.decodeFile(coverPath);
            iv_loading.setImageBitmap(cover);
        }

        iv_back.setOnClickListener(this);
        view_next_page.setOnClickListener(this);

        // Listeners and panel state are attached only after every early-exit check has passed and
        // all views are found.
        register();
    }

    private void register()
    {
        // 监听布局改变
        view_root.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v,
                                       int left,
                                       int top,
                                       int right,
                                       int bottom,
                                       int oldLeft,
                                       int oldTop,
                                       int oldRight,
                                       int oldBottom)
            {
                // Runs on every layout change of the root, so the video size follows the first
                // real layout and any later change of the window size.
                initVideoViewScale();
            }
        });

        view_menu_bar.setCallback(new EditMenuBar.Callback()
        {
            @Override
            public void onClickMenuFilter()
            {
                getDialogBeautyFilter().show();
            }

            @Override
            public void onClickMenuCover()
            {
                showSelectCover();
            }

            @Override
            public void onClickMenuMusic()
            {
                showSelectMusic();
            }
        });

        view_select_cover.setCallback(new EditSelectCoverView.Callback()
        {
            @Override
            public void onSeekChanged(int duration)
            {
                // While the finger moves, only seek is called; the seekFix call and the thumbnail
                // load wait until onStopTouchSeek.
                mBusiness.getEditVideoSDK().seek(duration);
            }

            @Override
            public void onStopTouchSeek(int duration)
            {
                mBusiness.getEditVideoSDK().seekFix(duration);
                loadSeekThumbnail();
            }

            @Override
            public void onClickDone(int duration)
            {
                // The frame the SDK currently shows becomes the cover, so the cover is whatever
                // frame the last seek landed on.
                Bitmap cover = mBusiness.getEditVideoSDK().getCurrentBitmap();
                mBusiness.setCoverBitmap(cover);
                hideSelectCover();
            }

            @Override
            public void onClickClose()
            {
                hideSelectCover();
            }
        });

        view_select_music.setCallback(new EditSelectMusicView.Callback()
        {
            @Override
            public void onProgressChangedVideoVolume(int progress)
            {
                mBusiness.setVideoVolume(progress);
            }

            @Override
            public void onProgressChangedMusicVolume(int progress)
            {
                mBusiness.setMusicVolume(progress);
            }

            @Override
            public void onClickHasMusic()
            {
                mBusiness.clickHasMusic();
            }

            @Override
            public void onClickNoMusic()
            {
                mBusiness.clickNoMusic();
            }

            @Override
            public void onClickClose()
            {
                hideSelectMusic();
            }

            @Override
            public void onClickDone()
            {
                hideSelectMusic();
            }
        });
        // The panel starts with the business's current volumes and with "no music" selected.
        view_select_music.setVideoVolume(mBusiness.getVideoVolume());
        view_select_music.setMusicVolume(mBusiness.getMusicVolume());
        view_select_music.setSelectNoMusic();

        view_swipe_filter.setCallback(new SwipeBeautyFilterView.Callback<TCBeautyFilterModel>()
        {
            @Override
            public void onSwipeView(TCBeautyFilterModel fromData, TCBeautyFilterModel toData, float mixRatio)
            {
                // Blends two neighbouring filters during a swipe: mixRatio weighs fromData against
                // toData, and each filter keeps its own strength from getProgress.
                mBusiness.getEditVideoSDK().setBeautyFilter(fromData.getFilterBitmap(), fromData.getProgress(),
                        toData.getFilterBitmap(), toData.getProgress(), mixRatio);
            }

            @Override
            public void onSelectedBeautyFilter(TCBeautyFilterModel data)
            {
                // Mirrors the swipe result into the dialog's tab view so both controls show the
                // same filter.
                getDialogBeautyFilter().getTCBeautyFilterTabView().selectBeautyFilter(data);
            }
        });
        // Calling getDialogBeautyFilter here builds the dialog if needed, and the swipe view uses
        // the same filter list as the dialog.
        view_swipe_filter.setData(getDialogBeautyFilter().getListTCBeautyFilter());
    }

    /**
     * Builds the filter dialog on the first call and returns the same instance afterwards. Its tab
     * selections are forwarded to the swipe view, and each selection shows the filter name as a
     * tip.
     */
    private EditSelectBeautyFilterDialog getDialogBeautyFilter()
    {
        if (mDialogBeautyFilter == null)
        {
            mDialogBeautyFilter = new EditSelectBeautyFilterDialog(this, mBusiness.getEditVideoSDK());
            mDialogBeautyFilter.getTCBeautyFilterTabView().addCallback(new BeautyFilterTabView.Callback<TCBeautyFilterModel>()
            {
                @Override
                public void onBeautyFilterSelected(TCBeautyFilterModel data)
                {
                    view_swipe_filter.selectBeautyFilter(data);
                    showTips(data.getName());
                }

                @Override
                public void onBeautyFilterProgressChanged(TCBeautyFilterModel data)
                {
                }
            });
        }
        return mDialogBeautyFilter;
    }

    /**
     * Drops any earlier tip first, then adds a new full-screen VideoTextTipsView on top of the
     * content with the given text.
     */
    private void showTips(String text)
    {
        cancelTips();
        addContentView(mTextTipsView = new VideoTextTipsView(this, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTextTipsView.setText(text);
    }

    private void cancelTips()
    {
        if (mTextTipsView != null)
        {
            mTextTipsView.detach();
            mTextTipsView = null;
        }
    }

    /**
     * Moves the preview into the cover panel over 200 ms. A scaleY node sized to the panel's video
     * target is cloned as a scaleX node so both axes use one factor, and a further clone moves the
     * container to the target's vertical position. Does nothing while another transition runs.
     */
    private void showSelectCover()
    {
        if (mAnimator != null && mAnimator.isRunning())
            return;

        mAnimator = new FNodeAnimator(fl_video_container)
                .scaleYToView(view_select_cover.getVideoViewTarget())
                .setDuration(200)
                .withClone()
                .setPropertyName("scaleX")
                .withClone()
                .moveYToView()
                .newTarget(view_select_cover.getVideoViewTarget())
                .setFutureScale(view_select_cover.getVideoViewTarget())
                .node()
                .addListener(new FAnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                        super.onAnimationStart(animation);
                        // Playback stops while a cover is picked; the slider then drives the shown
                        // frame through seek and seekFix.
                        mBusiness.getEditVideoSDK().stopPlay();
                        view_base_layout.setVisibility(View.INVISIBLE);
                        view_select_cover.setVisibility(View.VISIBLE);

                        // Jumps to the slider's current position so the preview and the thumbnail
                        // match it when the panel opens.
                        mBusiness.getEditVideoSDK().seekFix(view_select_cover.getCurrentDuration());
                        loadSeekThumbnail();
                    }
                })
                .chain()
                .start()
                .toAnimatorSet();
    }

    private void hideSelectCover()
    {
        if (mAnimator != null && mAnimator.isRunning())
            return;

        // Returns the container to scale 1 and zero vertical offset in 200 ms; the base layout and
        // playback come back only when the animation ends.
        mAnimator = new FNodeAnimator(fl_video_container)
                .scaleX(1.0f)
                .setDuration(200)
                .withClone()
                .scaleY(1.0f)
                .withClone()
                .translationY(0.0f)
                .addListener(new FAnimatorListener()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        view_base_layout.setVisibility(View.VISIBLE);
                        view_select_cover.setVisibility(View.INVISIBLE);
                        // Restarts the playback that showSelectCover stopped with stopPlay.
                        mBusiness.getEditVideoSDK().startPlay();
                    }
                })
                .chain()
                .start()
                .toAnimatorSet();
    }

    /**
     * Runs 300 ms after loadSeekThumbnail asks, which is always right after a seekFix call; it
     * then copies the SDK's current frame into the cover panel as its thumbnail.
     */
    private final FDelayTask mLoadSeekThumbnailTask = new FDelayTask()
    {
        @Override
        protected void onRun()
        {
            Bitmap bitmap = mBusiness.getEditVideoSDK().getCurrentBitmap();
            view_select_cover.setSeekThumbnail(bitmap);
        }
    };

    private void loadSeekThumbnail()
    {
        mLoadSeekThumbnailTask.runDelay(300);
    }

    /**
     * Same transition as showSelectCover but toward the music panel's video target. Playback is
     * not stopped, so volume and music changes can be heard while the panel is open.
     */
    private void showSelectMusic()
    {
        if (mAnimator != null && mAnimator.isRunning())
            return;

        mAnimator = new FNodeAnimator(fl_video_container)
                .scaleYToView(view_select_music.getVideoViewTarget())
                .setDuration(200)
                .withClone()
                .setPropertyName("scaleX")
                .withClone()
                .moveYToView()
                .newTarget(view_select_music.getVideoViewTarget())
                .setFutureScale(view_select_music.getVideoViewTarget())
                .node()
                .addListener(new FAnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                        super.onAnimationStart(animation);
                        view_base_layout.setVisibility(View.INVISIBLE);
                        view_select_music.setVisibility(View.VISIBLE);
                    }
                })
                .chain()
                .start()
                .toAnimatorSet();
    }

    /**
     * Reverses showSelectMusic; there is no startPlay here because playback kept running.
     */
    private void hideSelectMusic()
    {
        if (mAnimator != null && mAnimator.isRunning())
            return;

        mAnimator = new FNodeAnimator(fl_video_container)
                .scaleX(1.0f)
                .setDuration(200)
                .withClone()
                .scaleY(1.0f)
                .withClone()
                .translationY(0.0f)
                .addListener(new FAnimatorListener()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        view_base_layout.setVisibility(View.VISIBLE);
                        view_select_music.setVisibility(View.INVISIBLE);
                    }
                })
                .chain()
                .start()
                .toAnimatorSet();
    }

    /**
     * Chooses between letting fl_video fill the root and keeping the video's own width/height
     * ratio through mVideoViewScaleLock.
     */
    private void initVideoViewScale()
    {
        final int width = view_root.getWidth();
        final int height = view_root.getHeight();
        // Before the first layout the root reports zero size; returning here leaves sizing to the
        // layout listener.
        if (width <= 0 || height <= 0)
            return;

        final float containerRatio = (float) width / height;
        if (containerRatio <= 0)
            return;

        final VideoInfo videoInfo = mBusiness.getEditVideoSDK().getVideoInfo();
        // With no video info from the SDK there is no ratio to use, so the current sizing is kept.
        if (videoInfo == null)
            return;

        final float videoRatio = videoInfo.getWHScale();
        if (videoRatio <= 0)
            return;

        // 使用全屏
        if (Math.abs(containerRatio - videoRatio) < 0.3f)
        {
            // Ratios within 0.3 of each other count as close enough to fill. For example, a root
            // of 1080x1920 gives 0.5625, and a videoRatio of 0.6 differs by 0.0375, so the lock is
            // detached and fl_video is sized -1,-1, MATCH_PARENT both ways.
            mVideoViewScaleLock.setView(null);
            FViewUtil.setSize(fl_video, -1, -1);
        } else
        {
            // Here the ratios differ by 0.3 or more. For example, containerRatio 0.5625 against
            // videoRatio 1.78 gives a gap of 1.2175, so the lock gets the video's width and height
            // and fits fl_video inside view_root by width.
            mVideoViewScaleLock.setWHScale(videoInfo.width, videoInfo.height);
            mVideoViewScaleLock.setView(fl_video);
            mVideoViewScaleLock.setContainer(view_root);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        // The back icon asks for confirmation before quitting; the next button is handled wholly
        // by the business object.
        if (v == iv_back)
        {
            onClickClose();
        } else if (v == view_next_page)
        {
            mBusiness.clickNext();
        }
    }

    /**
     * Asks before quitting. On confirm it posts ECancelEditVideo on the default event bus before
     * finishing, so subscribers learn that the edit was abandoned. Cancel keeps the screen open.
     */
    private void onClickClose()
    {
        final FDialogConfirmView dialogView = new FDialogConfirmView(this);
        dialogView.setTextContent(getResources().getString(R.string.smv_edit_tips_quit));
        dialogView.setCallback(new DialogConfirmView.Callback()
        {
            @Override
            public void onClickConfirm(View v, DialogConfirmView confirmView)
            {
                super.onClickConfirm(v, confirmView);
                FEventBus.getDefault().post(new ECancelEditVideo());
                finish();
            }
        });
        dialogView.getDialoger().show();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pauses the preview whichever panel is open; onResume decides how to continue.
        mBusiness.getEditVideoSDK().pausePlay();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The base layout and the music panel resume playback. The cover panel keeps playback
        // stopped, so it re-seeks to the slider position and reloads the thumbnail instead.
        if (view_base_layout.getVisibility() == View.VISIBLE)
        {
            mBusiness.getEditVideoSDK().resumePlay();
        } else if (view_select_cover.getVisibility() == View.VISIBLE)
        {
            mBusiness.getEditVideoSDK().seekFix(view_select_cover.getCurrentDuration());
            loadSeekThumbnail();
        } else if (view_select_music.getVisibility() == View.VISIBLE)
        {
            mBusiness.getEditVideoSDK().resumePlay();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open panel first and asks to quit only from the base layout. While a
        // transition runs, the hide methods return early, so back then does nothing.
        if (view_base_layout.getVisibility() == View.VISIBLE)
        {
            onClickClose();
        } else if (view_select_cover.getVisibility() == View.VISIBLE)
        {
            hideSelectCover();
        } else if (view_select_music.getVisibility() == View.VISIBLE)
        {
            hideSelectMusic();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregistering first stops business callbacks from reaching this activity. The running
        // transition is cancelled before the business is released.
        FStreamManager.getInstance().unregister(mBusinessCallback);
        if (mAnimator != null)
            mAnimator.cancel();
        mBusiness.onDestroy();
    }

    /**
     * Receives the results of EditVideoBusiness; it is registered in onCreate once the views are
     * found and unregistered in onDestroy.
     */
    private final EditVideoBusiness.Callback mBusinessCallback = new EditVideoBusiness.Callback()
    {
        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            // The same tag that was passed to the EditVideoBusiness constructor.
            return getStreamTag();
        }

        @Override
        public void bsHideLoadingImage()
        {
            FViewUtil.setVisibility(iv_loading, View.GONE);
        }

        @Override
        public void bsProcessSuccess(TCLocalVideoInfo localVideoInfo)
        {
            // After processing succeeds, the cover panel gets the SDK's thumbnail loader and the
            // video info. Only then is the preview attached to fl_video and started.
            view_select_cover.setThumbnailLoader(mBusiness.getEditVideoSDK().getThumbnailLoader());
            view_select_cover.setVideoInfo(localVideoInfo);
            mBusiness.getEditVideoSDK().setVideoView(fl_video);
            mBusiness.getEditVideoSDK().startPlay();
        }

        @Override
        public void bsProcessFail(int errCode, String msg)
        {
            // Shows the failure with its code and message. Cancel, labelled quit, finishes the
            // screen; confirm, labelled retry, calls processVideo again.
            final FDialogConfirmView dialogView = new FDialogConfirmView(getActivity());
            dialogView.setTextContent(getResources().getString(R.string.smv_edit_tips_process_video_failed) + "\r\n" + errCode + " " + msg);
            dialogView.setTextCancel(getResources().getString(R.string.smv_edit_quit));
            dialogView.setTextConfirm(getResources().getString(R.string.smv_edit_retry_process));
            dialogView.setCallback(new DialogConfirmView.Callback()
            {
                @Override
                public void onClickCancel(View v, DialogConfirmView confirmView)
                {
                    super.onClickCancel(v, confirmView);
                    finish();
                }

                @Override
                public void onClickConfirm(View v, DialogConfirmView confirmView)
                {
                    super.onClickConfirm(v, confirmView);
                    mBusiness.processVideo();
                }
            });
            dialogView.getDialoger().show();
        }

        @Override
        public void bsOpenSelectMusic()
        {
            // Opens the music picker with the current music model; a chosen track is handed back
            // through setMusicModel.
            SMVStreamMusicSelector.DEFAULT.smvSelectMusic(getActivity(), mBusiness.getMusicModel(), new SMVStreamMusicSelector.Callback()
            {
                @Override
                public void onMusicSelected(VideoMusicModel data)
                {
                    mBusiness.setMusicModel(data);
                }
            });
        }

        @Override
        public void bsShowGiveUpMusic()
        {
            // Confirm drops the music through confirmGiveUpMusic; cancel has no handler, so the
            // music is kept.
            final FDialogConfirmView dialogView = new FDialogConfirmView(getActivity());
            dialogView.setTextContent(getResources().getString(R.string.smv_edit_tips_give_up_music));
            dialogView.setCallback(new DialogConfirmView.Callback()
            {
                @Override
                public void onClickConfirm(View v, DialogConfirmView confirmView)
                {
                    super.onClickConfirm(v, confirmView);
                    mBusiness.confirmGiveUpMusic();
                }
            });
            dialogView.getDialoger().show();
        }

        @Override
        public void bsSelectNoMusic()
        {
            view_select_music.setSelectNoMusic();
        }

        @Override
        public void bsSelectHasMusic()
        {
            view_select_music.setSelectHasMusic();
        }

        @Override
        public void bsMusicSelected(VideoMusicModel data)
        {
            // A null model clears the shown music name.
            if (data != null)
            {
                view_select_music.setMusicName(data.getName());
            } else
            {
                view_select_music.setMusicName(null);
            }
        }

        @Override
        public void bsCreateCoverFailed()
        {
            // Offers to open the cover panel; cancel resumes playback in the preview.
            final FDialogConfirmView dialogView = new FDialogConfirmView(getActivity());
            dialogView.setTextContent(getString(R.string.smv_edit_tips_create_cover_failed));
            dialogView.setTextConfirm(getString(R.string.smv_edit_go_select_cover));
            dialogView.setCallback(new DialogConfirmView.Callback()
            {
                @Override
                public void onClickCancel(View v, DialogConfirmView confirmView)
                {
                    super.onClickCancel(v, confirmView);
                    mBusiness.getEditVideoSDK().resumePlay();
                }

                @Override
                public void onClickConfirm(View v, DialogConfirmView confirmView)
                {
                    super.onClickConfirm(v, confirmView);
                    showSelectCover();
                }
            });
            dialogView.getDialoger().show();
        }

        @Override
        public void bsSaveCoverFailed()
        {
            FToast.show(getResources().getString(R.string.smv_edit_tips_save_cover_failed));
        }

        @Override
        public void bsGenerateSuccess(String videoPath, String coverPath)
        {
            // Hands the generated video and cover paths to the publisher stream.
            SMVStreamVideoPublisher.DEFAULT.smvPublishVideo(getActivity(), videoPath, coverPath);
        }

        @Override
        public void bsGenerateFail(int errCode, String msg)
        {
            final FDialogConfirmView dialogView = new FDialogConfirmView(getActivity());
            dialogView.setTextContent(getResources().getString(R.string.smv_edit_tips_generate_video_failed) + "\r\n" + errCode + " " + msg);
            // Shows the failure with its code and message. No callback is set, so closing the
            // dialog leaves the editor as it was.
            dialogView.setTextCancel(null);
            dialogView.getDialoger().show();
        }
    };
}
