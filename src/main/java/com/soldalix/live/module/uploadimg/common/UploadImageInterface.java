/*
 * Builds the two POST requests the upload code sends to the app server, each routed by its "ctl"
 * and "act" parameters: one carries an image file as a multipart part named "file", the other asks
 * for the temporary credentials and target settings used for direct OSS uploads.
 */
package com.soldalix.live.module.uploadimg.common;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.uploadimg.model.App_aliyun_stsResponse;
import com.soldalix.live.module.uploadimg.model.App_uploadImageResponse;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;

import java.io.File;

public class UploadImageInterface
{
    /**
     * 上传图片
     *
     * @param file     要上传的文件
     * @param callback 回调
     */
    public static void requestUploadImage(File file, AppRequestCallback<App_uploadImageResponse> callback)
    {
        PostRequest request = new PostRequest();
        request.getParams().put("ctl", "avatar").put("act", "uploadImage");
        request.addPart("file", file);
        // The response is parsed into App_uploadImageResponse and handed to the callback.
        request.execute(callback);
    }

    /**
     * 请求阿里云OSS上传所需的STS参数
     *
     * @param callback 回调
     */
    public static void requestAliyunSts(AppRequestCallback<App_aliyun_stsResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams().put("ctl", "app").put("act", "aliyun_sts");
        request.execute(callback);
    }
}
