/*
 * Shows one short video in a feed and handles what the user does with it. setVideoInfo resets all
 * per-video state, binds the fields already on the model, and then, when this view is tagged
 * Center, fetches full details; a successful fetch rebinds the view and may start playback.
 * Playback depends on two flags, mIsActive and mIsPausedByUser. setActive and the activity pause
 * and resume hooks call playInternal or pauseInternal, and the overridden player only starts or
 * resumes while the view is active. Player events arrive through four stream callbacks bound to
 * this view. Downloads first pass a permission step, which can leave mPendingDownload set until
 * permission is granted or the view becomes active again.
 */
package com.soldalix.module_small_video.appview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.NetworkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soldalix.live.R;
import com.soldalix.live.activity.LiveUserStarPayActivity;
import com.soldalix.live.activity.LiveWebViewActivity;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.model.JoinLiveData;
import com.soldalix.live.module.common.utils.Constans;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.livesdk.common.VideoInfo;
import com.soldalix.live.module.livesdk.play.IPlaySDK;
import com.soldalix.live.module.livesdk.tencent.play.TCVodPlaySDK;
import com.soldalix.module.umeng.share.action.FShareActionUrl;
import com.soldalix.module.umeng.share.platform.SharePlatform;
import com.soldalix.module.umeng.share.platform.SharePlatformQQ;
import com.soldalix.module.umeng.share.platform.SharePlatformQzone;
import com.soldalix.module.umeng.share.platform.SharePlatformSina;
import com.soldalix.module.umeng.share.platform.SharePlatformWechat;
import com.soldalix.module.umeng.share.platform.SharePlatformWechatCircle;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_live.model.User_shareResponse;
import com.soldalix.module_main.activity.LiveMainActivity;
import com.soldalix.module_small_video.common.SMVCommonInterface;
import com.soldalix.module_small_video.dialog.SMVOperationDialog;
import com.soldalix.module_small_video.dialog.SMVRecommendProductDialog;
import com.soldalix.module_small_video.dialog.SMVideoCommentDialog;
import com.soldalix.module_small_video.dialog.SMVideoShareDialog;
import com.soldalix.module_small_video.event.SMVDeleteInfoEvent;
import com.soldalix.module_small_video.event.SMVVideoResetEvent;
import com.soldalix.module_small_video.model.SMVInviteInfoModel;
import com.soldalix.module_small_video.model.SMVReportTypeActModel;
import com.soldalix.module_small_video.model.SMVReportTypeModel;
import com.soldalix.module_small_video.model.SMVideoCommodityModel;
import com.soldalix.module_small_video.model.SMVideoDiggActModel;
import com.soldalix.module_small_video.model.SMVideoInfoDetailModel;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.soldalix.module_small_video.model.SMVideoLiveInfoModel;
import com.soldalix.module_small_video.task.DownloadVideoTask;
import com.soldalix.module_small_video.task.FollowVideoTask;
import com.soldalix.videopack.RedPackHomeActivity;
import com.luck.picture.lib.utils.ToastUtils;
import com.sd.lib.context.FContext;
import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.DialogMenuView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogMenuView;
import com.sd.lib.dialogview.impl.FDialogProgressView;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.receiver.FNetworkReceiver;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.swipemenu.ext.InfiniteSwipeMenuHandler;
import com.sd.lib.utils.FMathUtil;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.view.FControlView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;

/**
 * 视频播放控件
 */
