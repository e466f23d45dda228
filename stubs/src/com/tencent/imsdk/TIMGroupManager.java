// Stand-in for com.tencent.imsdk.TIMGroupManager (Tencent IM SDK 5.1.62): join and quit groups of
// the in-process hub; a group exists once someone joins it; a quit reaches the app's server's
// callback (TIMServer).
package com.tencent.imsdk;

public class TIMGroupManager
{
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance()
    {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, final TIMCallBack callback)
    {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty())
        {
            TIMHub.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        if (groupId == null || groupId.isEmpty())
        {
            TIMHub.post(() -> callback.onError(10015, "invalid group id"));
            return;
        }
        // Joins at once and creates an unknown group; the real service refuses unknown groups.
        TIMHub.joinGroup(groupId, user);
        TIMHub.post(callback::onSuccess);
    }

    public void quitGroup(String groupId, final TIMCallBack callback)
    {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty())
        {
            TIMHub.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        if (!TIMHub.quitGroup(groupId, user))
        {
            TIMHub.post(() -> callback.onError(10007, "not a member of group " + groupId));
            return;
        }
        TIMServer.memberExited(groupId, user);
        TIMHub.post(callback::onSuccess);
    }
}
