/*
 * Runs a short-video capture screen. The camera preview goes to a RecordVideoBusiness, which holds
 * the record and play SDKs and the current mode and state. This activity turns taps into calls on
 * that business or its SDK, and redraws whenever the business reports back. In onCreate, seven
 * callback objects are bound through FStreamManager. Each returns getStreamTag(), the same tag the
 * business is built with, and both mode and state changes funnel into bindBusinessState, which
 * picks one bind method per mode. A non-empty follow-video path in the intent adds a second,
 * playing preview beside the camera. The beauty dialog is built lazily and shared by the menu, the
 * swipe filter bar and a delayed task.
 */
package com.soldalix.live.module.smv.record.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.module.bty.appview.BeautyFilterTabView;
import com.soldalix.live.module.bty.appview.SwipeBeautyFilterView;
import com.soldalix.live.module.bty.tencent.appview.TCSwipeBeautyFilterView;
import com.soldalix.live.module.bty.tencent.model.TCBeautyFilterModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.soldalix.live.module.common.utils.GlideEngine;
import com.soldalix.live.module.common.utils.ImageFileCompressEngine;
import com.soldalix.live.module.livesdk.tencent.common.TCLocalVideoInfo;
import com.soldalix.live.module.smv.record.R;
import com.soldalix.live.module.smv.record.appview.RecordButton;
import com.soldalix.live.module.smv.record.appview.RecordCameraBar;
import com.soldalix.live.module.smv.record.appview.RecordCountDownView;
import com.soldalix.live.module.smv.record.appview.RecordMenuBar;
import com.soldalix.live.module.smv.record.appview.RecordProgressBar;
import com.soldalix.live.module.smv.record.appview.RecordSelectTimeView;
import com.soldalix.live.module.smv.record.appview.VideoTextTipsView;
import com.soldalix.live.module.smv.record.appview.mode.RecordModeView;
import com.soldalix.live.module.smv.record.appview.speed.RecordSpeedView;
import com.soldalix.live.module.smv.record.business.RecordVideoBusiness;
import com.soldalix.live.module.smv.record.dialog.RecordBeautySettingsDialog;
import com.soldalix.live.module.smv.record.dialog.RecordSelectTimeDialog;
import com.soldalix.live.module.smv.record.model.RecordSpeedModel;
import com.soldalix.live.module.smv.record.model.VideoMusicModel;
import com.soldalix.live.module.smv.record.sdk.IRecordVideoSDK;
import com.soldalix.live.module.smv.record.sdk.model.RecordVideoResult;
import com.soldalix.live.module.smv.record.stream.SMVRStreamInfo;
import com.soldalix.live.module.smv.record.stream.SMVStreamMusicSelector;
import com.soldalix.live.module.smv.record.stream.SMVStreamVideoSelector;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.dialogview.DialogMenuView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogMenuView;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.utils.extend.FDelayTask;
import com.sd.lib.utils.extend.FViewScaleLock;
import com.sd.libcore.utils.LogUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

public class RecordVideoActivity extends BaseActivity {

    /**
     * Value handed to setModeGif each time Gif is chosen in the mode view.
     */
    private static final int GIF_DURATION = 3000;

    /**
     * Intent key for an optional follow video. bsRecordComplete passes the same string literal to
     * EditVideoActivity.
     */
    public static final String EXTRA_VIDEO_PATH = "extra_video_path";

    private View view_title_bar;
    private View view_close;
    private RecordCameraBar view_camera_bar;
    private RecordMenuBar view_menu_bar;
    private RecordProgressBar view_record_progress;
    private RecordSpeedView view_select_speed;
    private RecordButton view_record_button;
    private View iv_try_delete_part;
    private View iv_delete_part;
    private View iv_next_page;
    private RecordModeView view_mode;
    private TCSwipeBeautyFilterView view_swipe_filter;
    private ViewGroup fl_album_mode;

    private TXCloudVideoView view_video_record;     //拍摄的摄像头
    private TXCloudVideoView view_video_follow;     //播放的摄像头

    /**
     * Both locks are created only in bsInitFollowVideoInfo, where each keeps one preview at a 9:16
     * width-to-height ratio on the height side.
     */
    private FViewScaleLock mRecordScaleLock;
    private FViewScaleLock mFollowScaleLock;

