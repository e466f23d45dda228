/*
 * Drives a one-to-one chat screen: a message list with pull-down history loading, a send bar for
 * text, voice and expressions, and a bottom panel that swaps between expression, more-actions and
 * gift views. Data comes from PrivateChatBusiness, whose callback this view registers as a stream
 * on attach; the business pushes history, new messages and index-based updates back into the
 * adapter. Voice input runs through an FMediaRecorder driven by the record gesture view and capped
 * by a 60-second countdown. Playback uses one static FMediaPlayer shared by every instance, and it
 * is released only when the last attached instance detaches. Attach and detach must pair up, since
 * they register and unregister callbacks, change the static view count and add or remove the peer
 * in a static holder.
 */
package com.soldalix.live.module.chat.appview;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.soldalix.live.module.chat.R;
import com.soldalix.live.module.chat.adapter.PrivateChatAdapter;
import com.soldalix.live.module.chat.business.PrivateChatBusiness;
import com.soldalix.live.module.chat.dialog.ChatMsgLongClickMenuDialog;
import com.soldalix.live.module.chat.model.ChatExpressionModel;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateText;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateVoice;
import com.soldalix.live.module.chat.span.ChatExpressionSpan;
import com.soldalix.live.module.chat.stream.ChatStreamChatListener;
import com.soldalix.live.module.chat.stream.ChatStreamSendCoins;
import com.soldalix.live.module.chat.stream.ChatStreamSendDiamonds;
import com.soldalix.live.module.chat.stream.ChatStreamSendGift;
import com.soldalix.live.module.chat.utils.ChatPeerHolder;
import com.soldalix.live.module.chat.viewholder.chat.PrivateChatViewHolder;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamImagePreview;
import com.soldalix.live.module.common.stream.ComStreamPageLauncher;
import com.soldalix.live.module.common.stream.ComStreamUserInfoUpdater;
import com.soldalix.live.module.common.utils.Constans;
import com.soldalix.live.module.common.utils.GlideEngine;
import com.soldalix.live.module.common.utils.ImageFileCompressEngine;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.sd.lib.dialoger.TargetDialoger;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.player.FMediaPlayer;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.recorder.FMediaRecorder;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.FDateUtil;
import com.sd.lib.utils.FFileUtil;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FClipboardUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.utils.extend.FCountDownTimer;
import com.sd.lib.utils.extend.FDelayTask;
import com.sd.lib.utils.extend.FImageCompressor;
import com.sd.lib.views.FObservableLayout;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.utils.LogUtil;
import com.sd.libcore.view.FAppView;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 私聊view
 */
public class PrivateChatView extends FAppView
{
    /**
     * Caps the edit text through a LengthFilter and also bounds expression insertion, so changing
     * it changes both limits together.
     */
    private static final int MAX_INPUT_LENGTH = 255;

    /**
     * Delay in milliseconds before scrolling to the end after the business appends a message.
     */
    private static final long SCROLL_DELAY = 100;
    /**
     * Shared by every instance, so one player serves all chat views; each instance only adds and
     * removes its own state callback.
     */
    public static final FMediaPlayer PLAYER = new FMediaPlayer();
    /**
     * Holds the peers of attached chat views; getLastChatPeer reads its last entry.
     */
    private static final ChatPeerHolder CHAT_PEER_HOLDER = new ChatPeerHolder();

    /**
     * Number of currently attached instances; PLAYER is released only when this drops back to zero
     * on detach.
     */
    private static int sViewCount = 0;

    /**
     * Bound to the peer id given to the constructor; every send, load and check goes through it.
     */
    private final PrivateChatBusiness mBusiness;

    private FTitle mTitleView;
    private ChatRecordView view_record;
    private ChatSendBarView view_chat_bar;
    private FRecyclerView lv_content;
    private FPullToRefreshView mPullToRefreshView;
    private FObservableLayout fl_bottom_extend;

    private PrivateChatAdapter mAdapter;

    private ChatMoreView view_more;
    private ChatExpressionView view_expression;
    private View view_gift; //赠送礼物
    /**
     * Created lazily by getImageCompressor; it stays null if no image was sent, which detach
     * checks before deleting compressed files.
     */
    private FImageCompressor mImageCompressor;

