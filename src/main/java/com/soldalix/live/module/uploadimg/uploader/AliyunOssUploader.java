/*
 * Uploads each file directly to OSS using temporary credentials fetched from the app server. The
 * first upload requests these settings, builds an OSS client from them and keeps both, so later
 * uploads skip the request. Each file is stored under the server-given directory with a timestamp
 * name, and its URL is built from the configured domain. Success and errors go back through the
 * base class notify methods.
 */
package com.soldalix.live.module.uploadimg.uploader;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.soldalix.live.module.common.model.UploadImageResult;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.uploadimg.common.UploadImageInterface;
import com.soldalix.live.module.uploadimg.model.App_aliyun_stsResponse;

public class AliyunOssUploader extends BaseFileUploader
{
    /**
     * Client built from fetched settings; null until a response passes every check in getOss.
     */
    private OSS mOSS;
    private App_aliyun_stsResponse mActModel;

    public AliyunOssUploader(Context context)
    {
        super(context);
    }

    @Override
    protected void onUploadImpl(String path)
    {
        // Both are checked because mActModel is stored even when getOss rejects the settings and
        // leaves mOSS null; in that case the next upload requests settings again.
        if (mOSS != null && mActModel != null)
        {
            uploadFileInternal(mOSS, mActModel, path);
        } else
        {
            requestInitOssParams(path);
        }
    }

    /**
     * 初始化OSS相关信息
     * @param path 要上传的文件路径
     */
    private void requestInitOssParams(final String path)
    {
        UploadImageInterface.requestAliyunSts(new AppRequestCallback<App_aliyun_stsResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    mOSS = getOss(getActModel());
                    mActModel = getActModel();
                    // When getOss returns null it has already reported the specific missing field,
                    // so nothing more is sent here.
                    if (mOSS != null)
                    {
                        uploadFileInternal(mOSS, getActModel(), path);
                    }
                } else
                {
                    notifyUploadError("初始化OSS参数失败");
                }
            }

            @Override
            public void onError(Exception e)
            {
                // The base handler runs first, then notifyUploadError ends the batch.
                super.onError(e);
                notifyUploadError("初始化OSS参数失败");
            }
        });
    }

    private void uploadFileInternal(OSS oss, App_aliyun_stsResponse apiResult, String path)
    {
        // Holds only the extension taken from the path, for example "/sdcard/a/photo.jpg" gives
        // "jpg".
        String fileName = MimeTypeMap.getFileExtensionFromUrl(path);
        // The key is directory, then millisecond time, then extension: directory "img/" at time
        // 1234 gives "img/1234.jpg".
        final String objectKey = apiResult.getDir() + System.currentTimeMillis() + "." + fileName;
        // No separator is inserted, so the domain string is joined straight onto the key.
        final String httpUrl = apiResult.getOss_domain() + objectKey;

        PutObjectRequest put = new PutObjectRequest(apiResult.getBucket(), objectKey, path);

        // Whatever thread the SDK calls back on, the base class delivers the final result on the
        // main thread.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
        {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result)
            {
                UploadImageResult model = new UploadImageResult(objectKey, httpUrl);
                notifyUploadSuccess(model);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException)
            {
                // Both exceptions are concatenated into the message; a null one appears as "null".
                notifyUploadError("上传OSS失败：" + clientException + "," + serviceException);
            }
        });
    }

    /**
     * Checks each required setting in order and reports the first empty one as an upload error,
     * returning null; only when all are present does it build a client whose token provider
     * returns the fetched credentials and expiration.
     */
    private OSS getOss(App_aliyun_stsResponse apiResult)
    {
        final String accessKeyId = apiResult.getAccessKeyId();
        if (TextUtils.isEmpty(accessKeyId))
        {
            notifyUploadError("accessKeyId为空");
            return null;
        }

        final String accessKeySecret = apiResult.getAccessKeySecret();
        if (TextUtils.isEmpty(accessKeySecret))
        {
            notifyUploadError("accessKeySecret为空");
            return null;
        }

        final String securityToken = apiResult.getSecurityToken();
        if (TextUtils.isEmpty(securityToken))
        {
            notifyUploadError("securityToken为空");
            return null;
        }

        if (TextUtils.isEmpty(apiResult.getEndpoint()))
        {
            notifyUploadError("endPoint为空");
            return null;
        }

        if (TextUtils.isEmpty(apiResult.getBucket()))
        {
            notifyUploadError("bucket为空");
            return null;
        }

        final String expiration = apiResult.getExpiration();
        if (TextUtils.isEmpty(expiration))
        {
            notifyUploadError("expiration为空");
            return null;
        }

        // Required to be present, though it is not used to build the client or the URL.
        if (TextUtils.isEmpty(apiResult.getImgendpoint()))
        {
            notifyUploadError("imgendpoint为空");
            return null;
        }

        final String endPoint = apiResult.getEndpoint();
        if (TextUtils.isEmpty(endPoint))
        {
            notifyUploadError("endpoint为空");
            return null;
        }

        OSSFederationCredentialProvider federationCredentialProvider = new OSSFederationCredentialProvider()
        {

            @Override
            public OSSFederationToken getFederationToken()
            {
                return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
            }
        };

        // Uses the default client configuration and the application context held by the base
        // class.
        OSS oss = new OSSClient(getContext(), endPoint, federationCredentialProvider, new ClientConfiguration());

        return oss;
    }
}
