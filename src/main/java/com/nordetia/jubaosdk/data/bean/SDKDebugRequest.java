/*
 * Describes the running environment for a debug-log report: network type, plugin name and version,
 * SDK version, and system type and detail. All six fields are Strings that stay null until set.
 * Nothing here checks or formats them, so callers decide the exact text of each value.
 */
package com.nordetia.jubaosdk.data.bean;

/**
 * 调试日志实体
 */

public class SDKDebugRequest {
    /**
     * Free text; this class defines no fixed set of allowed network types.
     */
    private String networkType;
    private String pluginName;
    private String pluginVersion;
    private String sdkVersion;
    private String systemDetail;
    private String systemType;

    public String getNetworkType() {
        return networkType;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSystemDetail() {
        return systemDetail;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSystemDetail(String systemDetail) {
        this.systemDetail = systemDetail;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
