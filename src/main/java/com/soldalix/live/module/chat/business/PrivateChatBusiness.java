/*
 * Drives one private conversation with a single peer, reporting every result through the Callback
 * stream. The constructor registers a receive callback and a send callback on the shared
 * FIMManager, and onDestroy removes both. Text, image and voice messages go out C2C to the peer,
 * and the send callback appends each one to the list when it is sent, then updates that row on
 * success or error. History is loaded page by page with mLastMsg as the cursor, which each load
 * sets and the first successful send can seed.
 */
package com.soldalix.live.module.chat.business;

import android.text.TextUtils;

import com.soldalix.live.module.chat.msg.CustomMsgPrivateImage;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateText;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateVoice;
import com.soldalix.live.module.chat.stream.ChatStreamInfo;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamUserInfoGetter;
import com.soldalix.live.module.im.constant.CustomMsgType;
import com.soldalix.live.module.imsdk.common.AppTIMMsgParser;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.FIMMsgParser;
import com.sd.lib.im.callback.FIMMsgCallback;
import com.sd.lib.im.callback.FIMMsgSendCallback;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.im.msg.FIMMsgState;
import com.sd.lib.stream.FStream;
import com.sd.libcore.business.FBusiness;
import com.sd.libcore.utils.FCommonCallback;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 私聊
 */
public class PrivateChatBusiness extends FBusiness
{
    /**
     * Peer id, never empty, used to filter both incoming and outgoing messages by conversation
     * peer.
     */
    private final String mUserId;

    /**
     * 最后一条消息
     */
    private TIMMessage mLastMsg;

    public PrivateChatBusiness(String bsTag, String userId)
    {
        super(bsTag);

        // The id is checked before any callback is registered, so a rejected construction leaves
        // nothing registered with the manager.
        if (TextUtils.isEmpty(userId))
            throw new IllegalArgumentException("userId is null for Chat business");

        mUserId = userId;
        // Both registrations are undone in onDestroy, so the object must be destroyed once the
        // chat ends.
        FIMManager.getInstance().addMsgCallback(mMsgCallback);
        FIMManager.getInstance().addMsgSendCallback(mMsgSendCallback);
    }

    private Callback getCallback()
    {
        // Looks the Callback stream up through the base class; every result below is reported
        // through it.
        return getStream(Callback.class);
    }

    public String getUserId()
    {
        return mUserId;
    }

    /**
     * 检测私聊功能
     */
    public void checkPrivateChatEnable()
    {
        final boolean enable = ChatStreamInfo.DEFAULT.chatIsPrivateChatEnable();
        // Reports true only when ChatStreamInfo enables private chat and the current user's level
        // is high enough; failing either check reports false.
        if (enable && checkPrivateChatLevel())
        {
            getCallback().bsPrivateChatEnable(true);
        } else
        {
            getCallback().bsPrivateChatEnable(false);
        }
    }

    public void checkInLive()
    {
        boolean ability = ChatStreamInfo.DEFAULT.chatIsInLive();
        getCallback().bsIsInLive(ability);
    }

    /**
     * 是否支持发送金币
     */
    public boolean isSendCoinsEnable()
    {
        return ChatStreamInfo.DEFAULT.chatIsSendCoinsEnable();
    }

    /**
     * 是否支持发送钻石
     */
    public boolean isSendDiamondsEnable()
    {
        return ChatStreamInfo.DEFAULT.chatIsSendDiamondsEnable();
    }

    private boolean checkPrivateChatLevel()
    {
        // Without current user info the level check fails; otherwise the level must be at least
        // the required one, so level 5 passes a requirement of 5 while level 4 fails it.
        UserModel userInfo = ComStreamUserInfoGetter.DEFAULT.comGetUserInfo();
        if (userInfo == null)
            return false;

        final int levelNeeded = ChatStreamInfo.DEFAULT.chatGetPrivateChatLevel();
        return userInfo.getUser_level() >= levelNeeded;
    }

    /**
     * 获取用户信息
     */
    public void requestUserInfo()
    {
        ComStreamUserInfoGetter.DEFAULT.comRequestUserInfo(mUserId, new FCommonCallback<UserModel>()
        {
            @Override
            public void onSuccess(UserModel data)
            {
                getCallback().bsRequestUserInfoSuccess(data);
            }

            @Override
            public void onError(int responseCode, String msg)
            {

            }
        });
    }

    /**
     * 加载历史消息
     */
    public void loadHistoryMessage(int num)
    {
        // Returns without any callback when no C2C conversation is available.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mUserId);
        if (conversation == null)
            return;

        final List<FIMMsg> listMsg = new ArrayList<>();

        // mLastMsg is the paging cursor handed to the SDK, so each call continues from the
        // previous page.
        conversation.getMessage(num, mLastMsg, new TIMValueCallBack<List<TIMMessage>>()
        {
            @Override
            public void onError(int code, String desc)
            {
                getCallback().bsLoadHistoryMessageError();
            }

            @Override
            public void onSuccess(List<TIMMessage> list)
            {
                if (list != null && !list.isEmpty())
                {
                    // The SDK list is copied before reversing, so it is left unchanged, and the
                    // result is put in the forward order the Callback documents; element 0, the
                    // oldest of the page, becomes the cursor for the next page.
                    list = new ArrayList<>(list);
                    Collections.reverse(list);
                    mLastMsg = list.get(0);
                    for (TIMMessage item : list)
                    {
                        // Deleted messages are skipped, but they still count towards num and can
                        // be the cursor, so a page may deliver fewer items.
                        if (item.status() == TIMMessageStatus.HasDeleted)
                            continue;

                        final FIMMsgParser msg = FIMManager.getInstance().newMsgParser();
                        msg.parse(item);
                        // Only private chat data types are kept; other custom messages in the
                        // conversation are dropped.
                        if (CustomMsgType.isPrivateMsg(msg.getDataType()))
                            listMsg.add(msg);
                    }
                }

                // Also reached for a null or empty page, which reports an empty list and leaves
                // the cursor unchanged.
                getCallback().bsLoadHistoryMessageSuccess(listMsg);
            }
        });
    }

