/*
 * Immutable holder for an uploaded image's server storage path and its public URL, passed back
 * through the upload callbacks of the stream interfaces.
 */
package com.soldalix.live.module.common.model;

public class UploadImageResult {
    private final String mUploadPath;
    private final String mUrl;

    public UploadImageResult(String uploadPath, String url) {
        this.mUploadPath = uploadPath;
        this.mUrl = url;
    }

    /**
     * 返回图片在服务器存储的路径
     *
     * @return
     */
    public String getUploadPath() {
        return mUploadPath;
    }

    /**
     * 返回图片的对外访问路径
     *
     * @return
     */
    public String getUrl() {
        return mUrl;
    }
}
