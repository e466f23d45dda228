/*
 * Decides whether a user counts as premium by comparing their level with a threshold from the
 * stored init config.
 */
package com.soldalix.module_live.utils;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;

public class ModuleLiveUtils {

    /**
     * 是否是尊贵用户
     */
    public static boolean isProUser(UserModel user) {
        if (user == null) {
            return false;
        }
        InitActModel model = InitActModelDao.query();
        // Example: user level 5 with a config threshold of 5 gives true, 4 gives false; a null
        // user or missing config always gives false.
        return (model != null && user.getUser_level() >= model.getJr_user_level());
    }
}