    /**
     * 发送文本消息
     */
    public void sendIMText(String text)
    {
        final CustomMsgPrivateText data = new CustomMsgPrivateText();
        data.setText(text);
        // The new message reaches the list through mMsgSendCallback, not here; the null callback
        // asks for no per-send result.
        FIMManager.getInstance().sendMsgC2C(mUserId, data, null);
    }

    /**
     * 发送图片消息
     */
    public void sendIMImage(File image)
    {
        final CustomMsgPrivateImage data = new CustomMsgPrivateImage();
        data.setPath(image.getAbsolutePath());
        FIMManager.getInstance().sendMsgC2C(mUserId, data, null);
    }

    /**
     * 发送语音消息
     *
     * @param voice    语音文件
     * @param duration 语音时长
     */
    public void sendIMVoice(File voice, long duration)
    {
        final CustomMsgPrivateVoice data = new CustomMsgPrivateVoice();
        data.setDuration(duration);
        data.setPath(voice.getAbsolutePath());
        FIMManager.getInstance().sendMsgC2C(mUserId, data, null);
    }

    /**
     * 发送失败的消息
     */
    public void sendFailedMsg(FIMMsg msg)
    {
        // Only a message in SendFail state may be resent; any other state throws.
        if (msg.getState() != FIMMsgState.SendFail)
            throw new IllegalArgumentException("msg state is not FIMMsgState.SendFail");

        // A message not found in the list is ignored. Otherwise the old one is removed with
        // msg.remove() and from the list, and its data is sent as a new message that onSend
        // appends at the end.
        final int index = getCallback().bsAdapterIndexOf(msg);
        if (index < 0)
            return;

        msg.remove();
        getCallback().bsAdapterRemoveData(index);
        FIMManager.getInstance().sendMsgC2C(mUserId, msg.getData(), null);
    }

    private final FIMMsgCallback mMsgCallback = new FIMMsgCallback()
    {
        @Override
        public boolean ignoreMsg(FIMMsg msg)
        {
            // Returning true for any peer other than mUserId marks messages from other
            // conversations as ignored.
            return !msg.getConversation().getPeer().equals(mUserId);
        }

        @Override
        public void onReceiveMsg(FIMMsg msg)
        {
            if (CustomMsgType.isPrivateMsg(msg.getDataType()))
                getCallback().bsAdapterAppendData(msg);
        }
    };

    private final FIMMsgSendCallback mMsgSendCallback = new FIMMsgSendCallback()
    {
        private boolean checkMsg(FIMMsg msg)
        {
            // Each send event is handled only for private data types addressed to this peer.
            return CustomMsgType.isPrivateMsg(msg.getDataType()) && msg.getConversation().getPeer().equals(mUserId);
        }

        @Override
        public void onSend(FIMMsg msg)
        {
            if (!checkMsg(msg))
                return;

            getCallback().bsAdapterAppendData(msg);
        }

        @Override
        public void onSendSuccess(FIMMsg msg)
        {
            if (!checkMsg(msg))
                return;

            // When no history has been loaded yet, the first successful send seeds the cursor; the
            // cast requires the message to be an AppTIMMsgParser.
            if (mLastMsg == null)
                mLastMsg = ((AppTIMMsgParser) msg).getSDKMsg();

            int index = getCallback().bsAdapterIndexOf(msg);
            getCallback().bsAdapterUpdateData(index, msg);
        }

        @Override
        public void onSendError(FIMMsg msg, int code, String desc)
        {
            if (!checkMsg(msg))
                return;

            int index = getCallback().bsAdapterIndexOf(msg);
            // Without new data, only the row at index is refreshed for the failed state.
            getCallback().bsAdapterUpdateData(index);
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        FIMManager.getInstance().removeMsgCallback(mMsgCallback);
        FIMManager.getInstance().removeMsgSendCallback(mMsgSendCallback);
    }

    /**
     * Receives every result; the bsAdapter methods let this class find, append, update and remove
     * rows in the chat list, and a negative index from bsAdapterIndexOf means the message is not
     * in it.
     */
    public interface Callback extends FStream
    {
        /**
         * 请求用户信息成功
         */
        void bsRequestUserInfoSuccess(UserModel data);

        /**
         * 用户是否在直播开播的时候不能私聊
         */
        void bsIsInLive(boolean ability);

        /**
         * 私聊功能可用
         */
        void bsPrivateChatEnable(boolean enable);

        /**
         * 加载成功
         *
         * @param listMsg 返回的消息为正序
         */
        void bsLoadHistoryMessageSuccess(List<FIMMsg> listMsg);

        /**
         * 加载失败
         */
        void bsLoadHistoryMessageError();

        void bsAdapterAppendData(FIMMsg data);

        int bsAdapterIndexOf(FIMMsg data);

        void bsAdapterUpdateData(int index, FIMMsg data);

        void bsAdapterUpdateData(int index);

        void bsAdapterRemoveData(int index);
    }
}
