/*
 * Application class that starts the app's libraries and SDKs once the user has agreed, and that
 * handles logout and foreground/background changes. onCreateMainProcess stores the singleton and
 * calls initSDK only when the "USER_AGREE" flag in the "user_file" preferences is true. initSDK
 * then sets debug switches, registers default stream implementations, and configures caching,
 * downloads, the web view, live-video licences, payment, HTTP, analytics, sharing and IM message
 * types, with the activity lifecycle logger registered last. Because the background callback is
 * added inside initSDK, onBackground and onForeground run from this class only after that point;
 * they log, delete expired logs and temporary downloads, send state-change requests through
 * CommonInterface and check the clipboard. Logout can be called directly or triggered by an
 * EJsLogout event; it clears the stored user and IM session and can restart the app at the login
 * or main screen.
 */
package com.soldalix.module_common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.nordetia.jubaosdk.shell.FWPay;
import com.soldalix.live.R;
import com.soldalix.live.common.AppWebViewHandler;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.common.JsonObjectConverter;
import com.soldalix.live.model.custommsg.CustomMsgAcceptLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgApplyLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgCreaterComeback;
import com.soldalix.live.model.custommsg.CustomMsgCreaterLeave;
import com.soldalix.live.model.custommsg.CustomMsgCreaterQuit;
import com.soldalix.live.model.custommsg.CustomMsgData;
import com.soldalix.live.model.custommsg.CustomMsgEndVideo;
import com.soldalix.live.model.custommsg.CustomMsgForbidSendMsg;
import com.soldalix.live.model.custommsg.CustomMsgGift;
import com.soldalix.live.model.custommsg.CustomMsgLargeGift;
import com.soldalix.live.model.custommsg.CustomMsgLight;
import com.soldalix.live.model.custommsg.CustomMsgLiveMsg;
import com.soldalix.live.model.custommsg.CustomMsgLiveStopped;
import com.soldalix.live.model.custommsg.CustomMsgPopMsg;
import com.soldalix.live.model.custommsg.CustomMsgRedEnvelope;
import com.soldalix.live.model.custommsg.CustomMsgRejectLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgStopLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgStopLive;
import com.soldalix.live.model.custommsg.CustomMsgText;
import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.live.model.custommsg.CustomMsgViewerQuit;
import com.soldalix.live.model.custommsg.CustomMsgWarning;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateGift;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateImage;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateText;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateVoice;
import com.soldalix.live.module.http.ModuleHttp;
import com.soldalix.live.module.im.ModuleIM;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.live.module.livesdk.tencent.push.TCPushSDK;
import com.soldalix.live.module.log.AppLogger;
import com.soldalix.live.module.login.activity.LoginActivity;
import com.soldalix.live.utils.LiveVideoChecker;
import com.soldalix.live.utils.StorageFileUtils;
import com.soldalix.module.umeng.share.ModuleUmengShare;
import com.soldalix.module_common.activity.MainActivity;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_common.event.EJsLogout;
import com.soldalix.module_common.push.UmengPushManager;
import com.soldalix.module_init.utils.RetryInitHandler;
import com.soldalix.module_live.runnable.ConfigPushRunnable;
import com.soldalix.module_live_game.model.custommsg.CustomMsgGameBanker;
import com.soldalix.module_live_game.model.custommsg.CustomMsgGameData;
import com.soldalix.module_live_game.model.custommsg.CustomMsgStopGame;
import com.soldalix.module_live_pay.model.custommsg.CustomMsgStartPayMode;
import com.soldalix.module_live_pay.model.custommsg.CustomMsgStartScenePayMode;
import com.soldalix.module_live_pk.immsg.CustomMsgAcceptPK;
import com.soldalix.module_live_pk.immsg.CustomMsgCancelInvitePK;
import com.soldalix.module_live_pk.immsg.CustomMsgInvitePK;
import com.soldalix.module_live_pk.immsg.CustomMsgPKDuring;
import com.soldalix.module_live_pk.immsg.CustomMsgPKFinish;
import com.soldalix.module_live_pk.immsg.CustomMsgPKResult;
import com.soldalix.module_live_pk.immsg.CustomMsgRejectPK;
import com.soldalix.shop.model.custommsg.CustomMsgShopBuySuc;
import com.soldalix.shop.model.custommsg.CustomMsgShopPush;
import com.soldalix.stream_impl.chat.ChatStreamChatListenerImpl;
import com.soldalix.stream_impl.chat.ChatStreamInfoImpl;
import com.soldalix.stream_impl.chat.ChatStreamSendCoinsImpl;
import com.soldalix.stream_impl.chat.ChatStreamSendDiamondsImpl;
import com.soldalix.stream_impl.chat.ChatStreamSendGiftImpl;
import com.soldalix.stream_impl.common.ComStreamExitAppImpl;
import com.soldalix.stream_impl.common.ComStreamFriendSelectorImpl;
import com.soldalix.stream_impl.common.ComStreamImageClipperImpl;
import com.soldalix.stream_impl.common.ComStreamImageLoaderImpl;
import com.soldalix.stream_impl.common.ComStreamImagePreviewImpl;
import com.soldalix.stream_impl.common.ComStreamImageSelectorImpl;
import com.soldalix.stream_impl.common.ComStreamImageUploaderImpl;
import com.soldalix.stream_impl.common.ComStreamJoinLiveImpl;
import com.soldalix.stream_impl.common.ComStreamPageLauncherImpl;
import com.soldalix.stream_impl.common.ComStreamStoreRecommendLauncherImpl;
import com.soldalix.stream_impl.common.ComStreamUploadAppImageImpl;
import com.soldalix.stream_impl.common.ComStreamUploadHeadImageImpl;
import com.soldalix.stream_impl.common.ComStreamUserIdGetterImpl;
import com.soldalix.stream_impl.common.ComStreamUserInfoGetterImpl;
import com.soldalix.stream_impl.common.ComStreamUserInfoUpdaterImpl;
import com.soldalix.stream_impl.http.HttpStreamAeskeyHandlerImpl;
import com.soldalix.stream_impl.http.HttpStreamApiUrlGetterImpl;
import com.soldalix.stream_impl.http.HttpStreamCommonParamGetterImpl;
import com.soldalix.stream_impl.http.HttpStreamResponseHandlerImpl;
import com.soldalix.stream_impl.im.IMStreamHandlerImpl;
import com.soldalix.stream_impl.im.IMStreamInfoGetterImpl;
import com.soldalix.stream_impl.im.IMStreamNewMsgImpl;
import com.soldalix.stream_impl.login.LoginStreamHandlerImpl;
import com.soldalix.stream_impl.login.LoginStreamInfoImpl;
import com.soldalix.stream_impl.login.LoginStreamLoginQQImpl;
import com.soldalix.stream_impl.login.LoginStreamLoginSinaImpl;
import com.soldalix.stream_impl.login.LoginStreamLoginWechatImpl;
import com.soldalix.stream_impl.login.LoginStreamPageLauncherImpl;
import com.soldalix.stream_impl.smv.SMVPublishStreamHandlerImpl;
import com.soldalix.stream_impl.smv.SMVRStreamInfoImpl;
import com.soldalix.stream_impl.smv.SMVStreamInfoImpl;
import com.soldalix.stream_impl.smv.SMVStreamMusicSelectorImpl;
import com.soldalix.stream_impl.smv.SMVStreamPageLauncherImpl;
import com.soldalix.stream_impl.smv.SMVStreamSelectPhotoImpl;
import com.soldalix.stream_impl.smv.SMVStreamSelectVideoImpl;
import com.soldalix.stream_impl.smv.SMVStreamVideoPublisherImpl;
import com.soldalix.stream_impl.society.SocietyStreamIsLeaderGetterImpl;
import com.soldalix.stream_impl.umeng_share.ShareStreamInfoImpl;
import com.soldalix.stream_impl.upload_image.UploadImageStreamInfoImpl;
import com.sd.lib.cache.CacheConfig;
import com.sd.lib.context.FContext;
import com.sd.lib.dldmgr.DownloadManagerConfig;
import com.sd.lib.dldmgr.FDownloadManager;
import com.sd.lib.eventact.ActivityEventManager;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.im.FIMManager;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.extend.FActivityLaunchTask;
import com.sd.lib.webview.FWebViewManager;
import com.sd.libcore.app.FApplication;
import com.sd.libcore.utils.FActivityStack;
import com.sd.libcore.utils.FAppBackgroundListener;
import com.sd.libcore.utils.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.ugc.TXUGCBase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;
import com.zyq.easypermission.EasyPermissionHelper;

