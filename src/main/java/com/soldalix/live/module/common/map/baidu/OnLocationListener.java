package com.soldalix.live.module.common.map.baidu;

import com.baidu.location.BDLocation;

/**
 * 定位回调
 */
public interface OnLocationListener {
    /**
     * 定位回调
     *
     * @param location 定位结果
     * @param success  true-定位成功
     */
    void onResult(BDLocation location, boolean success);
}
