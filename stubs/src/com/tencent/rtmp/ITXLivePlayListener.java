// Stand-in for com.tencent.rtmp.ITXLivePlayListener: the live player's event and network status listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener
{
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