/**
 * Serves as the FAppBackgroundListener callback. It is added in initSDK, so when initSDK has not
 * run, onBackground and onForeground are not registered from here.
 */
public class App extends FApplication implements FAppBackgroundListener.Callback
{
    /**
     * Assigned in onCreateMainProcess before the agreement check, so it is set even when initSDK
     * is skipped. It stays null until that hook has run.
     */
    private static App sInstance;

    /**
     * Returns the instance stored by onCreateMainProcess. Callers that run before that hook get
     * null.
     */
    public static App getApplication()
    {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * FApplication hook. It stores the singleton first and then makes all SDK setup depend on the
     * user's agreement.
     */
    @Override
    protected void onCreateMainProcess() {
        sInstance = this;
        // The flag defaults to false. For example, on a fresh install there is no USER_AGREE key,
        // so getBoolean returns false and only sInstance is set. In that case the stream defaults,
        // IM message types, lifecycle logger and background callback all stay unregistered.
        final SharedPreferences sharedPreferences = getSharedPreferences("user_file", Context.MODE_PRIVATE);
        Boolean isUser = sharedPreferences.getBoolean("USER_AGREE", false);
        if (isUser) {
            initSDK();
        }
    }

    /**
     * Initialises every library and SDK in a fixed order. Because it is public, it can also be
     * called from outside onCreateMainProcess, not only through the consent check there.
     */
    public void initSDK() {
        // The application context is handed to FContext before any other library is set up.
        FContext.set(this);
        UmengPushManager.init(this);
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_appid), true);
        EasyPermissionHelper.getInstance().init(App.this);

