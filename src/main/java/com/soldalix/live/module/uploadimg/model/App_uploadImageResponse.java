package com.soldalix.live.module.uploadimg.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * Upload result: the stored path and its full URL.
 */
public class App_uploadImageResponse extends BaseResponse
{
    /**
     * path and server_full_path describe the same upload; the second is the full URL.
     */
    private String path;
    private String server_full_path;

    public String getPath()
    {
        return path;
    }

    public String getServer_full_path()
    {
        return server_full_path;
    }
}
