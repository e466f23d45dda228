// Stand-in for com.sd.lib.im.FIMManager: custom message classes by type, sending C2C and group
// messages and joining groups over the Tencent IM SDK (a stand-in), and handing every new message
// to the message callbacks. The app gives it the parser that turns SDK messages into FIMMsg.
package com.sd.lib.im;

import com.sd.lib.im.annotation.MsgData;
import com.sd.lib.im.callback.FIMMsgCallback;
import com.sd.lib.im.callback.FIMMsgSendCallback;
import com.sd.lib.im.callback.FIMResultCallback;
import com.sd.lib.im.common.SendMsgParam;
import com.sd.lib.im.conversation.FIMConversationType;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.im.msg.FIMMsgData;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One lazily created instance registers an SDK listener in its constructor, so each incoming SDK
 * message becomes a parser from the app's factory, is parsed and is offered to the message
 * callbacks. The factory must be set first, or newMsgParser throws. sendMsg builds the SDK message
 * from the data, picks a C2C or group conversation and sends it, online-only when asked. It then
 * parses the message and calls onSend on the send callbacks. The SDK's result reaches the send
 * callbacks, then the caller's callback, with that same parser. Data classes are stored by their
 * MsgData type, so a later class replaces an earlier one. joinGroup and quitGroup hand the group
 * id to the callback on success.
 */
public class FIMManager
{
    private static FIMManager sInstance;

    private final Map<Integer, Class<? extends FIMMsgData>> mMapDataClass = new HashMap<>();
    private final List<FIMMsgCallback> mMsgCallbacks = new CopyOnWriteArrayList<>();
    private final List<FIMMsgSendCallback> mMsgSendCallbacks = new CopyOnWriteArrayList<>();
    private MsgParserFactory mMsgParserFactory;

    private FIMManager()
    {
        TIMManager.getInstance().addMessageListener(new TIMMessageListener()
        {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs)
            {
                for (TIMMessage item : msgs)
                {
                    final FIMMsgParser<TIMMessage> msg = newMsgParser();
                    msg.parse(item);
                    notifyReceiveMsg(msg);
                }
                return false;
            }
        });
    }

    public static synchronized FIMManager getInstance()
    {
        if (sInstance == null)
            sInstance = new FIMManager();
        return sInstance;
    }

    public void setMsgParserFactory(MsgParserFactory factory)
    {
        mMsgParserFactory = factory;
    }

    @SuppressWarnings("unchecked")
    public <M> FIMMsgParser<M> newMsgParser()
    {
        return mMsgParserFactory.newMsgParser();
    }

    /**
     * Registers a data class under the type of its MsgData annotation.
     */
    public synchronized void registerMsgDataClass(Class<? extends FIMMsgData> clazz)
    {
        final MsgData msgData = clazz.getAnnotation(MsgData.class);
        if (msgData == null)
            throw new IllegalArgumentException(clazz.getName() + " has no MsgData annotation");
        mMapDataClass.put(msgData.type(), clazz);
    }

    /**
     * @return null when no class is registered for the type
     */
    public synchronized Class<? extends FIMMsgData> getMsgDataClass(int type)
    {
        return mMapDataClass.get(type);
    }

    public void addMsgCallback(FIMMsgCallback callback)
    {
        if (callback != null && !mMsgCallbacks.contains(callback))
            mMsgCallbacks.add(callback);
    }

    public void removeMsgCallback(FIMMsgCallback callback)
    {
        mMsgCallbacks.remove(callback);
    }

    public void addMsgSendCallback(FIMMsgSendCallback callback)
    {
        if (callback != null && !mMsgSendCallbacks.contains(callback))
            mMsgSendCallbacks.add(callback);
    }

    public void removeMsgSendCallback(FIMMsgSendCallback callback)
    {
        mMsgSendCallbacks.remove(callback);
    }

    /**
     * Gives the message to every callback that does not ignore it.
     */
    public void notifyReceiveMsg(FIMMsg msg)
    {
        for (FIMMsgCallback item : mMsgCallbacks)
        {
            if (!item.ignoreMsg(msg))
                item.onReceiveMsg(msg);
        }
    }

    public FIMMsg sendMsgC2C(String peer, FIMMsgData data, FIMResultCallback<FIMMsg> callback)
    {
        return sendMsg(new SendMsgParam.Builder().setPeer(peer).setConversationType(FIMConversationType.C2C).build(), data, callback);
    }

    public FIMMsg sendMsgGroup(String groupId, FIMMsgData data, FIMResultCallback<FIMMsg> callback)
    {
        return sendMsg(new SendMsgParam.Builder().setPeer(groupId).setConversationType(FIMConversationType.Group).build(), data, callback);
    }

    /**
     * The send callbacks see the message when it is handed to the SDK and when it succeeds or fails.
     *
     * @return the message being sent, null when the data built no SDK message
     */
    public FIMMsg sendMsg(SendMsgParam param, FIMMsgData data, final FIMResultCallback<FIMMsg> callback)
    {
        final TIMMessage sdkMsg = (TIMMessage) data.parseToSDKMsg();
        if (sdkMsg == null)
        {
            if (callback != null)
                callback.onError(-1, "parseToSDKMsg returned null");
            return null;
        }

        final TIMConversationType type = param.getConversationType() == FIMConversationType.Group ?
                TIMConversationType.Group : TIMConversationType.C2C;
        final TIMConversation conversation = TIMManager.getInstance().getConversation(type, param.getPeer());
        if (conversation == null)
        {
            if (callback != null)
                callback.onError(-1, "no conversation for peer " + param.getPeer());
            return null;
        }

        final FIMMsgParser<TIMMessage> msg = newMsgParser();
        final TIMValueCallBack<TIMMessage> sdkCallback = new TIMValueCallBack<TIMMessage>()
        {
            @Override
            public void onError(int code, String desc)
            {
                for (FIMMsgSendCallback item : mMsgSendCallbacks)
                {
                    item.onSendError(msg, code, desc);
                }
                if (callback != null)
                    callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage)
            {
                for (FIMMsgSendCallback item : mMsgSendCallbacks)
                {
                    item.onSendSuccess(msg);
                }
                if (callback != null)
                    callback.onSuccess(msg);
            }
        };

        if (param.isOnlineMsg())
            conversation.sendOnlineMessage(sdkMsg, sdkCallback);
        else
            conversation.sendMessage(sdkMsg, sdkCallback);

        msg.parse(sdkMsg);
        for (FIMMsgSendCallback item : mMsgSendCallbacks)
        {
            item.onSend(msg);
        }
        return msg;
    }

    public void joinGroup(final String groupId, final FIMResultCallback callback)
    {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack()
        {
            @Override
            public void onError(int code, String desc)
            {
                if (callback != null)
                    callback.onError(code, desc);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess()
            {
                if (callback != null)
                    callback.onSuccess(groupId);
            }
        });
    }

    public void quitGroup(final String groupId, final FIMResultCallback callback)
    {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack()
        {
            @Override
            public void onError(int code, String desc)
            {
                if (callback != null)
                    callback.onError(code, desc);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess()
            {
                if (callback != null)
                    callback.onSuccess(groupId);
            }
        });
    }

    /**
     * Makes the messages the app reads from SDK messages.
     */
    public interface MsgParserFactory
    {
        FIMMsgParser newMsgParser();
    }
}