        // Debug output is switched off for each of these libraries, and for the download manager
        // further down.
        LogUtil.isDebug = false;
        FEventBus.getDefault().setDebug(false);
        FActivityStack.getInstance().setDebug(false);
        FStreamManager.getInstance().setDebug(false);
        ActivityEventManager.getInstance().setDebug(false);
        // Adds this App as a background/foreground callback; see onBackground and onForeground.
        FAppBackgroundListener.getInstance().addCallback(this);

        FActivityLaunchTask.init(this);
        // Default stream implementations are registered before the HTTP, IM and other modules
        // below are initialised.
        registerDefaultStream();
        initTelephonyManager();

        // Objects stored through the cache are converted with JsonObjectConverter.
        CacheConfig.init(new CacheConfig.Builder()
                .setObjectConverter(new JsonObjectConverter())
                .build(this));

        DownloadManagerConfig.init(new DownloadManagerConfig.Builder()
                .setDebug(false)
                .build(this));
        // Umeng analytics does not catch uncaught exceptions, which leaves crash capture to the
        // Bugly reporter set up above.
        MobclickAgent.setCatchUncaughtExceptions(false);
        // Called only for its side effect; the returned share API object is not kept.
        UMShareAPI.get(this);
        FWebViewManager.getInstance().setWebViewHandler(new AppWebViewHandler());

        // Live-video licences and the push configuration are applied before the payment, HTTP,
        // analytics, share and IM setup that follows.
        initLiveSDK();
        FWPay.init(this, getResources().getString(R.string.app_id), true);
        ModuleHttp.init(this);

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        ModuleUmengShare.init(this);
        // Registers the custom IM message types and then starts the IM module; see initIM.
        initIM(App.this);

