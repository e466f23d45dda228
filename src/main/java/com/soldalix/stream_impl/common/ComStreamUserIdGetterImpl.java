/*
 * Supplies the current user's id by reading the stored UserModel. It returns an empty string
 * rather than null when no user is stored or the stored id is empty, so callers can always test
 * the result with isEmpty.
 */
package com.soldalix.stream_impl.common;

import android.text.TextUtils;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamUserIdGetter;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.stream.FStream;

public class ComStreamUserIdGetterImpl implements ComStreamUserIdGetter
{
    @Override
    public String comGetUserId()
    {
        final UserModel model = UserModelDao.query();
        if (model == null)
            return "";

        final String userId = model.getUser_id();
        if (!TextUtils.isEmpty(userId))
            return userId;
        else
            return "";
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> callbackClazz)
    {
        return null;
    }
}
