/*
 * Refreshes the signed-in user's info by delegating to CommonInterface.requestMyUserInfo with a
 * null argument, so the caller only starts the request and gets no result back.
 */
package com.soldalix.stream_impl.common;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.stream.ComStreamUserInfoUpdater;
import com.sd.lib.stream.FStream;

public class ComStreamUserInfoUpdaterImpl implements ComStreamUserInfoUpdater
{
    @Override
    public void comUpdateUserInfo()
    {
        CommonInterface.requestMyUserInfo(null);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> callbackClazz)
    {
        return null;
    }
}
