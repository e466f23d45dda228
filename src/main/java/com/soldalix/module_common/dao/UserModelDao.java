package com.soldalix.module_common.dao;

import com.sd.lib.cache.FCache;
import com.soldalix.live.module.common.model.UserModel;

public class UserModelDao
{
    public static boolean insertOrUpdate(UserModel model)
    {
        return FCache.disk().cacheObject().put(model);
    }

    /**
     * The logged-in user, or null when none is saved.
     */
    public static UserModel query()
    {
        return FCache.disk().cacheObject().get(UserModel.class);
    }

    public static void delete()
    {
        FCache.disk().cacheObject().remove(UserModel.class);
    }

    /**
     * The saved user's id, or null when none is saved.
     */
    public static String getUserId()
    {
        final UserModel user = query();
        return user != null ? user.getUser_id() : null;
    }

    /**
     * Returns false when no user is saved.
     */
    public static boolean canDiamondsPay(long diamonds)
    {
        final UserModel user = query();
        return user != null && user.canDiamondsPay(diamonds);
    }

    /**
     * Takes the diamonds off the saved user and saves it; null when there is no user or too few diamonds.
     */
    public static UserModel payDiamonds(long diamonds)
    {
        // The cache is written only when the payment succeeds; the returned user holds the new
        // balance.
        final UserModel user = query();
        if (user == null || !user.payDiamonds(diamonds))
            return null;
        insertOrUpdate(user);
        return user;
    }

    /**
     * When the sender is the saved user and has a higher level, the saved level is raised to it.
     */
    public static void updateLevelUp(UserModel sender)
    {
        final UserModel user = query();
        // Only the saved user's own level changes, and only upward; another user or a null id
        // changes nothing.
        if (user == null || sender == null || user.getUser_id() == null || !user.getUser_id().equals(sender.getUser_id()))
            return;
        if (sender.getUser_level() > user.getUser_level())
        {
            user.setUser_level(sender.getUser_level());
            insertOrUpdate(user);
        }
    }
}
