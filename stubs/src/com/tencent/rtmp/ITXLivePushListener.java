// Stand-in for com.tencent.rtmp.ITXLivePushListener: the pusher's event and network status listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener
{
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
