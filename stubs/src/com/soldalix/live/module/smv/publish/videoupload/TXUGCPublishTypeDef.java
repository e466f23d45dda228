// Stand-in for Tencent's video upload helper (TXUGCPublishTypeDef, shipped as source beside the UGC
// SDK): the publish parameter, result and listener types and the error texts.
package com.soldalix.live.module.smv.publish.videoupload;

public class TXUGCPublishTypeDef
{
    public static final int PUBLISH_RESULT_OK = 0;
    public static final int PUBLISH_RESULT_NO_SIGNATURE = 1001;
    public static final int PUBLISH_RESULT_NO_VIDEO = 1002;
    public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1003;
    public static final int PUBLISH_RESULT_BUSY = 1004;

    public static class TXPublishParam
    {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    public static class TXPublishResult
    {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener
    {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static String getPublishErrorMsg(int retCode, String descMsg)
    {
        switch (retCode)
        {
            case PUBLISH_RESULT_NO_SIGNATURE:
                return "上传签名为空";
            case PUBLISH_RESULT_NO_VIDEO:
                return "视频文件不存在";
            case PUBLISH_RESULT_UPLOAD_FAILED:
                return "视频上传失败: " + descMsg;
            case PUBLISH_RESULT_BUSY:
                return "正在上传其他视频";
            default:
                return "发布失败 " + retCode + " " + descMsg;
        }
    }
}