        // Registered last, so activities created before initSDK runs are not logged by
        // mActivityLifecycleCallbacks.
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * Logs only the creation and destruction of each activity through the AppLogger logger. The
     * other lifecycle callbacks are left empty.
     */
    private final Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
    {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // App.this is appended so the log line also shows which Application instance saw the
            // activity being created.
            FLogger.get(AppLogger.class).info("activity onCreated " + activity + " " + App.this);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            FLogger.get(AppLogger.class).info("activity onDestroyed " + activity);
        }
    };

    /**
     * Applies the short-video (UGC) licence and the live/playback licence, each read as a URL and
     * key pair from string resources. It then turns off the live SDK's Logcat console output, sets
     * its log level, and installs ConfigPushRunnable as the push SDK's default runnable config.
     */
    private void initLiveSDK() {
        //获取短视频license信息
        String ugcLicenseUrl = getResources().getString(R.string.livesdk_license_url_ugc);
        String ugcLicenseKey = getResources().getString(R.string.livesdk_license_key_ugc);
        TXUGCBase.getInstance().setLicence(this, ugcLicenseUrl, ugcLicenseKey);
        //获取直播/点播license信息
        String liveLicenseUrl = getResources().getString(R.string.livesdk_license_url_live);
        String liveLicenseKey = getResources().getString(R.string.livesdk_license_key_live);
        TXLiveBase.getInstance().setLicence(this, liveLicenseUrl, liveLicenseKey);

        TXLiveBase.setConsoleEnabled(false);//是否在Logcat中输出Log
        TXLiveBase.setLogLevel(6);

        TCPushSDK.getInstance().setRunnableConfigDefault(new ConfigPushRunnable());
    }

    /**
     * Registers each custom message data class with FIMManager, grouped as live-room, private
     * chat, shop and pay, game, miscellaneous and PK messages. ModuleIM.init runs only after all
     * of them, so every type is registered before the IM module starts. A message class not listed
     * here is not registered with FIMManager by this code.
     */
    private void initIM(Context context) {
        //自定义消息的数据类型
        FIMManager.getInstance().registerMsgDataClass(CustomMsgText.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgGift.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgPopMsg.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgCreaterQuit.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgForbidSendMsg.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgViewerJoin.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgViewerQuit.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgEndVideo.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgRedEnvelope.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgLiveMsg.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgCreaterLeave.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgCreaterComeback.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgLight.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgApplyLinkMic.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgAcceptLinkMic.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgRejectLinkMic.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgStopLinkMic.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgStopLive.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgLiveStopped.class);

        FIMManager.getInstance().registerMsgDataClass(CustomMsgPrivateText.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgPrivateVoice.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgPrivateImage.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgPrivateGift.class);

        FIMManager.getInstance().registerMsgDataClass(CustomMsgShopPush.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgShopBuySuc.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgStartPayMode.class);

        FIMManager.getInstance().registerMsgDataClass(CustomMsgGameData.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgStopGame.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgGameBanker.class);

        FIMManager.getInstance().registerMsgDataClass(CustomMsgStartScenePayMode.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgWarning.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgData.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgLargeGift.class);

        //pk
        FIMManager.getInstance().registerMsgDataClass(CustomMsgInvitePK.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgAcceptPK.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgRejectPK.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgCancelInvitePK.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgPKDuring.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgPKResult.class);
        FIMManager.getInstance().registerMsgDataClass(CustomMsgPKFinish.class);


        // Called after the registrations above; the context passed in is the App itself.
        ModuleIM.init(context);
    }

    /**
     * Registers the default implementation class for each stream interface with FStreamManager.
     * They are grouped by area: common, HTTP, login, IM, chat, short video, society, share and
     * image upload. This app registers an implementation as a default only if it appears in this
     * list.
     */
    private void registerDefaultStream()
    {
        FStreamManager.getInstance().registerDefaultStream(ComStreamExitAppImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamFriendSelectorImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamImageClipperImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamImageLoaderImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamImagePreviewImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamImageSelectorImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamImageUploaderImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamJoinLiveImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamPageLauncherImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamStoreRecommendLauncherImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamUploadAppImageImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamUploadHeadImageImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamUserIdGetterImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamUserInfoGetterImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ComStreamUserInfoUpdaterImpl.class);

        FStreamManager.getInstance().registerDefaultStream(HttpStreamAeskeyHandlerImpl.class);
        FStreamManager.getInstance().registerDefaultStream(HttpStreamApiUrlGetterImpl.class);
        FStreamManager.getInstance().registerDefaultStream(HttpStreamCommonParamGetterImpl.class);
        FStreamManager.getInstance().registerDefaultStream(HttpStreamResponseHandlerImpl.class);

        FStreamManager.getInstance().registerDefaultStream(LoginStreamHandlerImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamInfoImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamLoginQQImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamLoginSinaImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamLoginWechatImpl.class);
        FStreamManager.getInstance().registerDefaultStream(LoginStreamPageLauncherImpl.class);

        FStreamManager.getInstance().registerDefaultStream(IMStreamHandlerImpl.class);
        FStreamManager.getInstance().registerDefaultStream(IMStreamInfoGetterImpl.class);
        FStreamManager.getInstance().registerDefaultStream(IMStreamNewMsgImpl.class);

        FStreamManager.getInstance().registerDefaultStream(ChatStreamChatListenerImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ChatStreamInfoImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ChatStreamSendCoinsImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ChatStreamSendDiamondsImpl.class);
        FStreamManager.getInstance().registerDefaultStream(ChatStreamSendGiftImpl.class);

        FStreamManager.getInstance().registerDefaultStream(SMVPublishStreamHandlerImpl.class);
        FStreamManager.getInstance().registerDefaultStream(SMVRStreamInfoImpl.class);
        FStreamManager.getInstance().registerDefaultStream(SMVStreamInfoImpl.class);
        FStreamManager.getInstance().registerDefaultStream(SMVStreamMusicSelectorImpl.class);
        FStreamManager.getInstance().registerDefaultStream(SMVStreamPageLauncherImpl.class);
        FStreamManager.getInstance().registerDefaultStream(SMVStreamSelectPhotoImpl.class);
        FStreamManager.getInstance().registerDefaultStream(SMVStreamSelectVideoImpl.class);
        FStreamManager.getInstance().registerDefaultStream(SMVStreamVideoPublisherImpl.class);

        FStreamManager.getInstance().registerDefaultStream(SocietyStreamIsLeaderGetterImpl.class);

        FStreamManager.getInstance().registerDefaultStream(ShareStreamInfoImpl.class);
        FStreamManager.getInstance().registerDefaultStream(UploadImageStreamInfoImpl.class);
    }

    /**
     * Finishes every activity tracked by FActivityStack. Nothing here stops the SDKs started in
     * initSDK or ends the process.
     */
    public void exitApp() {
        final FActivityStack stack = FActivityStack.getInstance();
        stack.finishAllActivity();
    }

    /**
     * Assigned as an instance field, so the EJsLogout observer is registered when App is
     * constructed, before onCreate and whatever the consent flag says. Each EJsLogout event runs
     * logout(), which ends at the login screen.
     */
    private FEventObserver<EJsLogout> mEJsLogoutFEventObserver = new FEventObserver<EJsLogout>()
    {
        @Override
        public void onEvent(final EJsLogout event) {
            logout();
        }
    }.register();

    /**
     * Logs out and then opens LoginActivity as the root of a new task.
     */
    public void logout() {
        logout(true, false);
    }

    /**
     * Deletes the stored user and IM session, calls CommonInterface.requestLogout with a null
     * argument, restarts RetryInitHandler and deletes the crop image file, then picks the next
     * screen. isLogin takes precedence over isMain. For example, (true, any) opens LoginActivity,
     * (false, true) opens MainActivity, and (false, false) clears the state but leaves the current
     * screens in place.
     */
    public void logout(boolean isLogin, boolean isMain) {
        UserModelDao.delete();
        IMBusiness.logout();

        CommonInterface.requestLogout(null);
        RetryInitHandler.getInstance().start();
        StorageFileUtils.deleteCrop_imageFile ();

        if (isLogin) {
            final Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK combined with CLEAR_TASK finishes the activities of the existing task, so
            // Back cannot return to screens of the logged-out user.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            FActivityStack.getInstance().getLastActivity().startActivity(intent);
        } else if (isMain) {
            final Intent intent = new Intent(this, MainActivity.class);
            // Uses the same flags as the login branch, so MainActivity becomes the only activity
            // in the new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            FActivityStack.getInstance().getLastActivity().startActivity(intent);
        }
    }

    /**
     * MultiDex is installed in attachBaseContext, which runs before onCreate. This lets classes in
     * secondary dex files load for everything that onCreateMainProcess and initSDK use.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 初始化Multidex
        MultiDex.install(this);
    }

    private void initTelephonyManager() {
    }

    /**
     * Runs when the app moves to the background. It logs the change, calls deleteExpiredLogDir
     * with the argument 3 and logs the count it returns, sends the state-change logout request,
     * and deletes the default download manager's temporary files.
     */
    @Override
    public void onBackground() {
        FLogger.get(AppLogger.class).info("App onBackground");
        int count = FLogger.deleteExpiredLogDir(this, 3);
        FLogger.get(AppLogger.class).info("deleteExpiredLogDir count:" + count);
        CommonInterface.requestStateChangeLogout(null);

        FDownloadManager.getDefault().deleteTempFile();
    }

    /**
     * Runs when the app returns to the foreground and sends the state-change login request. If an
     * activity is tracked, it runs a LiveVideoChecker clipboard check from the top activity. When
     * FActivityStack has no activity, the check is skipped.
     */
    @Override
    public void onForeground() {
        FLogger.get(AppLogger.class).info("App onForeground");
        CommonInterface.requestStateChangeLogin(null);

        final Activity activity = FActivityStack.getInstance().getLastActivity();
        if (activity != null) {
            final LiveVideoChecker checker = new LiveVideoChecker(activity);
            checker.checkClipboard();
        }
    }
}