public class SMVVideoDetailsView extends FControlView
        implements SMVideoSideBarView.SideBarCallback, SMVideoShareDialog.OnShareClickCallback, SMVRecommedProductSmallView.RecommendProductSmallCallback, SMVRecommendProductDialog.RecommendProductClickCallback, View.OnLongClickListener, SMVOperationDialog.OperationCallback {

    //视频播放
    private TXCloudVideoView mVideoView;
    //视频播放控制
    private TCVodPlaySDK mPlaySDK;
    //右侧头像 按钮
    private SMVideoSideBarView mSidebarView;
    //底部标题区域
    private SMVideoBottomView mBottomView;
    //暂停按钮小
    private ImageView mPlayBtn;
    //点击暂停 播放
    private View view_play_pause;
    //首帧图
    private ImageView mIvFirstFrame;

    /**
     * Shows playback progress. Its max is the total reported by the player, and reset sets it back
     * to max 100 and progress 0.
     */
    private SeekBar mSeekBar;
    //显示当前视频推荐的商品
    public SMVRecommedProductSmallView mProductSmall;
    /**
     * The expanded product panel. updateSeekBar opens it once playback passes 60% of a video that
     * has a commodity.
     */
    private SMVRecommendProductDialog mProductDialog;

    /**
     * Marks whether this page is the one meant to play. The overridden startPlay and resume in
     * getPlaySDK do nothing while this is false, so setActive(true) must happen before any
     * playback.
     */
    private boolean mIsActive = false;
    //是否是用户点击暂停的，是则不自动恢复播放
    private boolean mIsPausedByUser = false;
    //当前是否是手机网路  若为会手机网络 不自动播放
    private boolean isPausedByMobile = false;

    /**
     * This Handler is bound to the looper of the thread that builds the view and runs the delayed
     * download steps. All of its pending callbacks are removed on detach and on activity destroy,
     * so a delayed download cannot run after the view is gone.
     */
    private Handler mHandler = new Handler();

    /**
     * 收到重置事件时重新绑定当前视频数据
     */
    private final FEventObserver<SMVVideoResetEvent> mGetInfoEventObserver = new FEventObserver<SMVVideoResetEvent>() {
        @Override
        public void onEvent(SMVVideoResetEvent event) {
            // A reset event can arrive before any video is set, hence the early return. Otherwise
            // the cached model is rebound, without a new request.
            if (mVideoInfo == null) {
                return;
            }
            bindData(mVideoInfo);
        }
    }.setLifecycle(this);

    /**
     * Handles choices from the long-press operation dialog. onLongClick does not open that dialog
     * while either download task is running, so no second task can start from here.
     */
    @Override
    public void onOperationClick(SMVShareItemView.ShareType type) {
        switch (type) {
            case OPERATION_DOWLOAD:
                startDownloadVideo();
                break;
            case REPORT_VIDEO:
                onReport(false);
                break;
            case OPERATION_UNLIKE:
                doUnlike();
                break;
            default:
                break;
        }
    }


    /**
     * Lets the host receive the full model each time a detail request succeeds. The call happens
     * before the view stores and rebinds that model.
     */
    public interface RefreshVideoInfoCallback {
        void onRefreshInfo(SMVideoInfoModel videoInfo);
    }


    public SMVVideoDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The child views are looked up once here. reset, bindBaseData and the progress helpers
        // later use them without null checks.
        setContentView(R.layout.smv_view_video_details);

        mVideoView = (TXCloudVideoView) findViewById(R.id.smv_video_Player);
        mSidebarView = (SMVideoSideBarView) findViewById(R.id.smv_sidebar_view);
        mBottomView = (SMVideoBottomView) findViewById(R.id.smv_bottom_view);
        mPlayBtn = (ImageView) findViewById(R.id.smv_play_btn);
        view_play_pause = findViewById(R.id.view_play_pause);
        mProgressView = (FDialogProgressView) findViewById(R.id.smv_progress_view);
        mProgressDownloadView = (FDialogProgressView) findViewById(R.id.smv_progress_download_view);
        mIvFirstFrame = (ImageView) findViewById(R.id.smv_iv_first_frame);
        mSeekBar = (SeekBar) findViewById(R.id.smv_seek_bar);
        mProductSmall = (SMVRecommedProductSmallView) findViewById(R.id.smv_recommend_product_small);
        mProductDialog = (SMVRecommendProductDialog) findViewById(R.id.smv_recommend_product);

        // A tap toggles play and pause through onClick. A long press opens the operation dialog
        // through onLongClick.
        view_play_pause.setOnClickListener(this);
        view_play_pause.setOnLongClickListener(this);

        mSidebarView.setCallback(this);

        mProductSmall.setCallback(this);
        mProductDialog.setCallback(this);

        // Each of the four player callbacks returns getStreamTagView as its stream tag. The same
        // object is passed to the TCVodPlaySDK constructor in getPlaySDK, which is how player
        // events are matched to this view.
        FStreamManager.getInstance().bindStream(mPlayBeginCallback, this);
        FStreamManager.getInstance().bindStream(mPlayReceiveFirstFrameCallback, this);
        FStreamManager.getInstance().bindStream(mPlayProgressCallback, this);
        FStreamManager.getInstance().bindStream(mPlayStateChangeCallback, this);


        // Outside the main activity the seek bar's bottom margin is set to zero; inside it, the
        // margin from the layout is kept.
        if (!(getActivity() instanceof LiveMainActivity)) {
            FViewUtil.setMarginBottom(mSeekBar, 0);
        }

        mProductSmall.setText(getResources().getString(R.string.smv_video_recommend_product_small_title));
        mProductSmall.setIcon(R.drawable.smv_ic_comment_product);
    }

    /**
     * 刷新vodeoinfo信息
     */
    private RefreshVideoInfoCallback mRefreshCallback;
    public void setRefreshCallback(RefreshVideoInfoCallback refreshCallback) {
        mRefreshCallback = refreshCallback;
    }


    /**
     * Returns a do-nothing callback when none was set, so requestData can call it without a null
     * check. The placeholder is stored, and a later setRefreshCallback replaces it.
     */
    public RefreshVideoInfoCallback getRefreshCallback() {
        if (mRefreshCallback == null) {
            mRefreshCallback = new RefreshVideoInfoCallback() {
                @Override
                public void onRefreshInfo(SMVideoInfoModel videoInfo) {

                }
            };
        }
        return mRefreshCallback;
    }

    /**
     * Must be paired with unregisteNewworkReceiver, called with the same context.
     */
    public void registeNetworkReceiver() {
        mNetworkReceiver.register(getContext());
    }

    public void unregisteNewworkReceiver() {
        mNetworkReceiver.unregister(getContext());

    }

    private FNetworkReceiver mNetworkReceiver = new FNetworkReceiver() {
        @Override
        protected void onNetworkChanged(int networkType) {

            // Any change to a non-Wi-Fi type, including losing the network, only shows a tip.
            // Playback is not paused or changed here.
            if (networkType != ConnectivityManager.TYPE_WIFI) {
                FToast.show(getResources().getString(R.string.smv_network_mobile_tip));
            }
        }
    };

    /**
     * 设置播放的视频信息
     */
    private SMVideoInfoModel mVideoInfo;
    public void setVideoInfo(SMVideoInfoModel videoInfo, Bitmap coverBitmap) {


        // An equal model means this video is already bound, so nothing is reset. A null argument
        // is never taken as equal and always goes through reset.
        if (videoInfo != null && videoInfo.equals(mVideoInfo)) {
            return;
        }
        mVideoInfo = videoInfo;
        // The share dialog receives its model only when it is built. Clearing it here makes
        // onShareBtnClick build a new one for this video.
        mShareDialog = null;
        // Reset runs before binding, so requests, tasks and player state left from the previous
        // video cannot touch the new one.
        reset();

        // The caller's cover is shown at once. This overload leaves mCoverUrl from the earlier
        // load, so bindBaseData still reloads through Glide when that URL differs from the model's
        // first image.
        setCoverBitmap(coverBitmap);
        if (mVideoInfo != null) {
            // A null model disables side bar clicks, because the side bar handlers read mVideoInfo
            // without null checks.
            mSidebarView.setCanClick(true);

            bindBaseData(mVideoInfo);
            requestData();
        } else {
            mSidebarView.setCanClick(false);
        }


    }

    /**
     * Returns the view to an empty state before a new video is bound. Pending work is cancelled
     * first, then the player is cleared, then the UI is hidden.
     */
    private void reset(){

        cancelRequest();
        cancelFollowVideoTask();
        cancelDownloadVideo();

        getPlaySDK().clearLastFrame();
        getPlaySDK().stopPlay();
        // The player stops holding the old video's URL here; bindBaseData sets the new one.
        getPlaySDK().setUrl(null);

        // Max 100 with progress 0 gives a ratio of 0, which is below the 0.6 threshold, so this
        // call never opens the product panel.
        updateSeekBar(100, 0, false);

        mPlayBtn.setVisibility(View.GONE);

        hideProgressView();
        hideProgressDownloadView();
        // A user pause applies to one video only, so the next video may play on its own.
        mIsPausedByUser = false;

        mProductSmall.setVisibility(GONE);
        mProductDialog.dismissProductDialog();

        // Without this, a permission request started for the previous video could download the new
        // one when permission arrives or when the view becomes active.
        mPendingDownload = false;  // 重置等待下载标志
    }


    /**
     * 获取首帧图
     */
    public Bitmap getCoverBitmap() {
        // Returns the cover set last, whether it was passed in or loaded by Glide, or null if
        // there is none.
        return mCoverBitmap;
    }

    /**
     * The URL of the cached cover. It is only set when a Glide load delivers, so a bitmap passed
     * to setVideoInfo leaves it unchanged.
     */
    private String mCoverUrl;
    private Bitmap mCoverBitmap;

    /**
     * Shows the cover over the player. The first-frame callback hides it once real video is on
     * screen.
     */
    private void setCoverBitmap(Bitmap coverBitmap) {
        this.mCoverBitmap = coverBitmap;
        mIvFirstFrame.setImageBitmap(coverBitmap);
        mIvFirstFrame.setVisibility(VISIBLE);
    }

    private void setCoverBitmap(Bitmap coverBitmap, String bitmapUrl) {
        setCoverBitmap(coverBitmap);
        mCoverUrl = bitmapUrl;
    }

    /**
     * 设置控制是否处于暂停状态
     *
     * @param active
     */
    public void setActive(boolean active) {


        // Only a real change does anything, so repeated calls with the same value neither restart
        // playback nor retry a download.
        if (mIsActive != active) {
            mIsActive = active;

            if (active) {
                // A download still waiting for permission is checked again on activation.
                // checkAndExecuteDownload clears the flag first, so the retry runs at most once
                // per request.
                playInternal();
                if (mPendingDownload) {
                    checkAndExecuteDownload();
                }
            } else {
                pauseInternal();
            }
        }
    }

    /**
     * 播放视频
     */
    private void playInternal() {
        // A user pause overrides activation: the video stays paused until the user taps again or a
        // new video resets the flag. Both calls go through the overridden player, which ignores
        // them unless mIsActive is true.
        if (!mIsPausedByUser) {
            getPlaySDK().startPlay();
            getPlaySDK().resume();
        }
    }

    /**
     * 暂停播放视频
     */
    private void pauseInternal() {
        // mIsPausedByUser is left alone, so playInternal continues playback after an activity
        // pause or a deactivation.
        getPlaySDK().pause();

    }



    /**
     * Called from reset and from the progress callback. Besides moving the bar, it opens the
     * product panel once progress over max, at 2 decimal places, is above 0.6.
     */
    private void updateSeekBar(int max, int progress, boolean shouldAnimation) {
        mSeekBar.setMax(max);
        // setProgress with animation exists only from API 24, so older devices move the bar
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSeekBar.setProgress(progress, shouldAnimation);
        } else {
            mSeekBar.setProgress(progress);
        }

        //弹出商品推荐布局
        try {
            // Example: with total 10000, progress 6100 gives 0.61 and opens the panel, while 6000
            // gives 0.6 and does not. The isShowing check stops repeated show calls on each tick.
            // A null mVideoInfo throws a NullPointerException here, which the catch absorbs.
            if (FMathUtil.divide(progress, max, 2) > 0.6  && !mProductDialog.isShowing() && mVideoInfo.getInfo().getVideo_commodity() != null) {
                mProductDialog.showProductDialog(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the player the first time it is needed and reuses it afterwards. The anonymous
     * subclass is the gate that keeps a page that is not active silent.
     */
    public TCVodPlaySDK getPlaySDK() {
        if (mPlaySDK == null) {
            /**
             * 重写了startPlay resume方法。使得调用这两个方法时只有处于活动状态才可在调用
             */
            mPlaySDK = new TCVodPlaySDK(getStreamTagView()) {
                @Override
                public void startPlay() {
                    // With no network available this only shows a toast; the active check below
                    // still decides whether playback starts.
                    if (!NetworkUtil.isNetworkAvailable(SMVVideoDetailsView.this.getContext())){  //判断网络是否可用
                        FToast.show("网络不给力！");
                    }
                    // requestData and playInternal both call startPlay, so this check is what
                    // stops an inactive page from playing.
                    if (mIsActive) {
                        super.startPlay();
                    }
                }

                @Override
                public void resume() {
                    if (mIsActive) {
                        super.resume();
                    }
                }
            };

            // The player renders into mVideoView from the layout.
            mPlaySDK.init(mVideoView);
            mPlaySDK.setLoop(true);
            mPlaySDK.setAutoRenderMode(0.2F);
        }

        return mPlaySDK;
    }

    /**
     * 视频播放过程回调
     */
    private final IPlaySDK.PlayProgressCallback mPlayProgressCallback = new IPlaySDK.PlayProgressCallback() {
        @Override
        public void onPlayProgress(long total, long current) {
            // The player reports longs, which are cast to int for the seek bar. Values above
            // Integer.MAX_VALUE would wrap around.
            updateSeekBar((int) total, (int) current, true);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamType) {
            return getStreamTagView();
        }
    };
    /**
     * 视频开始播出回调
     */
    private final IPlaySDK.PlayBeginCallback mPlayBeginCallback = new IPlaySDK.PlayBeginCallback() {
        @Override
        public void onPlayBegin() {
            // The start of playback marks the end of loading, so the loading progress view is
            // hidden here.
            hideProgressView();
            mSidebarView.toggleAudioAnimation(true);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamType) {
            return getStreamTagView();
        }
    };

    /**
     * 视频接受到第一帧回调
     */
    private final IPlaySDK.PlayReceiveFirstFrameCallback mPlayReceiveFirstFrameCallback = new IPlaySDK.PlayReceiveFirstFrameCallback() {
        @Override
        public void onPlayReceiveFirstFrame() {
            // The cover stays on top until a decoded frame is available.
            FViewUtil.setVisibility(mIvFirstFrame, GONE);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamType) {
            return getStreamTagView();
        }
    };

    /**
     * 视频播放状态回调
     */
    private final IPlaySDK.PlayStateChangeCallback mPlayStateChangeCallback = new IPlaySDK.PlayStateChangeCallback() {
        @Override
        public Object getTagForStream(Class<? extends FStream> streamType) {
            return getStreamTagView();
        }

        @Override
        public void onPlayStateChanged(IPlaySDK.PlayState state) {
            // Paused and Idle both show the play button and stop the side bar's audio animation.
            // Every other state hides the button and runs the animation.
            switch (state) {
                case Paused:
                case Idle:
                    mPlayBtn.setVisibility(VISIBLE);
                    mSidebarView.toggleAudioAnimation(false);
                    break;
                default:
                    mPlayBtn.setVisibility(GONE);
                    mSidebarView.toggleAudioAnimation(true);
                    break;
            }
        }
    };


    /**
     * 取消当前请求
     */
    private void cancelRequest() {
        // Cancelling and nulling the handler means only the newest detail request can deliver
        // results into this view.
        if (mRequestHandler != null) {
            mRequestHandler.cancel();
            mRequestHandler = null;
        }
    }

    private RequestHandler mRequestHandler;

    /**
     * Fetches full details only when this view's tag equals Center; at other positions the locally
     * bound data stays. It also runs after a follow or like succeeds, so flags and counts come
     * back from the server.
     */
    private void requestData() {
        if (mVideoInfo == null) {
            return;
        }
        //Center
        if (getTag() != null && InfiniteSwipeMenuHandler.Direction.Center.equals(getTag())) {
            cancelRequest();
            // The request uses the current model's getWeibo_id value. On success, the returned
            // model replaces mVideoInfo entirely.
            String weixo_id = mVideoInfo.getInfo().getWeibo_id();
            // getOperationDialog passes the model to its dialog only while this flag is true. It
            // is cleared for the time the request is in flight.
            isRequestFinish = false;
            mRequestHandler = SMVCommonInterface.requestVideoDetail(weixo_id, new AppRequestCallback<SMVideoInfoModel>() {
                @Override
                public void onSuccess() {
                    SMVideoInfoModel model = getActModel();
                    if (model.isOk()) {
                        // The host is notified with the new model before it replaces mVideoInfo
                        // and is rebound.
                        getRefreshCallback().onRefreshInfo(model);
                        mVideoInfo = model;
                        bindData(mVideoInfo);
                        //获取数据成功后 播放视频
                        if (!isPausedByMobile && !mIsPausedByUser){
                            getPlaySDK().startPlay();

                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    // Setting the flag in onFinish rather than onSuccess means a failed request
                    // also ends the wait.
                    isRequestFinish = true;
                }
            });
        }
    }

    /**
     * Stays false until a detail request finishes, and goes false again while each new one is in
     * flight.
     */
    private boolean isRequestFinish;

    /**
     * 绑定数据
     *
     * @param videoInfo
     */
    private void bindData(SMVideoInfoModel videoInfo) {
        // Rebinds the visible fields and then the comment and invite data.
        bindBaseData(videoInfo);
        bindMoreData(videoInfo);
    }

    /**
     * Fills the side bar, bottom bar, player URL and product views from the model. It runs alone
     * before details arrive, and again inside bindData.
     */
    private void bindBaseData(SMVideoInfoModel videoInfo){
        // setHasFocused receives true only when the author's user id differs from the current
        // user's and has_focus is 0.
        SMVideoInfoDetailModel info = videoInfo.getInfo();

        //首帧图
        if (mCoverBitmap == null
                || TextUtils.isEmpty(mCoverUrl)
                || !mCoverUrl.equals(info.getFirst_image())) {
            // A cover is reloaded only when none is cached, or when the cached one came from
            // another URL. Rebinding the same video after a detail refresh therefore keeps its
            // cover.
            loadCoverBitmap(info);
        }

        //头像
        mSidebarView.setUserIcon(info.getHead_image());

        //是否关注
        mSidebarView.setHasFocused(!info.getUser_id().equals(UserModelDao.getUserId()) && info.getHas_focus(
                ) == 0);

        //是否点赞
        mSidebarView.setHasDigg(info.getHas_digg() == 1);
        mSidebarView.setLikeCount(info.getDigg_count());
        mSidebarView.setCommentCount(info.getComment_count());
        mSidebarView.setShareCount(info.getRepost_count());
        // Live state depends only on whether a live_video object is present. onUserIconClick uses
        // the same object to choose between joining the room and opening the profile.
        mSidebarView.setLiveState(info.getLive_video() != null);

        // The icon URL is passed only for authenticated users; everyone else gets an empty string.
        String iconUrl = info.isAuthenticated() ? info.getV_icon() : "";
        String iconTxt = info.getNick_name();
        mBottomView.setUserInfo(iconUrl, iconTxt);
        mBottomView.setVideoTitle(info.getContent());
        mBottomView.setAudioInfo(videoInfo.getInfo().getAudio());


        // Setting the URL does not start playback. Playback starts from setActive, from activity
        // resume, or from a successful detail request.
        getPlaySDK().setUrl(info.getVideo_url());

        // initCommodityView reads mVideoInfo rather than this method's argument. Every caller in
        // this class sets mVideoInfo to the same model before binding.
        initCommodityView();
    }

    private void loadCoverBitmap(SMVideoInfoDetailModel info) {
        final String bitmapUrl = info.getFirst_image();
        // The URL is captured as final so that the stored mCoverUrl matches the image that
        // actually arrived.
        Glide.with(FContext.get()).asBitmap().load(bitmapUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setCoverBitmap(resource, bitmapUrl);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void bindMoreData(SMVideoInfoModel videoInfo) {
        mVideoInfo.setInvite_info(videoInfo.getInvite_info());
        mVideoInfo.setComment_list(videoInfo.getComment_list());

        // Only a comment dialog that already exists is updated. One created later gets its data in
        // onCommentBtnClick.
        if (mCommentDialog != null) {
            mCommentDialog.setData(videoInfo);
        }
    }




    private void initCommodityView() {
        // With no commodity, both product views are hidden. With one, only the small entry is
        // shown, and the panel receives its data and waits for a tap or the 60% progress rule.
        SMVideoCommodityModel commodityModel = mVideoInfo.getInfo().getVideo_commodity();
        if (commodityModel == null) {
            FViewUtil.setVisibility(mProductSmall, GONE);
            FViewUtil.setVisibility(mProductDialog, GONE);
        } else {
            mProductSmall.setVisibility(VISIBLE);
            mProductDialog.setCommodify(commodityModel);
        }
    }

    //评论
    private SMVideoCommentDialog mCommentDialog;

    /**
     * Created once per view and reused across videos; onCommentBtnClick supplies the current model
     * each time it opens.
     */
    private void initCommentDialog() {
        if (mCommentDialog == null) {
            mCommentDialog = new SMVideoCommentDialog(getActivity());
        }
    }


    //底部弹出菜单
    private SMVOperationDialog mOperationDialog;

    /**
     * Created once. The model is pushed only when isRequestFinish is true, so while a request is
     * in flight the dialog keeps whatever model it had.
     */
    private SMVOperationDialog getOperationDialog() {
        if (mOperationDialog == null) {
            mOperationDialog = new SMVOperationDialog(getActivity());
            mOperationDialog.setCallback(this);
        }
        if (isRequestFinish) {
            mOperationDialog.setVideoInfo(mVideoInfo);
        }
        return mOperationDialog;
    }


    @Override
    public void onClick(View v) {
        // performPlayPause toggles the player, and the resulting state sets the flag. A tap that
        // leaves the player Paused or Idle counts as a user pause, so activation and detail
        // loading will not restart it.
        if (v == view_play_pause) {
            getPlaySDK().performPlayPause();
            IPlaySDK.PlayState state = getPlaySDK().getPlayState();
            mIsPausedByUser = state == IPlaySDK.PlayState.Paused || state == IPlaySDK.PlayState.Idle;
        }
    }

    @Override
    public boolean onLongClick(View v) {

        //有一个正在下载就不弹框
        if (mDownloadVideoTask != null && mDownloadVideoTask.isDownloading()) {
            return true;
        }
        if (mFollowVideoTask != null && mFollowVideoTask.isDownloading()) {
            return true;
        }
        getOperationDialog().getDialoger().show();


        return true;
    }


    /*
     * 侧边栏
     */

    @Override
    public void onUserIconClick() {
        // With live info, the user joins that room; otherwise the author's home page opens.
        // Integer.valueOf throws NumberFormatException if the room id is not numeric.
        SMVideoLiveInfoModel liveInfo = mVideoInfo.getInfo().getLive_video();
        if (liveInfo != null) { //含有直播信息
            JoinLiveData joinLiveData = new JoinLiveData();
            joinLiveData.setRoomId(Integer.valueOf(liveInfo.getRoom_id()));
            joinLiveData.setCreatorId(liveInfo.getUser_id());
            joinLiveData.setLoadingVideoImageUrl(liveInfo.getLive_image());
            AppRuntimeWorker.joinLive(joinLiveData, getActivity());
        } else {
            AppRuntimeWorker.openUserHomeActivity(getActivity(), mVideoInfo.getInfo().getUser_id());
        }

    }

    @Override
    public void onFocusBtnClick() {
        // Captured before the request, so the toast shows which way the tap went. requestData then
        // reloads the real follow flag.
        final boolean hasFocusBefore = mVideoInfo.getInfo().getHas_focus() == 1;

        SMVCommonInterface.requestFocusAuthor(mVideoInfo.getInfo().getUser_id(), mVideoInfo.getInfo().getWeibo_id(), new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    String message;
                    if (hasFocusBefore) {
                        message = "取消关注成功！";
                    } else {
                        message = "关注成功！";
                    }
                    FToast.show(message);
                    requestData();
                }
            }
        });
    }

    @Override
    public void onLikeBtnClick(boolean bLike) {
        // The request carries only the weibo id. The refreshed details supply the new like state
        // and count, and a non-ok response only shows a toast.
        SMVCommonInterface.requestLikeVideo(mVideoInfo.getInfo().getWeibo_id(), new AppRequestCallback<SMVideoDiggActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    requestData();
                } else {
                    FToast.show("先看几个视频，再点赞!");
                }
            }
        });
    }


    @Override
    public void onCommentBtnClick() {
        // The comment dialog is created on first use and always gets the current model before it
        // is shown.
        initCommentDialog();
        mCommentDialog.setData(mVideoInfo);
        mCommentDialog.show();
    }

    @Override
    public void onPayBtnClick() {
        // The pay screen and the red-pack screen are both keyed by the current video's weibo id.
        LiveUserStarPayActivity.start(getActivity(), mVideoInfo.getInfo().getWeibo_id());
    }

    @Override
    public void onRedClick() {
        RedPackHomeActivity.start(getActivity(), mVideoInfo.getInfo().getWeibo_id());
    }

    private SMVideoShareDialog mShareDialog;
    @Override
    public void onShareBtnClick() {

        // A model with is_audit 0 is refused with a toast before any share dialog is built.
        if (mVideoInfo.getIs_audit() == 0){
            ToastUtils.showToast(getActivity(),"私密视频不能分享");
            return;
        }

        // Built once for each video, because setVideoInfo clears it when the model changes.
        if (mShareDialog == null) {
            mShareDialog = new SMVideoShareDialog(getActivity(), mVideoInfo);
            mShareDialog.setCallback(this);
            mShareDialog.setGravity(Gravity.BOTTOM);
            mShareDialog.setPadding(0, 0, 0, 0);
        }
        mShareDialog.show();
    }


    /*
     *点击分享项回调
     */
    @Override
    public void onShareItemClick(SMVShareItemView.ShareType type) {
        // Download, unlike and follow-material actions are refused with a toast while either task
        // is downloading, so at most one file task runs at a time.
        switch (type) {
            case REPORT_USER://举报用户
                onReport(true);
                break;
            case REPORT_VIDEO:  //举报视频
                onReport(false);
                break;
            case REPORT_DELETE://删除作品
                onDeleteVideo();
                break;
            case OPERATION_DOWLOAD:     //下载视频
                //有一个正在下载就不弹框
                if (mDownloadVideoTask != null && mDownloadVideoTask.isDownloading()) {
                    FToast.show("视频正在下载中，请勿重复操作！");
                    break;
                }
                if (mFollowVideoTask != null && mFollowVideoTask.isDownloading()) {
                    FToast.show("视频正在下载中，请勿重复操作！");
                    break;
                }

                startDownloadVideo();
                break;
            case OPERATION_UNLIKE://不喜欢
                //有一个正在下载就不弹框
                if (mDownloadVideoTask != null && mDownloadVideoTask.isDownloading()) {
                    FToast.show("视频正在下载中，请稍后！");
                    break;
                }
                if (mFollowVideoTask != null && mFollowVideoTask.isDownloading()) {
                    FToast.show("视频正在下载中，请稍后！");
                    break;
                }

                doUnlike();
                break;
            case OPERATION_FOLLOW:  //跟拍素材

                //有一个正在下载就不弹框
                if (mDownloadVideoTask != null && mDownloadVideoTask.isDownloading()) {
                    FToast.show("视频正在下载中，请稍后！");
                    break;
                }
                if (mFollowVideoTask != null && mFollowVideoTask.isDownloading()) {
                    FToast.show("视频正在下载中，请稍后！");
                    break;
                }
                startFollowVideoTask();
                break;
            case QQ://分享qq
            case WECHAT://微信好友
            case WECHAT_FRIENDS://微信朋友圈
            case MICRO_BLOG:     //微博
            case QQ_ZONE://分享qq空间
                onShareVideoByChannel(type);
                break;
        }

        // The dialog is dismissed after every item, including refused ones, because each case
        // breaks out of the switch to reach this line.
        mShareDialog.dismiss();
    }

    private void onShareVideoByChannel(final SMVShareItemView.ShareType type) {
        SharePlatform mSharePlatform;
        // Any type not listed falls back to SharePlatformWechat.
        switch (type) {
            case WECHAT:
                mSharePlatform = new SharePlatformWechat(); //微信好友
                break;
            case WECHAT_FRIENDS:
                mSharePlatform = new SharePlatformWechatCircle();       //微信朋友圈
                break;
            case MICRO_BLOG:
                mSharePlatform = new SharePlatformSina();           //微博
                break;
            case QQ:
                mSharePlatform = new SharePlatformQQ();       //QQ
                break;
            case QQ_ZONE:
                mSharePlatform = new SharePlatformQzone();      //QQ空间
                break;
            default:
                mSharePlatform = new SharePlatformWechat();
        }

        // Sharing needs invite info that has a title, which comes from the detail request. Without
        // it, only a toast is shown.
        final SMVInviteInfoModel infoModel = mVideoInfo.getInvite_info();
        if (infoModel != null && infoModel.getTitle() != null) {
            FShareActionUrl action = new FShareActionUrl.Builder(getActivity())
                    .setTitle(infoModel.getTitle())
                    .setDescription(infoModel.getContent())
                    .setThumb(infoModel.getImageUrl())
                    .setUrl(infoModel.getClickUrl())
                    .build();

            //设置监听器
            action.share(mSharePlatform, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Only a successful share asks the server for a share reward, passing the
                    // platform name from SHARE_MEDIA.toString().
                    FToast.show("分享成功");
                    onShareSuccess(share_media.toString());
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        } else {
            Toast.makeText(getContext(), "先看几个视频，再分享!", Toast.LENGTH_LONG).show();
        }


    }

    private void onShareSuccess(String shareWay) {
        // The reward response is not shown to the user.
        SMVCommonInterface.requestShareReward(mVideoInfo.getInfo().getWeibo_id(), shareWay, new AppRequestCallback<User_shareResponse>() {
            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * 举报
     */
    private void onReport(final boolean bUser) {
        // Report reasons are fetched first and then shown as a menu. The tapped position indexes
        // the same list passed to setItems, and bUser chooses between a user report and a video
        // report.
        SMVCommonInterface.requestReportType(new AppRequestCallback<SMVReportTypeActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    final List<SMVReportTypeModel> list = getActModel().getList();

                    final FDialogMenuView dialog = new FDialogMenuView(getContext());
                    dialog.setCallback(new DialogMenuView.Callback() {
                        @Override
                        public void onClickItem(View v, int position, DialogMenuView dialogView) {
                            SMVReportTypeModel item = list.get(position);
                            if (bUser) {
                                onReportUser(item.getName());
                            } else {
                                onReportVideo(item.getName());
                            }
                            dialog.getDialoger().dismiss();
                        }
                    });
                    dialog.setItems(list.toArray());
                    dialog.getDialoger().show();
                }
            }
        });
    }

    /**
     * 举报用户
     */

    private void onReportUser(String type) {
        // The report response is not shown; the menu has already closed when the item was picked.
        SMVCommonInterface.requestReportUser(mVideoInfo.getInfo().getUser_id(), type, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 举报视频
     * @param type
     */
    private void onReportVideo(String type) {
        SMVCommonInterface.requestReportUserDynamic(mVideoInfo.getInfo().getUser_id(), mVideoInfo.getInfo().getWeibo_id(), type, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * 删除视频
     */
    private void onDeleteVideo() {
        // Deletion asks for confirmation; the dialog can be cancelled by the back key or by a tap
        // outside it.
        FDialogConfirmView mView = new FDialogConfirmView(getActivity());
        mView.setTextContent("您确定删除当前视频吗？");
        mView.setCallback(new DialogConfirmView.Callback() {
            @Override
            public void onClickConfirm(View v, DialogConfirmView dialogView) {
                super.onClickConfirm(v, dialogView);

                SMVCommonInterface.requestDeleteVideo(mVideoInfo.getInfo().getWeibo_id(), new AppRequestCallback<BaseResponse>() {
                    @Override
                    public void onSuccess() {
                        SMVDeleteInfoEvent event = new SMVDeleteInfoEvent();
                        event.videoInfo = mVideoInfo;
                        // The event carries this model and the host activity's simple class name,
                        // so getActivity must still return an activity when the response arrives.
                        event.activity = getActivity().getClass().getSimpleName();
                        FEventBus.getDefault().post(event);
                    }
                });

            }
        });
        Dialoger dialoger = mView.getDialoger();
        dialoger.setCancelable(true);
        dialoger.setCanceledOnTouchOutside(true);
        dialoger.show();
    }


    /**
     * 跟拍素材下载,下载任务
     */
    private FollowVideoTask mFollowVideoTask;

    /**
     * Needs a model and a non-empty video URL. Any earlier follow task is cancelled, so progress
     * comes from one task only.
     */
    private void startFollowVideoTask() {
        if (mVideoInfo == null) {
            return;
        }
        String videoUrl = mVideoInfo.getInfo().getVideo_url();
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        cancelFollowVideoTask();

        mFollowVideoTask = new FollowVideoTask(videoUrl);
        mFollowVideoTask.mCallbackHolder.set(new FollowVideoTask.Callback() {
            @Override
            public void onProgress(int progress) {
                // Progress is shown as a percentage in the download progress view, which also
                // hides the loading view.
                showProgressDownloadView("正在加载跟拍素材" + progress + "%");
            }

            @Override
            public void onSuccess() {
                hideProgressDownloadView();
            }

            @Override
            public void onError(String error) {
                hideProgressDownloadView();
                FToast.show("加载跟拍素材失败");
            }
        });
        mFollowVideoTask.run();
    }

    private void cancelFollowVideoTask() {
        if (mFollowVideoTask != null) {
            mFollowVideoTask.cancel();
            mFollowVideoTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Deactivating pauses the player; the player itself is only destroyed in
        // onActivityDestroyed.
        setActive(false);
        cancelFollowVideoTask();
        cancelDownloadVideo();

        // 清理Handler回调
        mHandler.removeCallbacksAndMessages(null); // 清空所有回调
    }

    /**
     * 页面暂停时暂停播放
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // mIsActive is not changed here, so a later activity resume can continue playback.
        pauseInternal();
    }

    /**
     * 开启播报页面重新播放
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // playInternal still honors mIsActive and any user pause. A download still waiting for
        // permission is checked again.
        playInternal();
        if (mPendingDownload) {
            checkAndExecuteDownload();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        cancelRequest();
        // The detail request is cancelled before the player is destroyed, and queued handler work
        // is dropped afterwards.
        getPlaySDK().destroy();
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 视频页面下半出现的小商品控制view
     */
    @Override
    public void onProductClick() {
        // Tapping the small product entry opens the expanded panel.
        mProductDialog.showProductDialog(false);
    }

    @Override
    public void onGoto(SMVideoCommodityModel commodityModel) {
        // Opens the commodity URL in the app's web view, passed under the extra_url key.
        Intent intent = new Intent(getActivity(), LiveWebViewActivity.class);
        intent.putExtra("extra_url", commodityModel.getCommodity_url());
        getActivity().startActivity(intent);
    }

    /**
     * 按播回调
     */
    @Override
    public void onPlayWatchClick() {
    }


    private DownloadVideoTask mDownloadVideoTask;

    private FDialogProgressView mProgressView;
    private FDialogProgressView mProgressDownloadView;

    /**
     * The loading view is not shown while the download progress view is visible, so this method
     * never shows both at once.
     */
    private void showProgressView(String msg) {
        //此下载框已经显示了，
        if (mProgressDownloadView.isShown()){
            hideProgressView();
            return;
        }
        FViewUtil.setVisibility(mProgressView, VISIBLE);
        mProgressView.setTextMsg(msg);
    }

    private void hideProgressView() {
        FViewUtil.setVisibility(mProgressView, GONE);
    }

    /**
     * The loading view is hidden first, so only the download progress view is visible.
     */
    private void showProgressDownloadView(String msg) {
        hideProgressView();
        FViewUtil.setVisibility(mProgressDownloadView, VISIBLE);
        mProgressDownloadView.setTextMsg(msg);
    }

    private void hideProgressDownloadView() {
        FViewUtil.setVisibility(mProgressDownloadView, GONE);
    }

    /**
     * 下载视频
     * 检查并执行等待中的下载操作
     * 权限请求成功后，为了提升用户体验，延迟执行下载任务，
     * 让权限对话框完全消失后再执行下载
     */
    private void checkAndExecuteDownload() {
        // The flag is cleared before posting, so a second call before the delay fires does
        // nothing. Combined with the 300 ms delay from the permission callback, a download starts
        // about 800 ms after access is granted.
        if (mPendingDownload) {
            mPendingDownload = false;  // 重置标志，避免重复执行
            // 延迟执行下载，确保权限对话框完全消失
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Permission is checked again when the delayed task runs, since it may have
                    // changed; if it is still missing, a retry toast is shown.
                    if (checkStoragePermission()) {
                        executeDownloadVideo();
                    } else {
                        FToast.show("权限获取失败，请重试");
                    }
                }
            }, 500); // 延迟500ms，确保对话框关闭
        }
    }

    /**
     * 检查存储权限
     * @return 如果有权限返回 true，否则返回 false
     */
    private boolean checkStoragePermission() {
        // Below API 23, permissions are granted at install, so this returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // From API 33, the three media read permissions are required; below that, read and write
        // external storage are required.
        if (Build.VERSION.SDK_INT >= 33) { // Android 13+
            return EasyPermission.build().hasPermission(
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            );
        } else {
            return EasyPermission.build().hasPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * 下载视频需要的权限
     *
     * @return 如果已经有了权限，返回true，否则返回false
     */
    public boolean requestMediaAndWRPermission() {
        // Returns true when every needed permission is already held, so the caller can download at
        // once. Otherwise it marks the download pending, starts the request and returns false, and
        // the download then runs from the permission callback through checkAndExecuteDownload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        String[] permissions;
        if (Build.VERSION.SDK_INT >= 33) {   // Android 13
            permissions = new String[]{
                    android.Manifest.permission.READ_MEDIA_AUDIO,
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        } else {
            permissions = new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }

        boolean hasPermission = true;
        // The loop stops at the first missing permission, since one missing permission is enough
        // to trigger the request.
        for (String permission : permissions) {
            if (!EasyPermission.build().hasPermission(permission)) {
                hasPermission = false;
                break;
            }
        }

        if (hasPermission) return true;

        // 标记需要执行下载
        mPendingDownload = true;

        // Both branches build the same request with request code 100. They differ only in the
        // explanation text and in what onDismissAsk returns.
        if (Build.VERSION.SDK_INT >= 33) {
            // setAutoOpenAppDetails takes Constans.canShow9, which both dismissal callbacks set to
            // false.
            EasyPermission.build().mRequestCode(100)
                    .mPerms(permissions)
                    .setAutoOpenAppDetails(Constans.canShow9)
                    .mAlertInfo(new PermissionAlertInfo("权限申请说明", "App需要获取媒体读取以及存储权限来保存文件到相册"))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            // 延迟执行，确保权限对话框有足够时间关闭
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkAndExecuteDownload();
                                }
                            }, 300);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissionsList) {
                            super.onPermissionsDismiss(requestCode, permissionsList);
                            Constans.canShow9 = false;
                            // Denial clears the pending flag, so neither setActive nor activity
                            // resume retries the download.
                            mPendingDownload = false;
                            FToast.show("权限被拒绝，无法保存视频");
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissionsList) {
                            Constans.canShow9 = false;
                            mPendingDownload = false;
                            FToast.show("权限被永久拒绝，请在设置中开启权限");
                            return super.onDismissAsk(requestCode, permissionsList);
                        }

                        @Override
                        public void openAppDetails() {
                            super.openAppDetails();
                        }
                    })
                    .requestPermission();
        } else {
            EasyPermission.build().mRequestCode(100)
                    .mPerms(permissions)
                    .setAutoOpenAppDetails(Constans.canShow9)
                    .mAlertInfo(new PermissionAlertInfo("权限申请说明", "App需要获取存储权限来保存文件到相册"))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            // 延迟执行，确保权限对话框有足够时间关闭
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkAndExecuteDownload();
                                }
                            }, 300);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissionsList) {
                            super.onPermissionsDismiss(requestCode, permissionsList);
                            Constans.canShow9 = false;
                            mPendingDownload = false;
                            FToast.show("权限被拒绝，无法保存视频");
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissionsList) {
                            Constans.canShow9 = false;
                            mPendingDownload = false;
                            FToast.show("权限被永久拒绝，请在设置中开启权限");
                            return true;
                        }

                        @Override
                        public void openAppDetails() {
                            super.openAppDetails();
                        }
                    })
                    .requestPermission();
        }

        // Returning false tells startDownloadVideo not to download now.
        return false;
    }

    /**
     * True between a permission request and its outcome. Only requestMediaAndWRPermission sets it;
     * reset, checkAndExecuteDownload and the denial callbacks clear it.
     */
    private boolean mPendingDownload = false;

    /**
     * 下载视频核心逻辑，执行下载任务
     */
    private void executeDownloadVideo() {
        // Requires a model and a non-empty URL, and cancels any earlier download task before
        // starting.
        if (mVideoInfo == null) {
            return;
        }

        String videoUrl = mVideoInfo.getInfo().getVideo_url();
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        cancelDownloadVideo();

        // 区分是否已知视频宽高信息
        VideoInfo videoInfo = getPlaySDK().getVideoInfo();
        // When the player has video info, its width and height go to the task; otherwise the
        // constructor that takes only the URL is used.
        if (videoInfo == null) {
            // 宽高未知
            mDownloadVideoTask = new DownloadVideoTask(videoUrl);
        } else {
            // 宽高已知
            mDownloadVideoTask = new DownloadVideoTask(videoUrl, videoInfo.width, videoInfo.height);
        }

        mDownloadVideoTask.mCallbackHolder.set(new DownloadVideoTask.Callback() {
            @Override
            public void onProgress(String msg) {
                // The task reports progress as text, which is shown in the download progress view.
                showProgressDownloadView(msg);
            }

            @Override
            public void onSuccess() {
                hideProgressDownloadView();
                FToast.show("视频保存成功");
            }

            @Override
            public void onError(String error) {
                hideProgressDownloadView();
                FToast.show("视频保存失败: " + error);
            }
        });
        mDownloadVideoTask.run();
    }

    /**
     * 下载视频，包含权限检查
     */
    private void startDownloadVideo() {
        // Returns early while permission is being requested; the download then starts from the
        // permission callback.
        if (!requestMediaAndWRPermission()) {
            return;
        }

        if (checkStoragePermission()) {
            executeDownloadVideo();
        }
        // 如果权限检查失败，不需要设置pendingDownload，因为requestMediaAndWRPermission已经设置了
    }

    private void cancelDownloadVideo() {
        if (mDownloadVideoTask != null) {
            mDownloadVideoTask.cancel();
            mDownloadVideoTask = null;
        }
    }

    private void doUnlike() {
        // On success, the not-interested request posts the same SMVDeleteInfoEvent as a deletion,
        // carrying this model and the host activity's simple class name.
        SMVCommonInterface.requestNotInterest(mVideoInfo.getInfo().getWeibo_id(), new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                //执行不喜欢操作后 通知移除当前视频
                SMVDeleteInfoEvent event = new SMVDeleteInfoEvent();
                event.videoInfo = mVideoInfo;
                event.activity = getActivity().getClass().getSimpleName();
                FEventBus.getDefault().post(event);
            }
        });
    }


}
