package com.soldalix.module_main.appview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发现页的附近列表：按选择的城市和性别筛选的直播间
 */
public class LiveTabNearbyView extends LiveTabLocationView {
    public LiveTabNearbyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
