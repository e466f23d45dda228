// Stand-in for com.tencent.rtmp.ui.TXCloudVideoView: a plain View that the pusher and players render into.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TXCloudVideoView extends View
{
    public TXCloudVideoView(Context context)
    {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public void onDestroy()
    {
    }
}
