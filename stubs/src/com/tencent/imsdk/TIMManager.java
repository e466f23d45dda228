// Stand-in for com.tencent.imsdk.TIMManager (Tencent IM SDK 5.1.62): this device's IM session on
// the in-process hub. Login takes a user id and a usersig; messages sent to the logged-in user
// while offline reach the message listeners after the next login.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TIMManager
{
    private static final TIMManager INSTANCE = new TIMManager();

    private boolean mIsInited;
    private TIMUserConfig mUserConfig = new TIMUserConfig();
    private String mLoginUser = "";
    private final List<TIMMessageListener> mMessageListeners = new ArrayList<>();

    private TIMManager()
    {
    }

    public static TIMManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return false for an app id that is not positive
     */
    public boolean init(Context context, TIMSdkConfig config)
    {
        mIsInited = context != null && config != null && config.getSdkAppId() > 0;
        return mIsInited;
    }

    public void setUserConfig(TIMUserConfig config)
    {
        mUserConfig = config == null ? new TIMUserConfig() : config;
    }

    public void addMessageListener(TIMMessageListener listener)
    {
        if (listener != null && !mMessageListeners.contains(listener))
            mMessageListeners.add(listener);
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback)
    {
        if (!mIsInited)
        {
            TIMHub.post(() -> callback.onError(6013, "sdk not initialized"));
            return;
        }
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty())
        {
            TIMHub.post(() -> callback.onError(6017, "invalid identifier or usersig"));
            return;
        }

        // Any non-empty usersig logs in here; the real SDK has the service check it against the
        // app id and fails the login for a bad one.
        mLoginUser = identifier;
        TIMHub.post(() ->
        {
            callback.onSuccess();
            if (mUserConfig.mConnListener != null)
                mUserConfig.mConnListener.onConnected();
            TIMHub.deliverOffline(identifier);
        });
    }

    public void logout(final TIMCallBack callback)
    {
        if (mLoginUser.isEmpty())
        {
            TIMHub.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        mLoginUser = "";
        TIMHub.post(callback::onSuccess);
    }

    /**
     * @return the logged-in user id, empty when nobody is logged in
     */
    public String getLoginUser()
    {
        return mLoginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer)
    {
        if (type == null || peer == null)
            return null;
        return new TIMConversation(type, peer);
    }

    /**
     * The logged-in user's conversations.
     */
    public List<TIMConversation> getConversationList()
    {
        return TIMHub.conversations(mLoginUser);
    }

    void onNewMessages(List<TIMMessage> list)
    {
        for (TIMMessageListener item : new ArrayList<>(mMessageListeners))
        {
            if (item.onNewMessages(list))
                break;
        }
    }
}
