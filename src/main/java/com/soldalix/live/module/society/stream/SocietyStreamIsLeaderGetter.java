/*
 * Stream interface that asks whichever registered FStream implementation answers through the
 * DEFAULT proxy whether the user is the leader.
 */
package com.soldalix.live.module.society.stream;

import com.sd.lib.stream.FStream;

public interface SocietyStreamIsLeaderGetter extends FStream
{
    SocietyStreamIsLeaderGetter DEFAULT = new ProxyBuilder().build(SocietyStreamIsLeaderGetter.class);

    boolean societyIsLeader();
}