    /**
     * Tip overlay currently attached over the content, or null. showTips replaces it and
     * cancelTips detaches it.
     */
    private VideoTextTipsView mTextTipsView;
    /**
     * Created by getCountDownView. Its own onDetachedFromWindow sets this field back to null, so a
     * fresh view is built after any detach.
     */
    private RecordCountDownView mCountDownView;
    /**
     * Built on first use by getDialogBeautySettings and kept for the activity's lifetime.
     */
    private RecordBeautySettingsDialog mDialogBeautySettings;

    /**
     * Built during field initialisation with this activity's stream tag, the same tag every
     * callback object below returns from getTagForStream.
     */
    private final RecordVideoBusiness mBusiness = new RecordVideoBusiness(this.getStreamTag());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.smv_act_record_video);

        view_title_bar = findViewById(R.id.view_title_bar);
        view_close = findViewById(R.id.view_close);
        view_camera_bar = (RecordCameraBar) findViewById(R.id.view_camera_bar);
        view_menu_bar = (RecordMenuBar) findViewById(R.id.view_menu_bar);
        view_record_progress = (RecordProgressBar) findViewById(R.id.view_record_progress);
        view_select_speed = (RecordSpeedView) findViewById(R.id.view_select_speed);
        view_record_button = (RecordButton) findViewById(R.id.view_record_button);
        iv_try_delete_part = findViewById(R.id.iv_try_delete_part);
        iv_delete_part = findViewById(R.id.iv_delete_part);
        iv_next_page = findViewById(R.id.iv_next_page);
        view_mode = (RecordModeView) findViewById(R.id.view_mode);
        view_swipe_filter = (TCSwipeBeautyFilterView) findViewById(R.id.view_swipe_filter);
        fl_album_mode = (ViewGroup) findViewById(R.id.fl_album_mode);
        view_video_record = (TXCloudVideoView) findViewById(R.id.view_video_record);
        view_video_follow = (TXCloudVideoView) findViewById(R.id.view_video_follow);
        view_close.setOnClickListener(this);
        iv_try_delete_part.setOnClickListener(this);
        iv_delete_part.setOnClickListener(this);
        iv_next_page.setOnClickListener(this);

        // The shared progress dialog can't be cancelled by the user. mRecordResultErrorCallback
        // dismisses it explicitly before showing its error.
        getProgressView().getDialoger().setCancelable(false);

        // Callbacks are bound, with the activity as owner, before initSDK and setFollowVideo run.
        // Any event raised during those calls therefore already has a listener.
        FStreamManager.getInstance().bindStream(mBusinessCallback, this);
        FStreamManager.getInstance().bindStream(mVideoFollowCallback, this);
        FStreamManager.getInstance().bindStream(mCameraStateCallback, this);
        FStreamManager.getInstance().bindStream(mFlashStateCallback, this);
        FStreamManager.getInstance().bindStream(mCameraErrorCallback, this);
        FStreamManager.getInstance().bindStream(mRecordErrorCallback, this);
        FStreamManager.getInstance().bindStream(mRecordResultErrorCallback, this);

        // register must run before bindData. It builds the beauty dialog, fills the swipe filter
        // and selects Video mode, so the first bind sees a configured business.
        register();

        //初始化SDK，绑定拍摄的摄像头
        mBusiness.initSDK(view_video_record);
        //获取跟拍的视频路径
        String videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        LogUtil.e("YSFvideoPath&&"+videoPath);
        LogUtil.e("YSFvideoPath2&&"+CommonUtils.getPublicDir(RecordVideoActivity.this));
        //如果有传过来的视频路径，就绑定播放的摄像头
        if (!TextUtils.isEmpty(videoPath) && !mBusiness.setFollowVideo(view_video_follow, videoPath)) {
            FToast.show(getResources().getString(R.string.smv_record_tips_init_follow_video_path_failed));
            finish();
            return;
        }

        // Brings the flash icon and the mode-dependent layout in line with the SDK and business as
        // they stand after setup.
        bindData();
    }

    /**
     * Wires every control to the business or its record SDK. Reading the filter list at the end
     * builds the beauty dialog early, because the swipe bar's data comes from that dialog's
     * settings.
     */
    private void register() {
        //闪光灯与前后摄像头切换
        view_camera_bar.setCallback(new RecordCameraBar.Callback() {
            @Override
            public void onClickFlash() {
                //设置闪光灯
                mBusiness.getRecordSDK().toggleFlash();
            }

            @Override
            public void onClickSwitchCamera() {
                //切换前后摄像头
                mBusiness.getRecordSDK().switchCamera();
            }
        });

        //摄像选择界面的速度
        view_select_speed.setCallback(new RecordSpeedView.Callback() {
            // The chosen model's speed goes straight to the record SDK; no UI is redrawn here.
            @Override
            public void onClickItem(RecordSpeedModel model, View view) {
                //设置录制速度
                mBusiness.getRecordSDK().setRecordSpeed(model.getSpeed());
            }
        });

        // Menu taps open the countdown time dialog, the beauty dialog or the music selector. Music
        // is the only one that writes back to the business.
        view_menu_bar.setCallback(new RecordMenuBar.Callback() {
            @Override
            public void onClickMenuCountDown() {
                //倒计时
                showSelectRecordTimeDialog();
            }

            @Override
            public void onClickMenuBeauty() {
                //特效美颜
                getDialogBeautySettings().show();
            }

            @Override
            public void onClickMenuMusic() {
                //添加音乐
                SMVStreamMusicSelector.DEFAULT.smvSelectMusic(getActivity(), mBusiness.getMusicModel(), new SMVStreamMusicSelector.Callback() {
                    @Override
                    public void onMusicSelected(VideoMusicModel model) {
                        // Only the business is updated here. The menu bar's music name is set in
                        // bsMusicSelected.
                        mBusiness.setMusicModel(model);
                    }
                });
            }
        });

        // The button only forwards the tap. Its recording look comes from the bind methods reading
        // the business state.
        view_record_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //录制视频图片
                mBusiness.clickRecord();
            }
        });


        // Each case sets the business mode and the light or dark look of the mode bar. Album is
        // the only case that uses the light look, and the only one that switches itself back.
        view_mode.setCallback(new RecordModeView.Callback() {
            @Override
            public void onSelectMode(RecordModeView.Mode mode) {
                switch (mode) {
                    case Gif:
                        //设置动图模式
                        mBusiness.setModeGif(GIF_DURATION);
                        view_mode.setLightUI(false);
                        break;
                    case Video:
                        // Limits are read from the SMVRStreamInfo default stream on every Video
                        // selection, so a changed value applies the next time Video is chosen.
                        int minDuration = SMVRStreamInfo.DEFAULT.smvrGetRecordMinDuration();
                        int maxDuration = SMVRStreamInfo.DEFAULT.smvrGetRecordMaxDuration();

                        LogUtil.e("YSF录制setCallback" + minDuration + "&&最大" + maxDuration);
                        //设置视频模式的最小、最大录制时间
                        mBusiness.setModeVideo(minDuration, maxDuration);
                        view_mode.setLightUI(false);
                        break;
                    case Album:
                        //设置相册模式
                        mBusiness.setModeAlbum();
                        view_mode.setLightUI(true);

                        //1秒后切回视频模式
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }

                                // The sleep runs on a background thread, so the mode view is
                                // touched only through runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view_mode.setSelectedMode(RecordModeView.Mode.Video);
                                    }
                                });
                            }
                        }).start();
                        break;
                }
            }
        });

        // Starts the screen in Video mode. The Album branch above uses this same call to return to
        // Video.
        view_mode.setSelectedMode(RecordModeView.Mode.Video);

        // While swiping, the SDK receives both filters' bitmaps and strengths plus the swipe
        // fraction, so two filters can be shown partway between each other.
        view_swipe_filter.setCallback(new SwipeBeautyFilterView.Callback<TCBeautyFilterModel>() {
            @Override
            public void onSwipeView(TCBeautyFilterModel item1, TCBeautyFilterModel item2, float percent) {
                //设置两个滤镜之间切换的比例
                mBusiness.getRecordSDK().setBeautyFilter(item1.getFilterBitmap(), item1.getProgress(),
                        item2.getFilterBitmap(), item2.getProgress(), percent);
            }

            @Override
            public void onSelectedBeautyFilter(TCBeautyFilterModel item) {
                // Keeps the dialog's filter tab in step with a swipe selection. The opposite
                // direction, from tab to swipe bar, is wired in initTCBeautyFilter.
                getDialogBeautySettings().getTCBeautyFilterTabView().selectBeautyFilter(item);
            }
        });

        //设置滤镜数据
        view_swipe_filter.setData(getDialogBeautySettings().getBeautySettings().getTCBeautyFilterSettings().getListBeautyFilter());
    }

    private void bindData() {
        // The flash icon is set once from the SDK here; later changes arrive through
        // mFlashStateCallback.
        bindFlashState(mBusiness.getRecordSDK().getFlashState());
        bindBusinessState();
    }

    /**
     * At most one tip overlay exists at a time. The previous one is detached, then a new
     * full-screen VideoTextTipsView is added over the content with the given text.
     */
    private void showTips(String text) {
        cancelTips();
        addContentView(mTextTipsView = new VideoTextTipsView(this, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTextTipsView.setText(text);
    }

    private void cancelTips() {
        if (mTextTipsView != null) {
            mTextTipsView.detach();
            mTextTipsView = null;
        }
    }

    /**
     * Max and recorded durations are read once when the dialog opens, and the callback compares
     * against that snapshot. Example: with 4000 recorded, an end time of 3000 or 4000 does
     * nothing, while 6000 starts a countdown to 6000.
     */
    private void showSelectRecordTimeDialog() {
        final int maxDuration = mBusiness.getRecordSDK().getConfig().getMaxDuration();
        final int currentDuration = mBusiness.getRecordSDK().getDuration();

        RecordSelectTimeDialog dialog = new RecordSelectTimeDialog(this);
        dialog.getSelectTimeView().setMaxDuration(maxDuration);
        dialog.getSelectTimeView().setRecordedDuration(currentDuration);
        dialog.getSelectTimeView().setCallback(new RecordSelectTimeView.Callback() {
            @Override
            public void onClickStartRecord(final int endTime) {
                if (endTime > currentDuration) {
                    startCountDownRecord(endTime);
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a three-step countdown over the content. When the animation starts, the recording
     * layout and a target mark for endTime on the progress bar appear early. Cancelling the
     * countdown removes the mark and redraws from the business state.
     */
    private void startCountDownRecord(final int endTime) {
        getCountDownView().attach(false);
        getCountDownView().startCountDown(3, new RecordCountDownView.Callback() {
            @Override
            public void onAnimationStart() {
                bindRecordingVideoMode();
                // bindRecordingVideoMode leaves the record button and mode bar alone, so they are
                // hidden here separately.
                view_record_button.setVisibility(View.INVISIBLE);
                view_mode.setVisibility(View.INVISIBLE);
                view_record_progress.addTarget(endTime, false);
            }

            @Override
            public void onAnimationCancel() {
                view_record_progress.removeTarget(endTime);
                bindBusinessState();
            }

            @Override
            public void onAnimationEnd() {
                // Recording itself begins only when the countdown ends. If the business refuses to
                // start, the mark is removed and the layout is rebuilt from the unchanged state.
                if (!mBusiness.startCountDownRecord(endTime)) {
                    view_record_progress.removeTarget(endTime);
                    bindBusinessState();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lazy accessor. Because the subclass nulls the field on detach, the detach in onPause means
     * the next countdown gets a new view attached to the android.R.id.content container.
     */
    private RecordCountDownView getCountDownView() {
        if (mCountDownView == null) {
            mCountDownView = new RecordCountDownView(this, null) {
                @Override
                protected void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    mCountDownView = null;
                }
            };
            mCountDownView.setContainer(findViewById(android.R.id.content));
        }
        return mCountDownView;
    }

    /**
     * None hides the flash button entirely. Open and Close both show it and differ only in its
     * selected look.
     */
    private void bindFlashState(IRecordVideoSDK.FlashState state) {
        switch (state) {
            case None:
                view_camera_bar.setFlashVisibility(View.GONE);
                break;
            case Open:
                view_camera_bar.setFlashVisibility(View.VISIBLE);
                view_camera_bar.setFlashSelected(true);
                break;
            case Close:
                view_camera_bar.setFlashVisibility(View.VISIBLE);
                view_camera_bar.setFlashSelected(false);
                break;
        }
    }

    //拍摄状态改变
    private void bindBusinessState() {
        RecordVideoBusiness.Mode mode = mBusiness.getMode();
        switch (mode) {
            case Gif:
                bindStateGifMode();
                break;
            case Video:
                bindStateVideoMode();
                break;
            case Album:
                bindStateAlbumMode();
                break;
        }
        if (mode != RecordVideoBusiness.Mode.Album) {
            fl_album_mode.setVisibility(View.GONE);
        }
        findViewById(android.R.id.content).requestLayout();
    }

    /**
     * Starts from a baseline: menus visible, action icons hidden, button not recording, mode bar
     * hidden. It then opens up only what the current state allows, so the same state always yields
     * the same layout.
     */
    private void bindStateVideoMode() {
        //显示倒计时与音乐
        view_title_bar.setVisibility(View.VISIBLE);
        view_menu_bar.setVisibility(View.VISIBLE);
        view_menu_bar.setCountDownVisibility(View.VISIBLE);
        int recordedDuration = mBusiness.getRecordSDK().getDuration();
        int maxDuration = mBusiness.getRecordSDK().getConfig().getMaxDuration();
        // Countdown stays enabled only while time remains. Example: 15000 recorded of a 15000
        // maximum disables it.
        view_menu_bar.setCountDownEnable(recordedDuration < maxDuration);
        view_menu_bar.setMusicVisibility(View.VISIBLE);
        // Music is disabled by default and re-enabled only in Prepare, so it can be changed only
        // before anything is recorded.
        view_menu_bar.setMusicEnable(false);
        view_select_speed.setVisibility(View.VISIBLE);
        iv_try_delete_part.setVisibility(View.INVISIBLE);
        iv_delete_part.setVisibility(View.INVISIBLE);
        iv_next_page.setVisibility(View.INVISIBLE);
        view_record_button.setVisibility(View.VISIBLE);
        view_record_button.setRecording(false);
        view_mode.setVisibility(View.INVISIBLE);

        //根据录制状态调整UI
        switch (mBusiness.getState()) {
            case Prepare:
                view_menu_bar.setMusicEnable(true);
                view_mode.setVisibility(View.VISIBLE);
                break;
            case Recording:
                view_record_button.setRecording(true);
                bindRecordingVideoMode();
                break;
            // After a part is recorded the try-delete icon shows. In the show-delete state the
            // confirm icon shows instead, and the last segment on the progress bar is selected.
            case RecordPart:
                iv_try_delete_part.setVisibility(View.VISIBLE);
                break;
            case RecordPartShowDelete:
                iv_delete_part.setVisibility(View.VISIBLE);
                view_record_progress.selectLastBounds();
                break;
        }

        //跟拍不需要显示音乐
        if (mBusiness.isFollowVideo()) {
            view_menu_bar.setMusicEnable(false);
            view_menu_bar.setMusicVisibility(View.INVISIBLE);
            // Follow recording also removes Album from the mode bar, so the album picker can't be
            // reached in that case.
            view_mode.setModeVisibility(RecordModeView.Mode.Album, View.GONE);
        }
    }

    //相册的设置
    private void bindStateAlbumMode() {
        // The gallery is launched only while the album container has no child views: video only,
        // no camera entry, one item at most. The container is shown either way.
        if (fl_album_mode.getChildCount() <= 0) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofVideo())
                    .isDisplayCamera(false)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setCompressEngine(new ImageFileCompressEngine())
                    .setMaxSelectNum(1)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // Only the first item is used, which matches the one-item limit. Its
                            // real path goes to the video selector stream, and a null or empty
                            // result does nothing.
                            if(result!=null&&result.size()>0){
                                LocalMedia localMedia = result.get(0);
                                String realPath = localMedia.getRealPath();
                                SMVStreamVideoSelector.DEFAULT.getSelectVideoPath(RecordVideoActivity.this, realPath);

                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        fl_album_mode.setVisibility(View.VISIBLE);
    }

    //录像状态
    private void bindRecordingVideoMode() {
        //录制时隐藏标题栏、菜单栏等按钮
        view_title_bar.setVisibility(View.INVISIBLE);
        view_menu_bar.setVisibility(View.INVISIBLE);
        view_select_speed.setVisibility(View.INVISIBLE);
        iv_try_delete_part.setVisibility(View.INVISIBLE);
        iv_delete_part.setVisibility(View.INVISIBLE);
        iv_next_page.setVisibility(View.INVISIBLE);
    }

    //动图模式
    private void bindStateGifMode() {
        view_title_bar.setVisibility(View.VISIBLE);
        view_menu_bar.setVisibility(View.VISIBLE);
        view_menu_bar.setCountDownVisibility(View.GONE);
        view_menu_bar.setMusicVisibility(View.GONE);
        view_select_speed.setVisibility(View.INVISIBLE);
        iv_try_delete_part.setVisibility(View.INVISIBLE);
        iv_delete_part.setVisibility(View.INVISIBLE);
        iv_next_page.setVisibility(View.INVISIBLE);
        view_record_button.setVisibility(View.VISIBLE);
        view_record_button.setRecording(false);
        view_mode.setVisibility(View.INVISIBLE);

        switch (mBusiness.getState()) {
            case Prepare:
                view_mode.setVisibility(View.VISIBLE);
                break;
            case Recording:
                view_record_button.setRecording(true);
                bindRecordingGifMode();
                break;
        }
    }

    /**
     * Gif recording hides exactly the same controls as video recording.
     */
    private void bindRecordingGifMode() {
        bindRecordingVideoMode();
    }

    @Override
    public void onClick(View v) {
        // The base class receives the click first. Both delete icons call clickDeletePart, and
        // which icon is visible depends on the state bound in bindStateVideoMode.
        super.onClick(v);
        if (v == view_close) {
            onClickClose();
        } else if (v == iv_try_delete_part) {
            //点击删除某段视频
            mBusiness.clickDeletePart();
        } else if (v == iv_delete_part) {
            mBusiness.clickDeletePart();
        } else if (v == iv_next_page) {
            mBusiness.clickNextPage();
        }
    }

    /**
     * Back goes through the same path as the close button, so it can't leave the screen while
     * recording.
     */
    @Override
    public void onBackPressed() {
        onClickClose();
    }

    /**
     * Prepare closes at once and Recording only shows a toast. Any other state, where recorded
     * parts exist, asks through the quit menu.
     */
    private void onClickClose() {
        RecordVideoBusiness.State state = mBusiness.getState();
        if (state == RecordVideoBusiness.State.Prepare) {
            finish();
        } else if (state == RecordVideoBusiness.State.Recording) {
            FToast.show(getResources().getString(R.string.smv_recording));
        } else {
            showQuitDialog();
        }
    }

    /**
     * Menu item 0 resets the business to record again; item 1 finishes the activity.
     */
    private void showQuitDialog() {
        FDialogMenuView view = new FDialogMenuView(this);
        view.setItems(getResources().getString(R.string.smv_record_rerecord), getResources().getString(R.string.smv_record_quit));
        view.setCallback(new DialogMenuView.Callback() {
            @Override
            public void onClickItem(View v, int position, DialogMenuView dialogMenuView) {
                super.onClickItem(v, position, dialogMenuView);
                if (position == 0) {
                    //重新录制
                    mBusiness.resetState();
                } else if (position == 1) {
                    //退出录制
                    finish();
                }
            }
        });
        view.getDialoger().show();
    }

    /**
     * The business pauses with the activity. Detaching the countdown stops it while hidden, and
     * the view's own detach hook clears mCountDownView.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mBusiness.onPause();
        if (mCountDownView != null) {
            mCountDownView.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBusiness.onResume();
        if (isRequest) {
            isRequest = false;
        }
    }

    /**
     * Removing the pending beauty task stops it from building or using the dialog after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
        mApplyBeautyTask.removeDelay();
    }

    /**
     * initTCBeautyFilter reads mDialogBeautySettings directly, so it must run after the field is
     * assigned.
     */
    private RecordBeautySettingsDialog getDialogBeautySettings() {
        if (mDialogBeautySettings == null) {
            mDialogBeautySettings = new RecordBeautySettingsDialog(this, mBusiness.getRecordSDK());
            initTCBeautyFilter();
        }
        return mDialogBeautySettings;
    }

    /**
     * A filter chosen in the dialog is mirrored onto the swipe bar, and its name is shown as a tip
     * overlay. Progress changes are ignored here.
     */
    private void initTCBeautyFilter() {
        mDialogBeautySettings.getTCBeautyFilterTabView().addCallback(new BeautyFilterTabView.Callback<TCBeautyFilterModel>() {
            @Override
            public void onBeautyFilterProgressChanged(TCBeautyFilterModel item) {

            }

            @Override
            public void onBeautyFilterSelected(TCBeautyFilterModel item) {
                view_swipe_filter.selectBeautyFilter(item);
                RecordVideoActivity.this.showTips(item.getName());
            }
        });
    }

    /**
     * Only a transition out of the None camera state schedules applying the beauty settings, 200
     * later. Other camera changes do nothing here.
     */
    private final IRecordVideoSDK.CameraStateCallback mCameraStateCallback = new IRecordVideoSDK.CameraStateCallback() {
        @Override
        public void onCameraStateChanged(IRecordVideoSDK.CameraState from, IRecordVideoSDK.CameraState to) {
            //摄像头从初始状态变化后，延迟应用美颜
            if (from == IRecordVideoSDK.CameraState.None) {
                mApplyBeautyTask.runDelay(200);
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream) {
            return getStreamTag();
        }
    };

    /**
     * Each reported flash state goes through the same binding used at startup.
     */
    private final IRecordVideoSDK.FlashStateCallback mFlashStateCallback = new IRecordVideoSDK.FlashStateCallback() {
        @Override
        public Object getTagForStream(Class<? extends FStream> stream) {
            return getStreamTag();
        }

        @Override
        public void onFlashStateChanged(IRecordVideoSDK.FlashState state) {
            bindFlashState(state);
        }
    };

    /**
     * Camera errors show a confirm-only dialog with the code and message. The business state is
     * not reset.
     */
    private final IRecordVideoSDK.CameraErrorCallback mCameraErrorCallback = new IRecordVideoSDK.CameraErrorCallback() {
        @Override
        public Object getTagForStream(Class<? extends FStream> stream) {
            return getStreamTag();
        }

        @Override
        public void onError(int errCode, String errMsgp) {
            FDialogConfirmView view = new FDialogConfirmView(getActivity());
            view.setTextCancel(null);
            view.setTextContent(getResources().getString(R.string.smv_record_error_camera) + ":" + errCode + " " + errMsgp);
            view.getDialoger().show();
        }
    };

    /**
     * Record errors show the code and message, and dismissing the dialog resets the business
     * through mResetDismissListener.
     */
    private final IRecordVideoSDK.RecordErrorCallback mRecordErrorCallback = new IRecordVideoSDK.RecordErrorCallback() {
        @Override
        public Object getTagForStream(Class<? extends FStream> stream) {
            return getStreamTag();
        }

        @Override
        public void onError(int errCode, String errMsgp) {
            FDialogConfirmView view = new FDialogConfirmView(getActivity());
            view.setTextCancel(null);
            view.setTextContent(getResources().getString(R.string.smv_record_error) + ":" + errCode + " " + errMsgp);
            view.getDialoger().setOnDismissListener(mResetDismissListener);
            view.getDialoger().show();
        }
    };

    private final IRecordVideoSDK.RecordResultErrorCallback mRecordResultErrorCallback = new IRecordVideoSDK.RecordResultErrorCallback() {
        @Override
        public Object getTagForStream(Class<? extends FStream> stream) {
            return getStreamTag();
        }

        @Override
        public void onError(int errCode, String errMsgp) {
            // The non-cancelable progress dialog is dismissed first so the error dialog isn't left
            // behind it.
            dismissProgressDialog();
            FDialogConfirmView view = new FDialogConfirmView(getActivity());
            view.setTextCancel(null);
            view.setTextContent(getResources().getString(R.string.smv_record_result_error) + ":" + errCode + " " + errMsgp);
            view.getDialoger().setOnDismissListener(mResetDismissListener);
            view.getDialoger().show();
        }
    };

    /**
     * Shared by the record and result error dialogs, so dismissing either one returns the business
     * to a fresh state.
     */
    private final Dialoger.OnDismissListener mResetDismissListener = new Dialoger.OnDismissListener() {
        @Override
        public void onDismiss(Dialoger dialoger) {
            mBusiness.resetState();
        }
    };

    private boolean isRequest;

    private final RecordVideoBusiness.Callback mBusinessCallback = new RecordVideoBusiness.Callback() {

        @Override
        public void bsModeChanged(RecordVideoBusiness.Mode mode) {
            bindBusinessState();
        }

        @Override
        public void bsStateChanged(RecordVideoBusiness.State state) {
            bindBusinessState();
        }

        // Sets the bar's duration range and restarts its progress at 0.
        @Override
        public void bsInitProgressBar(int minDuration, int maxDuration) {
            LogUtil.e("YSF录制进度条bsInitProgressBar" + minDuration + "**" + maxDuration);
            view_record_progress.init(minDuration, maxDuration);
            view_record_progress.setProgress(0);
        }

        @Override
        public void bsRecordProgress(long progress) {
            // Progress arrives as a long and is narrowed to int for the bar.
            view_record_progress.setProgress((int) progress);
        }

        @Override
        public void bsNewPartRecorded() {
            LogUtil.e("YSF录制进度条bsNewPartRecorded");
            // Marks the end of the just-finished segment on the bar, which bsLastPartDeleted can
            // later remove.
            view_record_progress.clipBounds();
        }

        // Opens EditVideoActivity with the video and cover paths. In Gif mode the business resets
        // at once; in other modes the recorded parts stay, so returning keeps them.
        @Override
        public void bsRecordComplete(RecordVideoResult result) {
            Intent intent = new Intent(getActivity(), EditVideoActivity.class);
            intent.putExtra("extra_video_path", result.videoPath);
            intent.putExtra("extra_cover_path", result.coverPath);
            startActivity(intent);
            LogUtil.e("YSF录制进度条bsRecordComplete" + result.videoPath);
            view_record_progress.clipBounds();

            if (mBusiness.getMode() == RecordVideoBusiness.Mode.Gif) {
                mBusiness.resetState();
            }
        }

        // When shown, the icon is enabled and opaque. Otherwise it is disabled at 0.2 alpha, and
        // stays visible only if the current state reports a recording.
        @Override
        public void bsShowNextStep(boolean show) {
            if (show) {
                iv_next_page.setEnabled(true);
                iv_next_page.setAlpha(1f);
                iv_next_page.setVisibility(View.VISIBLE);
            } else {
                iv_next_page.setEnabled(false);
                iv_next_page.setAlpha(0.2f);
                boolean showInitHide = mBusiness.getState().hasRecord();
                iv_next_page.setVisibility(showInitHide ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public void bsLastPartDeleted() {
            LogUtil.e("YSF录制进度条bsLastPartDeleted");
            view_record_progress.deleteLastBounds();
        }

        @Override
        public void bsShowRecordFullTips() {
            FToast.show(getResources().getString(R.string.smv_record_tips_record_full));
        }

        // Cancel and finish both clear the endTime mark set in startCountDownRecord.
        @Override
        public void bsCountDownRecordCancelled(int endTime) {
            view_record_progress.removeTarget(endTime);
        }

        @Override
        public void bsCountDownRecordFinished(int endTime) {
            view_record_progress.removeTarget(endTime);
        }

        @Override
        public void bsMusicSelected(VideoMusicModel music) {
            // A null music clears the name shown on the menu bar.
            if (music != null) {
                view_menu_bar.setMusicName(music.getName());
            } else {
                view_menu_bar.setMusicName(null);
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream) {
            return getStreamTag();
        }
    };

    private final RecordVideoBusiness.FollowVideoCallback mVideoFollowCallback = new RecordVideoBusiness.FollowVideoCallback() {
        // Shows the follow preview and locks both previews at 9:16, scaled on height, before
        // starting playback. The locks are kept in fields for as long as the activity lives.
        @Override
        public void bsInitFollowVideoInfo(TCLocalVideoInfo localVideoInfo) {
            //显示VideoFollow
            view_video_follow.setVisibility(View.VISIBLE);
            //设置VideoRecord缩放比例
            mRecordScaleLock = new FViewScaleLock(FViewScaleLock.ScaleSide.Height);
            mRecordScaleLock.setWHScale(9, 16);
            mRecordScaleLock.setView(view_video_record);

            //设置VideoFollow缩放比例
            mFollowScaleLock = new FViewScaleLock(FViewScaleLock.ScaleSide.Height);
            mFollowScaleLock.setWHScale(9, 16);
            mFollowScaleLock.setView(view_video_follow);

            //开始播放跟拍视频
            mBusiness.getPlaySDK().startPlay();
        }

        // A failed follow-video join shows a confirm-only dialog with the code and message, with
        // no reset.
        @Override
        public void bsJoinFollowVideoError(int errCode, String errMsg) {
            FDialogConfirmView view = new FDialogConfirmView(getActivity());
            view.setTextCancel(null);
            view.setTextContent(getResources().getString(R.string.smv_record_tips_join_video_failed) + ":" + errCode + " " + errMsg);
            view.getDialoger().show();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream) {
            return getStreamTag();
        }
    };

    /**
     * Used by mCameraStateCallback and cleared in onDestroy. Running it may build the beauty
     * dialog if nothing has built it yet.
     */
    private final FDelayTask mApplyBeautyTask = new FDelayTask() {
        @Override
        protected void onRun() {
            getDialogBeautySettings().applyBeauty();
        }
    };
}
