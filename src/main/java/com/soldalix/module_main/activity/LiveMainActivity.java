/*
 * Hosts the app's main screen: a bottom navigation bar swaps lazily built tab views into one
 * content frame, and the activity also runs a usage timer tied to the "qsn_mode" preferences.
 * onCreate requests init data when none is cached, builds the tabs and may show the mode dialog.
 * Each onResume first sends any pending share and then starts the one-second timer, which ends
 * only in onDestroy. The timer counts seconds in cUseTime, saves them to preferences and opens
 * ShowDialogActivity at night or when the limit is reached. A QsnEvent clears the count and lets
 * the timer count again. Event-bus observers adjust the navigation mode and bottom margin, and
 * reload the selected tab after a late init.
 */
package com.soldalix.module_main.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.soldalix.live.R;
import com.soldalix.live.appview.LiveChatC2CNewView;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.dialog.LevelUpgradeDialog;
import com.soldalix.live.dialog.LiveCreateDialog;
import com.soldalix.live.dialog.QsnModeOpenDialog;
import com.soldalix.live.dialog.ShowDialogActivity;
import com.soldalix.live.event.EReSelectTabLiveBottom;
import com.soldalix.live.event.ESelectSmvTab;
import com.soldalix.live.event.QsnEvent;
import com.soldalix.live.model.HomeTabTitleModel;
import com.soldalix.live.model.LiveConversationListModel;
import com.soldalix.live.module.chat.activity.PrivateChatActivity;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.event.ERetryInitSuccess;
import com.soldalix.live.module.common.utils.Constans;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.smv.publish.model.SmvShareInfoModel;
import com.soldalix.module.umeng.share.action.FShareActionUrl;
import com.soldalix.module.umeng.share.platform.SharePlatform;
import com.soldalix.module.umeng.share.platform.SharePlatformQQ;
import com.soldalix.module.umeng.share.platform.SharePlatformQzone;
import com.soldalix.module.umeng.share.platform.SharePlatformSina;
import com.soldalix.module.umeng.share.platform.SharePlatformWechat;
import com.soldalix.module.umeng.share.platform.SharePlatformWechatCircle;
import com.soldalix.module_common.app.App;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.launch_task.DefaultLaunchTask;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.module_main.appview.LiveMainBottomNavigationView;
import com.soldalix.module_main.appview.LiveMainDiscoveryView;
import com.soldalix.module_main.appview.LiveMainHomeView;
import com.soldalix.module_main.appview.LiveMainMeView;
import com.soldalix.module_main.appview.LiveMainRankingView;
import com.soldalix.module_small_video.appview.SMVVideoListView;
import com.soldalix.module_small_video.event.SMVTogglePlayEvent;
import com.sd.lib.cache.FCache;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.statusbar.FStatusBarUtils;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FPreferencesUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.view.FAppView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionHelper;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveMainActivity extends BaseActivity {
    private FrameLayout fl_main_content;
    private LiveMainBottomNavigationView mBottomNavigationView;
    private SMVVideoListView mSMVVideoListView;
    private LiveMainHomeView mMainHomeView;
    private LiveMainDiscoveryView mDiscoveryView;
    private LiveMainRankingView mMainRankingView;
    private LiveChatC2CNewView mMainChatView;
    private LiveMainMeView mMainMeView;
    /**
     * Seconds counted by the timer while counting is enabled; it is loaded from and saved to the
     * "qsn_mode_use_time" preference.
     */
    private long cUseTime;
    /**
     * At most one Timer exists at a time: startTimer returns early while this is set, and endTimer
     * clears it.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Limit in minutes; checkUseTime compares cUseTime against maxTime * 60, so 40 gives 2400
     * seconds.
     */
    private int maxTime = 40;

    /**
     * Set before a time dialog is launched, and it makes every later timer tick return early,
     * which freezes cUseTime; only resetTime clears it.
     */
    public boolean showDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_live_main);
        EventBus.getDefault().register(this);
        fl_main_content = (FrameLayout) findViewById(R.id.fl_main_content);
        // No cached init model means init has not succeeded yet, so the SDK is set up here and
        // init is requested again. Only a success with an ok model posts ERetryInitSuccess, which
        // mRequestInitEventObs uses to reload the current tab.
        if(InitActModelDao.query()==null){
            App.getApplication().initSDK();
            CommonInterface.requestInit(new AppRequestCallback<InitActModel>() {
                @Override
                public void onSuccess() {
                    if (getActModel().isOk()) {
                        FEventBus.getDefault().post(new ERetryInitSuccess());
                    }
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });
        }
        // This runs on every create, whether or not the init request above was needed.
        new DefaultLaunchTask().submit();
        initTabs();
        showQSNMode();
        LevelUpgradeDialog.check(this);
    }

    /**
     * Saves the count before cancelling, so the next startTimer, which finds cUseTime at 0 in a
     * new instance, can resume from the stored value.
     */
    private void endTimer() {
        Log.e("ysf", " endTimer 保存的时间是" + cUseTime);
        FPreferencesUtil.putLong("qsn_mode_use_time", cUseTime);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * onResume calls this each time, and onPause stops nothing, so the timer keeps ticking in the
     * background until onDestroy.
     */
    private void startTimer() {
        //判断是否已经有timer
        if (timer != null) {
            return;
        }
        //判断当前记录的timer
        if (cUseTime == 0) {
            // A zero count is read as "not yet loaded". After resetUseTime the stored value is
            // also 0, so reloading gives the same result.
            cUseTime = FPreferencesUtil.getLong("qsn_mode_use_time", 0L);
            Log.e("ysf", " startTimer 读取的时间是" + cUseTime);
        }

        if (timer == null) {
            timer = new Timer();
        }
        // The task runs on the Timer's background thread. The tick order matters: it skips while
        // "qsn_mode_open" is true (the default), while a dialog is pending, and at night, before
        // checking the limit and adding one second.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //判断模式是不是打开
                if (FPreferencesUtil.getBoolean("qsn_mode_open", true)) {
                    return;
                }
                if (showDialog) {
                    return;
                }
                if (checkNowTime()) {
                    return;
                }
                Log.e("ysf", "计时器的时间" + cUseTime);
                checkUseTime();
                cUseTime++;
            }
        };
        // No initial delay and a 1000 ms period, so each tick that passes every check adds one
        // second.
        timer.schedule(timerTask, 0, 1000);

    }


    //如果当前时间超过22点 提示不能进入 second==2
    //如果当前时间小于6点 提示不能进入 second==2
    private boolean checkNowTime() {
        Calendar now = Calendar.getInstance();
        Calendar calendarStart = Calendar.getInstance();
        //设置开始时间
        calendarStart.set(Calendar.HOUR_OF_DAY, 22);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);
        Calendar calendarEnd = Calendar.getInstance();
        //设置结束时间
        calendarEnd.set(Calendar.HOUR_OF_DAY, 6);
        calendarEnd.set(Calendar.MINUTE, 0);
        calendarEnd.set(Calendar.SECOND, 0);
        calendarEnd.set(Calendar.MILLISECOND, 0);

        // Without this shift, a time such as 23:00 would be compared with this morning's 06:00.
        // That case is still caught by the after-start test, so the shift only changes which date
        // calendarEnd holds.
        if (now.after(calendarStart)) {
            calendarEnd.add(Calendar.DATE, 1);
        }

        if (now.after(calendarStart) || now.before(calendarEnd)) {
            showTimeDialog(1);
            return true;
        }
        return false;
    }

    /**
     * Clears both the in-memory count and the stored value. If only the field were cleared, the
     * next startTimer would reload the old preference value.
     */
    public void resetUseTime() {
        cUseTime = 0;
        FPreferencesUtil.putLong("qsn_mode_use_time", 0L);
        Log.e("ysf", " resetUseTime 保存的时间是" + cUseTime);
    }

    /**
     * Runs before the increment, so with maxTime 40 the dialog fires on the tick where cUseTime is
     * 2400. The value is saved first, and setting showDialog stops all later ticks, so the count
     * stays at 2400 until a reset.
     */
    private void checkUseTime() {
        if (cUseTime >= maxTime * 60) {
            FPreferencesUtil.putLong("qsn_mode_use_time", cUseTime);
            Log.e("ysf", "  checkUseTime 对标的时间是" + cUseTime);
            showDialog = true;
            // The timer thread cannot touch the UI, so the dialog launch is posted to the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTimeDialog(0);
                }
            });
        }
    }

    /**
     * Flag 0 is passed for the usage-limit case and flag 1 for the night-time case. Setting
     * showDialog here pauses the timer no matter which path calls this.
     */
    public void showTimeDialog(int flag) {
        showDialog = true;
        Intent intent = new Intent(LiveMainActivity.this, ShowDialogActivity.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    /**
     * 申请权限回调处理放在 onRequestPermissionsResult 中处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what makes the EasyPermission result callbacks below fire.
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        endTimer();
        // Balances the register call in onCreate, which the @Subscribe method resetTime relies on.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void resetTime(QsnEvent event) {
        resetUseTime();
        showDialog = false;
    }

    /**
     * Returns true only when the request can go on at once (below API 23, or all three permissions
     * already held). Otherwise it starts an asynchronous request and returns false, and a grant
     * later opens LiveCreateDialog from the callback.
     */
    public boolean requestCameraRecordPermission(int requestCode) {
        // Above Android 10 without all-files access, the settings screen is opened. If that intent
        // cannot be started, the general all-files access screen is tried. In both cases the
        // method carries on to the runtime checks below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                && !Environment.isExternalStorageManager()) {
            try {
                Uri uri = Uri.parse("package:com.soldalix.live");
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivity(intent);
            }
        }
        // 适配23以前的手机,忽略
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (EasyPermission.build()
                .hasPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }

        //权限没有申请成功，弹窗提示用户授权
        EasyPermission.build()
                .mRequestCode(requestCode)
                .mPerms(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setAutoOpenAppDetails(Constans.canShow8)
                .mAlertInfo(new PermissionAlertInfo("权限申请说明", "App需要获取存储、相机权限和录音权限来开启直播和拍摄视频\""))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);

                        LiveCreateDialog liveCreateDialog = new LiveCreateDialog(getActivity());
                        liveCreateDialog.show();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> pem) {
                        super.onPermissionsDismiss(requestCode, pem);

                        // After a denial this sets Constans.canShow8 to false, and that value is
                        // passed to setAutoOpenAppDetails on the next request.
                        Constans.canShow8 = false;
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> pem) {
                        return super.onDismissAsk(requestCode, pem);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                })
                .requestPermission();
        return false;
    }

    /**
     * The elapsed value is a difference of System.currentTimeMillis values, so it is in
     * milliseconds. With no stored time, the default is 0 and the elapsed value is the whole
     * current epoch time, so the dialog shows whenever "qsn_mode_open" is true. The show time is
     * saved before the dialog opens.
     */
    private void showQSNMode() {
        long currentTimeMillis = System.currentTimeMillis();
        long time = currentTimeMillis - FPreferencesUtil.getLong("qsn_mode_open_time", 0L);
        //判断时间间隔
        boolean aLong = time > 3600;
        //判断模式是不是打开
        boolean qsn_mode_open = FPreferencesUtil.getBoolean("qsn_mode_open", true);
        if (qsn_mode_open && aLong) {
            FPreferencesUtil.putLong("qsn_mode_open_time", currentTimeMillis);
            QsnModeOpenDialog dialog = new QsnModeOpenDialog(getActivity());
            dialog.show();
        }
    }

    @Override
    protected void onInitContentView(View contentView) {
        super.onInitContentView(contentView);
        // Turned off so content can draw under the status bar, which the tab handlers make
        // transparent.
        contentView.setFitsSystemWindows(false);
    }

    private void initTabs() {
        mBottomNavigationView = (LiveMainBottomNavigationView) findViewById(R.id.view_bottom_navigation);
        // Any tab other than 0 first pauses small-video playback and posts a non-small-video
        // state. App type 1 also deactivates the cached list view, and the selected tab's getter
        // reactivates it if needed. Indexes outside 0 to 3 change nothing.
        mBottomNavigationView.setCallback(new LiveMainBottomNavigationView.Callback() {
            @Override
            public void onTabSelected(int index) {
                if (index != 0) {
                    SMVTogglePlayEvent event1 = new SMVTogglePlayEvent();
                    event1.isActive = false;
                    FEventBus.getDefault().post(event1);
                    ESelectSmvTab eSelectSmvTab = new ESelectSmvTab();
                    eSelectSmvTab.isSmvActive = false;
                    FEventBus.getDefault().post(eSelectSmvTab);
                }
                if (AppRuntimeWorker.getAppType() == 1) {
                    if (mSMVVideoListView != null) {
                        mSMVVideoListView.setActive(false);
                    }
                }

                switch (index) {
                    case 0:
                        onSelectTabHome();
                        break;
                    case 1:
                        onSelectTabDiscoveryVideo();
                        break;
                    case 2:
                        onSelectTabRanking();
                        break;
                    case 3:
                        onSelectTabMe();
                        break;
                }
            }

            @Override
            public void onTabReselected(int index) {
                // A reselected tab is not handled here; its index is broadcast so the matching
                // view can react.
                EReSelectTabLiveBottom eReSelectTab = new EReSelectTabLiveBottom();
                eReSelectTab.index = index;
                FEventBus.getDefault().post(eReSelectTab);
            }

            @Override
            public void onClickCreateLive(View v) {
                LiveMainActivity.this.onClickCreateLive();
            }
        });

        mBottomNavigationView.selectTab(0);
        // App type 1 opens on the small-video list, so it starts in the same navigation mode that
        // getSMVVideoListView sets.
        mBottomNavigationView.toggleNavigationMode(AppRuntimeWorker.getAppType() == 1);
    }

    /**
     * The view is created once and reused. Every call also reactivates it, posts a
     * small-video-active event and removes the content's bottom margin, so calling it has side
     * effects beyond returning the view.
     */
    public SMVVideoListView getSMVVideoListView() {
        if (mSMVVideoListView == null) {
            mSMVVideoListView = new SMVVideoListView(LiveMainActivity.this, null);
        }
        mSMVVideoListView.setActive(true);
        ESelectSmvTab eSelectSmvTab = new ESelectSmvTab();
        eSelectSmvTab.isSmvActive = true;
        FEventBus.getDefault().post(eSelectSmvTab);
        mBottomNavigationView.toggleNavigationMode(true);
        FViewUtil.setMarginBottom(fl_main_content, 0);
        return mSMVVideoListView;
    }

    public LiveMainHomeView getMainHomeView() {
        if (mMainHomeView == null) {
            mMainHomeView = new LiveMainHomeView(LiveMainActivity.this, null);
        }

        // The small-video state depends on the inner tab that is selected: it is active only when
        // that tab's title equals the live_tab_small_video string. A null model counts as
        // inactive, and playback resumes only in the active case.
        HomeTabTitleModel homeTabTitleModel = mMainHomeView.getSelectTitleModel();
        boolean isSmvTab = homeTabTitleModel != null
                && getResources().getString(R.string.live_tab_small_video).equals(homeTabTitleModel.getTitle());
        ESelectSmvTab eSelectSmvTab = new ESelectSmvTab();
        eSelectSmvTab.isSmvActive = isSmvTab;
        FEventBus.getDefault().post(eSelectSmvTab);
        if (isSmvTab) {
            SMVTogglePlayEvent event1 = new SMVTogglePlayEvent();
            event1.isActive = true;
            FEventBus.getDefault().post(event1);
        }
        return mMainHomeView;
    }

    public LiveChatC2CNewView getMainChatView() {
        if (mMainChatView == null) {
            mMainChatView = new LiveChatC2CNewView(LiveMainActivity.this, null);
            // The click listener and the status-bar padding are set once, at creation. A tap opens
            // PrivateChatActivity with the conversation peer as "extra_user_id".
            mMainChatView.setOnChatItemClickListener(new LiveChatC2CNewView.OnChatItemClickListener() {
                @Override
                public void onChatItemClickListener(LiveConversationListModel model) {
                    Intent intent = new Intent(getActivity(), PrivateChatActivity.class);
                    intent.putExtra("extra_user_id", model.getPeer());
                    startActivity(intent);
                }
            });
            mMainChatView.hideRl_back();
            FViewUtil.setPaddingTop(mMainChatView, FResUtil.getStatusBarHeight());
        }
        // This runs on every tab switch, so the conversation list is fetched again each time the
        // tab is shown.
        mMainChatView.requestData();
        return mMainChatView;
    }

    public LiveMainRankingView getMainRankingView() {
        if (mMainRankingView == null) {
            mMainRankingView = new LiveMainRankingView(LiveMainActivity.this, null);
        }
        return mMainRankingView;
    }

    public LiveMainDiscoveryView getDiscoveryView() {
        if (mDiscoveryView == null) {
            mDiscoveryView = new LiveMainDiscoveryView(getActivity(), null);
        }

        return mDiscoveryView;
    }


    public LiveMainMeView getMainMeView() {
        if (mMainMeView == null) {
            mMainMeView = new LiveMainMeView(LiveMainActivity.this, null);

        }
        return mMainMeView;
    }

    /**
     * App type 1 shows the small-video list on the first tab. Other types show the home view.
     */
    protected void onSelectTabHome() {


        FAppView appView;
        if (AppRuntimeWorker.getAppType() == 1) {
            appView = getSMVVideoListView();
        } else {
            appView = getMainHomeView();
        }
        FViewUtil.toggleView(fl_main_content, appView);
        FStatusBarUtils.setTransparent(getWindow(), true);
    }

    /**
     * Under app type 1 the home view moves to this second tab, because the small-video list has
     * taken the first.
     */
    protected void onSelectTabDiscoveryVideo() {
        BaseAppView appView;
        if (AppRuntimeWorker.getAppType() == 1) {
            appView = getMainHomeView();
        } else {
            appView = getDiscoveryView();
        }
        FViewUtil.toggleView(fl_main_content, appView);
        FStatusBarUtils.setTransparent(getWindow(), true);
    }

    /**
     * App type 1 shows the chat list here with an opaque status bar, since that view is padded
     * below the status bar. Other types show the transparent ranking view.
     */
    protected void onSelectTabRanking() {
        boolean transparent;

        BaseAppView appView;
        if (AppRuntimeWorker.getAppType() == 1) {
            appView = getMainChatView();
            transparent = false;
        } else {
            appView = getMainRankingView();
            transparent = true;
        }
        FViewUtil.toggleView(fl_main_content, appView);
        FStatusBarUtils.setTransparent(getWindow(), transparent);
    }

    protected void onSelectTabMe() {
        FAppView appView = getMainMeView();
        FViewUtil.toggleView(fl_main_content, appView);
        FStatusBarUtils.setTransparent(getWindow(), true);
    }

    /**
     * Live creation is blocked when "qsn_mode_open" is false, the same state in which the timer
     * counts. The stored default of true allows it.
     */
    private void onClickCreateLive() {
        //未成年模式不可以
        if (!FPreferencesUtil.getBoolean("qsn_mode_open", true)) {
            FToast.show("未成年模式下，无法开启直播");
            return;
        }

        LiveCreateDialog liveCreateDialog = new LiveCreateDialog(getActivity());
        liveCreateDialog.show();
    }

    /**
     * 请求初始化回调
     */
    private FEventObserver<ERetryInitSuccess> mRequestInitEventObs = new FEventObserver<ERetryInitSuccess>() {
        @Override
        public void onEvent(ERetryInitSuccess event) {
            // Reselecting the current tab makes its getter run again, so views built before init
            // finished get refreshed.
            int currIndex = mBottomNavigationView.getSelectIndex();
            mBottomNavigationView.reselectTab(currIndex);
        }
    }.setLifecycle(this);

    /**
     * Small-video mode hides the bar area from the layout by setting the margin to 0. Otherwise
     * the content gets a bottom margin equal to the bar's measured height, so the bar does not
     * cover it.
     */
    private FEventObserver<ESelectSmvTab> smvTabFEventObserver = new FEventObserver<ESelectSmvTab>() {
        @Override
        public void onEvent(ESelectSmvTab event) {
            if (event.isSmvActive) {
                mBottomNavigationView.toggleNavigationMode(true);
                FViewUtil.setMarginBottom(fl_main_content, 0);
            } else {
                mBottomNavigationView.toggleNavigationMode(false);
                FViewUtil.setMarginBottom(fl_main_content, FViewUtil.getHeight(mBottomNavigationView));
            }
        }
    }.setLifecycle(this);

    @Override
    public void onBackPressed() {
        // Calls BaseActivity's pressBackExitApp and skips super.onBackPressed, so the default back
        // handling does not run.
        pressBackExitApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //分享回调
        SmvShareInfoModel smvShareInfoModel = FCache.disk().cacheObject().get(SmvShareInfoModel.class);
        if (smvShareInfoModel != null) {
            FShareActionUrl.Builder builder = new FShareActionUrl.Builder(getActivity());
            builder.setTitle(smvShareInfoModel.getTitle());
            builder.setDescription(smvShareInfoModel.getContent());
            builder.setThumb(smvShareInfoModel.getImageUrl());
            builder.setUrl(smvShareInfoModel.getClickUrl());
            FShareActionUrl shareAction = builder.build();
            SharePlatform sharePlatform = getSharePlatform(smvShareInfoModel.getType());
            if (sharePlatform != null) {
                shareAction.share(sharePlatform, null);
                FCache.disk().cacheObject().remove(SmvShareInfoModel.class);
            }
        }
        // Runs on every resume; the guard inside startTimer stops a second timer being created.
        startTimer();
    }

    /**
     * Builds a new platform object for each of the five supported media types. Any other type,
     * including null, yields null, which the caller treats as "do not share".
     */
    private SharePlatform getSharePlatform(SHARE_MEDIA type) {
        if (type == SHARE_MEDIA.WEIXIN) {
            return new SharePlatformWechat();
        } else if (type == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return new SharePlatformWechatCircle();
        } else if (type == SHARE_MEDIA.SINA) {
            return new SharePlatformSina();
        } else if (type == SHARE_MEDIA.QQ) {
            return new SharePlatformQQ();
        } else if (type == SHARE_MEDIA.QZONE) {
            return new SharePlatformQzone();
        }
        return null;
    }
}
