/*
 * Answers whether the logged-in user chairs a society, using the locally cached user. It returns
 * true only when society_chairman is 1, so a missing user, 0 or any other value gives false. No
 * tag is given to the stream.
 */
package com.soldalix.stream_impl.society;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.society.stream.SocietyStreamIsLeaderGetter;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.stream.FStream;

public class SocietyStreamIsLeaderGetterImpl implements SocietyStreamIsLeaderGetter
{
    @Override
    public boolean societyIsLeader()
    {
        final UserModel user = UserModelDao.query();
        if (user == null)
            return false;

        return user.getSociety_chairman() == 1;
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