    private ClickListener mClickListener;

    /**
     * Per-instance recorder, initialised on attach and released on detach.
     */
    private final FMediaRecorder mRecorder = new FMediaRecorder();

    public interface ClickListener {
        void onClickBack();
    }

    /**
     * Looks up views from the layout and wires the adapter and callbacks, but starts no loading;
     * user info, history and checks are requested in onAttachedToWindow.
     */
    public PrivateChatView(Context context, String toChatUserID) {
        super(context, null);
        // The business gets the hosting activity as its stream tag, the same tag both stream
        // callbacks return from getTagForStream.
        mBusiness = new PrivateChatBusiness(getStreamTagActivity(), toChatUserID);
        setContentView(R.layout.chat_view_private_chat);
        //得到控件
        mTitleView = (FTitle) findViewById(R.id.title);
        view_record = (ChatRecordView) findViewById(R.id.view_record);
        view_chat_bar = (ChatSendBarView) findViewById(R.id.view_chat_bar);
        lv_content = (FRecyclerView) findViewById(R.id.lv_content);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        fl_bottom_extend = (FObservableLayout) findViewById(R.id.fl_bottom_extend);

        mAdapter = new PrivateChatAdapter(getStreamTagActivity());
        lv_content.setAdapter(mAdapter);

        initTitle();
        initPullView();

        view_chat_bar.setCallback(mChatSendBarCallback);
        // Limits typed input to MAX_INPUT_LENGTH characters; expression keys inserted later are
        // checked against the same limit.
        view_chat_bar.et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
        view_record.setCallback(mRecordViewCallback);
        // Binds the gesture view to the chat bar's hold-to-talk text, so presses on it drive
        // mRecordViewCallback.
        view_record.setRecordView(view_chat_bar.tv_record);

        // The completion callback decides whether to send or delete the recorded file; the state
        // callback starts and stops the countdown.
        mRecorder.setOnRecorderCallback(mOnRecorderCallback);
        mRecorder.setOnStateChangeCallback(mRecordOnStateChangeCallback);
    }

    private void initTitle() {
        mTitleView.getItemLeft().setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Back is only forwarded; with no listener set the tap does nothing.
                if (mClickListener != null) {
                    mClickListener.onClickBack();
                }
            }
        });

        mTitleView.getItemRight()
                .imageRight().setImageResource(R.drawable.chat_ic_title_bar_user)
                .item()
                .setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Opens the details of the chat peer, not of the current user.
                ComStreamPageLauncher.DEFAULT.comOpenUserDetails(getActivity(), mBusiness.getUserId());
            }
        });
    }

    private void initPullView() {
        // Only pulling from the header refreshes, so the footer callback stays empty.
        mPullToRefreshView.setMode(PullToRefreshView.Mode.PULL_FROM_HEADER);
        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback()
        {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view) {
                // Requests an older page with the same argument as the first load; the result
                // arrives in bsLoadHistoryMessageSuccess or bsLoadHistoryMessageError, and both
                // stop the refresh.
                mBusiness.loadHistoryMessage(20);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view) {
            }
        });
    }

    //---------- ImageCompressor start ----------

    private FImageCompressor getImageCompressor() {
        if (mImageCompressor == null) {
            mImageCompressor = new FImageCompressor(getContext());
        }
        return mImageCompressor;
    }

    //---------- ImageCompressor end ----------

    //---------- bottom extend start ----------
    private FObservableLayout getBottomExtend() {
        return fl_bottom_extend;
    }

    public void addBottomExtendCallback(FObservableLayout.Callback callback) {
        // Lets callers observe the bottom panel as its content changes between expression, more,
        // gift and empty.
        getBottomExtend().addCallback(callback);
    }

    //---------- bottom extend end ----------

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * 设置是否可以拍照
     *
     * @param enable
     */
    public void setTakePhotoEnable(boolean enable) {
        // Builds the more view first, so the flag applies even before the panel has been shown.
        getMoreView();
        if (view_more != null) {
            view_more.setTakePhotoEnable(enable);
        }
    }

    /**
     * 发送图片
     */
    private void sendImageFile(File file) {
        // A null file is ignored before the progress dialog appears.
        if (file == null)
        {
            return;
        }
        showProgressDialog("");
        long timeStart = System.currentTimeMillis();
        //压缩图片
        File imgFile = getImageCompressor().compressFileToFile(file.getAbsolutePath());
        if (imgFile != null)
        {
            mBusiness.sendIMImage(imgFile);
        } else
        {
            // On failure nothing is sent, and the compressor's exception text is shown.
            FToast.show("压缩图片失败：" + getImageCompressor().getException());
        }
        // Logs the elapsed milliseconds of compressing and handing the image to the business.
        LogUtil.i("compress time:" + (System.currentTimeMillis() - timeStart));
        dismissProgressDialog();
    }

    public void hideKeyboard() {
        view_chat_bar.hideKeyboard();
    }

    /**
     * 获取表情布局
     */
    private View getExpressionView() {
        // Built once and reused, so repeated openings of the expression panel keep the same view
        // and callback.
        if (view_expression == null) {
            view_expression = new ChatExpressionView(getContext(), null);
            view_expression.setCallback(new ChatExpressionView.ExpressionViewCallback()
            {
                @Override
                public void onClickExpression(ChatExpressionModel model) {
                    String key = model.getKey();
                    // The length check runs only for a non-null key, and an insertion that would
                    // pass MAX_INPUT_LENGTH is refused. Example: 250 characters plus a 6-character
                    // key gives 256, above 255, so nothing is inserted.
                    if (key != null) {
                        String input = view_chat_bar.et_content.getText().toString();
                        int count = input.length();
                        int deltaCount = key.length();
                        if (count + deltaCount > MAX_INPUT_LENGTH) {
                            return;
                        }
                    }

                    // Inserts the key through the chat bar's span handler, together with a
                    // ChatExpressionSpan built from the model's resource id.
                    view_chat_bar.getEditTextSpanHandler()
                            .insertSpan(key, new ChatExpressionSpan(getContext(), model.getResId()));
                }

                @Override
                public void onClickDelete() {
                    // Deletion is delegated to the span handler rather than editing the text
                    // directly.
                    view_chat_bar.getEditTextSpanHandler().removeSpan();
                }
            });
        }
        return view_expression;
    }

    /**
     * 获取更多布局
     */
    private View getMoreView() {
        if (view_more == null) {
            view_more = new ChatMoreView(getContext(), null);
            // Coin and diamond options are read from the business once, when this view is first
            // built.
            view_more.setSendCoinsEnable(mBusiness.isSendCoinsEnable());
            view_more.setSendDiamondsEnable(mBusiness.isSendDiamondsEnable());
            view_more.setCallback(new ChatMoreView.PrivateChatMoreViewCallback()
            {
                @Override
                public void onClickGift() {
                    showBottomExtendGift();
                }

                @Override
                public void onClickPhoto() {
                    // Opens the picker at once only if the permission is already held; otherwise
                    // the permission result callback opens it after a grant.
                    if (requestCameraAndWRPermission())
                    {
                        selectPic();
                    }
                }

                @Override
                public void onClickCamera() {
                    // Starts the camera at once only if permission is already held; otherwise a
                    // later grant starts it from the permission callback.
                    if (requestCameraPermission()) {
                        startCamera();
                    }
                }

                @Override
                public void onClickSendCoin() {
                    ChatStreamSendCoins.DEFAULT.chatClickSendCoins(getActivity(), mBusiness.getUserId());
                }

                @Override
                public void onClickSendDiamond() {
                    ChatStreamSendDiamonds.DEFAULT.chatClickSendDiamonds(getActivity(), mBusiness.getUserId());
                }
            });
        }
        return view_more;
    }

    /**
     * Returns true when the camera can be used right now; below API 23 no runtime check is made.
     * If permission is missing, it starts an asynchronous request and returns false. A grant then
     * calls startCamera itself, so callers must not start the camera on false.
     */
    public boolean requestCameraPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            String[] instructions = {Manifest.permission.CAMERA};
            if (EasyPermission.build().hasPermission(instructions[0])) {
                return true;
            } else {
                // Constans.canShow12 decides whether a refusal leads to the app-details prompt;
                // after the first dismissal it is set to false, so later requests skip that
                // prompt.
                EasyPermission.build()
                        .mRequestCode(100)//必传,请求码
                        .mPerms(instructions)//必传 可以传递多个需要申请的权限
                        .setAutoOpenAppDetails(Constans.canShow12)//如果拒绝,是否弹出dialog 通过跳转设置中心开启
                        .mAlertInfo(new PermissionAlertInfo("权限申请说明", "App需要获取相机权限来拍摄照片"))
                        .mResult(new EasyPermissionResult() {//结果回调监听
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                startCamera();
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                                super.onPermissionsDismiss(requestCode, permissions);
                                Constans.canShow12 = false;
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> permissions) {
                                return super.onDismissAsk(requestCode, permissions);
                            }

                            @Override
                            public void openAppDetails() {
                                super.openAppDetails();
                            }
                        })
                        .requestPermission();
                return false;
            }
        }
    }

    /**
     * Same pattern as requestCameraPermission, but for reading images: it returns true when access
     * is allowed now, and false after starting a request whose grant opens the picker.
     */
    public boolean requestCameraAndWRPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            String[] instructions;
            // API 33 and later ask for READ_MEDIA_IMAGES; earlier versions need both read and
            // write external storage.
            if (Build.VERSION.SDK_INT >= 33) {
                instructions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else {
                instructions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            boolean flag = true;
            // Every listed permission must be held; with two entries, one missing permission makes
            // flag false and the request covers both.
            for (String instruction : instructions) {
                flag = flag && EasyPermission.build().hasPermission(instruction);
            }
            if (flag) {
                return true;
            } else {
                EasyPermission.build()
                        .mRequestCode(100)//必传,请求码
                        .mPerms(instructions)//必传 可以传递多个需要申请的权限
                        .setAutoOpenAppDetails(Constans.canShow13)//如果拒绝,是否弹出dialog 通过跳转设置中心开启
                        .mAlertInfo(new PermissionAlertInfo("权限申请说明", "App需要获取存储权限来选择照片"))
                        .mResult(new EasyPermissionResult() {//结果回调监听
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                selectPic();
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                                super.onPermissionsDismiss(requestCode, permissions);
                                // After a dismissal canShow13 stays false, so later requests no
                                // longer offer the app-details prompt.
                                Constans.canShow13 = false;
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> permissions) {
                                return super.onDismissAsk(requestCode, permissions);
                            }

                            @Override
                            public void openAppDetails() {
                                super.openAppDetails();
                            }
                        })
                        .requestPermission();
                return false;
            }
        }
    }

    /**
     * 选择照片
     */
    private void selectPic() {
        //选择图片
        PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSkipCropMimeType("image/gif")
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    // Gallery picker limited to one image, with GIFs skipping cropping; its result
                    // is handled the same way as a camera capture.
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty or missing result is treated like a cancel.
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        LocalMedia media = result.get(0);
                        String path = "";
                        //判断是否经过压缩
                        if (media.isCompressed())
                        {
                            path = media.getCompressPath();
                        }
                        // Uses the compressed path only when the picker reports compression and a
                        // non-empty path; otherwise it falls back to the real path.
                        path = TextUtils.isEmpty(path) ? media.getRealPath() : path;
                        //上传
                        sendImageFile(new File(path));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 打开相机拍照
     */
    private void startCamera()
    {
        //拍照
        PictureSelector.create(getContext())
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    // Same handling as the gallery result: take the first item, prefer the
                    // compressed path, then pass it to sendImageFile.
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        LocalMedia media = result.get(0);
                        String path = "";
                        //判断是否经过压缩
                        if (media.isCompressed())
                        {
                            path = media.getCompressPath();
                        }
                        path = TextUtils.isEmpty(path) ? media.getRealPath() : path;
                        //上传
                        sendImageFile(new File(path));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 赠送礼物布局
     */
    private View getGiftView() {
        // The gift view comes from another module through a stream and is cached after the first
        // call.
        if (view_gift == null) {
            view_gift = ChatStreamSendGift.DEFAULT.chatGetSendGiftView(getActivity(), mBusiness.getUserId());
        }
        // User info is refreshed on every call, so each time the gift panel is shown, not only on
        // first creation.
        ComStreamUserInfoUpdater.DEFAULT.comUpdateUserInfo();
        return view_gift;
    }

    /**
     * 显示表情布局
     */
    private void showBottomExtendExpression() {
        // Setting content on the bottom layout replaces the panel that was there, so only one of
        // expression, more or gift shows at a time.
        getBottomExtend().setContentView(getExpressionView());
    }

    /**
     * 显示礼物布局
     */
    private void showBottomExtendGift() {
        getBottomExtend().setContentView(getGiftView());
    }

    /**
     * 显示更多布局
     */
    private void showBottomExtendMore() {
        getBottomExtend().setContentView(getMoreView());
    }

    /**
     * 显示空布局
     */
    private void removeBottomExtend() {
        // Passing null leaves the bottom panel empty.
        fl_bottom_extend.setContentView(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial touch-down is checked, and the event is still dispatched afterwards, so
        // the touched views also receive it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final int[] loc = FViewUtil.getLocationOnScreen(view_chat_bar, null);
            // Compares the raw screen Y with the chat bar's top edge on screen. Example: bar top
            // at 1500 and a touch at 900 gives true, so the bar returns to normal mode and the
            // panel closes; a touch at 1600 changes neither.
            final boolean inHideRegion = event.getRawY() < loc[1];
            if (inHideRegion) {
                view_chat_bar.showNormalMode();
                removeBottomExtend();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration routes business and view-holder events to this instance until
        // onDetachedFromWindow unregisters them.
        FStreamManager.getInstance().register(mBusinessCallback);
        FStreamManager.getInstance().register(mAdapterCallback);
        // Counts this instance so the shared player is not released while another chat view is
        // attached; PLAYER.init runs on every attach.
        sViewCount++;
        PLAYER.init();
        PLAYER.addOnStateChangeCallback(mPlayerOnStateChangeCallback);
        mRecorder.init(getContext());
        // Starts four requests whose results come back through mBusinessCallback: user info for
        // the title, the first history page, whether private chat is allowed, and whether the peer
        // is in a live room.
        mBusiness.requestUserInfo();
        //获取历史消息
        mBusiness.loadHistoryMessage(20);
        //校验是否可以私聊
        mBusiness.checkPrivateChatEnable();
        //查询用户是否在直播间判断是否可以拍照片
        mBusiness.checkInLive();
        final String peerId = mBusiness.getUserId();
        // Marks the peer as active and announces chat start; detach reverses both in the same
        // order.
        CHAT_PEER_HOLDER.add(peerId);
        ChatStreamChatListener.DEFAULT.chatOnChatStart(peerId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FStreamManager.getInstance().unregister(mBusinessCallback);
        FStreamManager.getInstance().unregister(mAdapterCallback);
        // Example: with two chat views attached the count is 2. Detaching one leaves 1 and keeps
        // PLAYER, and detaching the second reaches 0 and releases it.
        sViewCount--;
        if (sViewCount == 0) {
            PLAYER.release();
        }
        PLAYER.removeOnStateChangeCallback(mPlayerOnStateChangeCallback);
        hideKeyboard();
        // Stops the countdown and the recorder, so no tick or record callback reaches a detached
        // view.
        mRecordCountDownTimer.stop();
        mRecorder.release();
        // Cancels a pending scroll-to-end so it cannot run after detach.
        mScrollToEndRunnable.removeDelay();
        if (mImageCompressor != null) {
            // Deletes the files this instance's compressor produced, if a compressor was ever
            // created.
            mImageCompressor.deleteAllCompressedFile();
        }
        final String peerId = mBusiness.getUserId();
        CHAT_PEER_HOLDER.remove(peerId);
        ChatStreamChatListener.DEFAULT.chatOnChatStop(peerId);
        // The business is torn down last, after both callbacks have been unregistered.
        mBusiness.onDestroy();
    }

    /**
     * Reads the static holder, so the answer is shared by all instances rather than tied to one
     * view.
     */
    public static String getLastChatPeer() {
        return CHAT_PEER_HOLDER.getLast();
    }

    // ********** 各种回调 ********
    private final PrivateChatBusiness.Callback mBusinessCallback = new PrivateChatBusiness.Callback() {
        @Override
        public Object getTagForStream(Class<? extends FStream> clazz) {
            // Binds this callback to the hosting activity's stream tag, matching the tag given to
            // PrivateChatBusiness.
            return getStreamTagActivity();
        }

        /**请求用户信息成功回调*/
        @Override
        public void bsRequestUserInfoSuccess(UserModel model) {
            mTitleView.getItemMiddle().textTop()
                    .setText(model.getNick_name());
        }

        @Override
        public void bsPrivateChatEnable(boolean enable) {
            // When private chat is not allowed, the whole send bar is removed from the layout
            // instead of only being disabled.
            FViewUtil.setVisibility(view_chat_bar, enable ? View.VISIBLE : View.GONE);
        }

        @Override
        public void bsIsInLive(boolean isInLive) {
            // 用户不在直播间，可以选择拍照片，否则不显示拍照片图片选项
            if (isInLive) {
                // A peer in a live room disables taking photos; otherwise taking photos is
                // enabled.
                setTakePhotoEnable(false);
            } else {
                setTakePhotoEnable(true);
            }
        }

        @Override
        public void bsLoadHistoryMessageSuccess(List<FIMMsg> listData) {
            if (listData != null) {
                // Older messages are inserted at index 0, ahead of the ones already shown.
                mAdapter.getDataHolder().addData(0, listData);
            }
            // The refresh indicator stops whether or not data came back.
            mPullToRefreshView.stopRefreshing();
            if (listData != null) {
                // Scrolls to the last message of the inserted batch, just above the previously
                // first message. Example: 20 loaded messages occupy positions 0 to 19, so position
                // 19 is shown.
                lv_content.scrollToPosition(listData.size() - 1);
            }
        }

        @Override
        public void bsLoadHistoryMessageError() {
            mPullToRefreshView.stopRefreshing();
        }

        @Override
        public void bsAdapterAppendData(FIMMsg message) {
            // Appends to the end, then scrolls there after SCROLL_DELAY milliseconds.
            mAdapter.getDataHolder().addData(message);
            mScrollToEndRunnable.runDelay(SCROLL_DELAY);
        }

        @Override
        public void bsAdapterUpdateData(int index, FIMMsg message) {
            // The business addresses rows by index, which it can obtain through bsAdapterIndexOf.
            mAdapter.getDataHolder().updateData(index, message);
        }

        @Override
        public void bsAdapterUpdateData(int index) {
            // Refreshes the row's view without replacing its message object.
            mAdapter.notifyItemViewChanged(index);
        }

        @Override
        public void bsAdapterRemoveData(int index) {
            mAdapter.getDataHolder().removeData(index);
        }

        @Override
        public int bsAdapterIndexOf(FIMMsg message) {
            return mAdapter.getDataHolder().indexOf(message);
        }
    };

    private final ChatRecordGestureView.Callback mRecordViewCallback = new ChatRecordGestureView.Callback()
    {
        @Override
        public boolean onDownRecordView() {
            // Starts recording on touch-down and returns true only if the recorder actually
            // reached Recording; otherwise it shows a failure toast and returns false.
            mRecorder.start(null);
            if (mRecorder.getState() == FMediaRecorder.State.Recording)
            {
                view_chat_bar.tv_record.setText("松开结束");
                view_chat_bar.tv_record.setBackgroundResource(R.drawable.res_layer_white_corner);
                return true;
            } else
            {
                FToast.show("录音失败");
                return false;
            }
        }

        @Override
        public void onCancel() {
            mRecorder.stop();
        }

        @Override
        public void onEnterCancelView() {
            view_chat_bar.tv_record.setText("松开手指,取消发送");
        }

        @Override
        public void onLeaveCancelView() {
            view_chat_bar.tv_record.setText("松开结束");
        }

        //松开取消录音
        @Override
        public void onUpCancelView() {
            // The flag is set before stop(), so when the recorder reports its file,
            // onRecordSuccess deletes it instead of sending it.
            mOnUpCancelView = true;
            view_chat_bar.tv_record.setText("按住说话");
            view_chat_bar.tv_record.setBackgroundResource(R.drawable.res_layer_white_corner);
            mRecorder.stop();
        }

        //松开录音完成
        @Override
        public void onUp() {
            // Clears the flag so the finished recording is kept and, if long enough, sent.
            mOnUpCancelView = false;
            view_chat_bar.tv_record.setText("按住说话");
            view_chat_bar.tv_record.setBackgroundResource(R.drawable.res_layer_white_corner);
            mRecorder.stop();
        }
    };

    /**
     * Shared by the gesture callbacks and the recorder callback; it records whether the last
     * release happened over the cancel area.
     */
    private boolean mOnUpCancelView;
    /**
     * Counts down once recording starts and shows the remaining time formatted as minutes and
     * seconds.
     */
    private final FCountDownTimer mRecordCountDownTimer = new FCountDownTimer()
    {
        @Override
        protected void onTick(long millisUntilFinished) {
            view_record.setTextRecordTime(FDateUtil.formatDuring2mmss(millisUntilFinished));
        }

        @Override
        protected void onFinish() {
            // When the countdown runs out, the label shows 0 and the record view's gesture is
            // cancelled.
            view_record.setTextRecordTime(String.valueOf(0));
            //倒计时结束
            view_record.cancelGesture();
        }
    };

    /**录音状态改变回调*/
    private final FMediaRecorder.OnStateChangeCallback mRecordOnStateChangeCallback = new FMediaRecorder.OnStateChangeCallback()
    {
        @Override
        public void onStateChanged(FMediaRecorder recorder, FMediaRecorder.State prev, FMediaRecorder.State current) {
            // Example: entering Recording starts a 60000 ms countdown ticking every 1000 ms; any
            // other state, such as after stop(), halts it.
            if (current == FMediaRecorder.State.Recording)
            {
                mRecordCountDownTimer.start(60 * 1000, 1000);
            } else
            {
                mRecordCountDownTimer.stop();
            }
        }
    };

    /**录音完成回调*/
    private final FMediaRecorder.OnRecorderCallback mOnRecorderCallback = new FMediaRecorder.OnRecorderCallback()
    {
        @Override
        public void onRecordSuccess(File file, long totalSecond) {
            // Without a file there is nothing to send or delete.
            if (file == null) {
                return;
            }
            if (mOnUpCancelView) {
                //删除文件
                FFileUtil.deleteFileOrDir(file);
            } else
            {
                // A recording whose totalSecond is below 1000 is deleted and not sent, and a toast
                // is shown.
                if (totalSecond < 1000) {
                    //删除文件
                    FFileUtil.deleteFileOrDir(file);
                    FToast.show("录音时间太短");
                    return;
                }
                // Sends the file together with its reported length through the business.
                mBusiness.sendIMVoice(file, totalSecond);
            }
        }
    };

    private final ChatSendBarView.Callback mChatSendBarCallback = new ChatSendBarView.Callback()
    {
        @Override
        public void onClickKeyboard() {
            // Switching to the keyboard closes any bottom panel, then scrolls to the end after 100
            // ms.
            removeBottomExtend();
            mScrollToEndRunnable.runDelay(100);
        }

        @Override
        public void onClickVoice() {
            // Switching to voice input closes the bottom panel without scrolling.
            removeBottomExtend();
        }

        @Override
        public void onClickShowExpression() {
            showBottomExtendExpression();
            mScrollToEndRunnable.runDelay(100);
        }

        @Override
        public void onClickHideExpression() {
            removeBottomExtend();
        }

        @Override
        public void onClickMore() {
            showBottomExtendMore();
            mScrollToEndRunnable.runDelay(100);
        }

        @Override
        public void onClickSend(String text) {
            // Empty text is rejected with a toast and the input is kept; otherwise the text is
            // sent and then the input is cleared.
            if (TextUtils.isEmpty(text)) {
                FToast.show("请输入内容");
                return;
            }
            mBusiness.sendIMText(text);
            view_chat_bar.et_content.setText("");
        }

        @Override
        public boolean onTouchEditText() {
            removeBottomExtend();
            mScrollToEndRunnable.runDelay(100);
            // Returns false after closing the panel and scheduling the scroll.
            return false;
        }
    };

    private final FDelayTask mScrollToEndRunnable = new FDelayTask()
    {
        @Override
        protected void onRun() {
            // Scrolls the list to its last item once the delay passed to runDelay has elapsed.
            lv_content.scrollToEnd();
        }
    };

    private final PrivateChatViewHolder.Callback mAdapterCallback = new PrivateChatViewHolder.Callback()
    {
        @Override
        public Object getTagForStream(Class<? extends FStream> clazz) {
            return getStreamTagActivity();
        }

        @Override
        public void onClickResend(FIMMsg message) {
            // Resending passes the same failed message object back to the business.
            mBusiness.sendFailedMsg(message);
        }

        @Override
        public void onClickHeadImage(FIMMsg message) {
            // Reads the message data as a CustomMsg and opens its sender's details.
            CustomMsg msg = (CustomMsg) message.getData();
            ComStreamPageLauncher.DEFAULT.comOpenUserDetails(getActivity(), msg.getSender().getUser_id());
        }

        @Override
        public void onClickImage(ArrayList<String> listData, int index) {
            ComStreamImagePreview.DEFAULT.comPreviewImage(getActivity(), listData, index);
        }

        @Override
        public void onLongClick(FIMMsg model, View view)
        {
            final FIMMsg msg = model;
            // Only messages of data type 20, whose data is read as CustomMsgPrivateText, get a
            // menu; for any other type the method returns and the dialog is never shown.
            final ChatMsgLongClickMenuDialog dialog = new ChatMsgLongClickMenuDialog(getActivity());
            // 只有文字消息可以复制
            if (msg.getDataType() == 20)
            {
                dialog.setItems("复制");
            } else
            {
                return;
            }
            dialog.setCallback(new ChatMsgLongClickMenuDialog.Callback()
            {
                @Override
                public void onClickItem(int position, String text, View view) {
                    // The single item copies the message text to the clipboard, whatever position
                    // was clicked, then closes the dialog.
                    FClipboardUtil.setText(((CustomMsgPrivateText)msg.getData()).getText());
                    FToast.show("已复制");
                    dialog.dismiss();
                }
            });
            // Shows the menu centred above the pressed view, shifted by -10 on the Y axis.
            dialog.target().setMarginY(-10).show(view, TargetDialoger.Position.TopOutsideCenter);
        }

        @Override
        public void onClickSendGif() {
            // 跳转到个人中心-收益中心界面
            ComStreamPageLauncher.DEFAULT.comOpenUserProfit(getActivity());
        }
    };

    private final FMediaPlayer.OnStateChangeCallback mPlayerOnStateChangeCallback = new FMediaPlayer.OnStateChangeCallback()
    {
        @Override
        public void onStateChanged(FMediaPlayer player, FMediaPlayer.State previous, FMediaPlayer.State current) {
            final List<FIMMsg> listData = mAdapter.getDataHolder().getData();
            // Rows are refreshed only on Playing, Stopped or Completed, and only when the list
            // holds data.
            if (listData != null && !listData.isEmpty()
                    && (current == FMediaPlayer.State.Playing
                    || current == FMediaPlayer.State.Stopped
                    || current == FMediaPlayer.State.Completed))
            {
                // index advances for every item, voice or not, so it always matches the adapter
                // position.
                int index = 0;
                for (FIMMsg item : listData)
                {
                    // 语音消息
                    if (item.getDataType() == 21) {
                        final CustomMsgPrivateVoice voice = (CustomMsgPrivateVoice) item.getData();
                        final String dataPath = voice.getPath();
                        // Only voice messages of data type 21 whose path equals the player's
                        // current path are refreshed. Example: if the playing file belongs to the
                        // message at position 7, only row 7 is notified.
                        if (!TextUtils.isEmpty(dataPath) && dataPath.equals(PLAYER.getDataPath()))
                        {
                            mAdapter.notifyItemViewChanged(index);
                        }
                    }
                    index++;
                }
            }
        }
    };
}
