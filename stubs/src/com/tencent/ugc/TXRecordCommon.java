// Stand-in for com.tencent.ugc.TXRecordCommon: the recorder's config, listener and result types.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon
{
    public static final int RECORD_RESULT_OK = 0;
    public static final int RECORD_RESULT_OK_LESS_THAN_MINDURATION = 1;
    public static final int RECORD_RESULT_OK_BEYOND_MAXDURATION = 2;
    public static final int RECORD_RESULT_FAILED = -1;

    public static class TXUGCCustomConfig
    {
        public int videoResolution;
        public int videoFps = 20;
        public boolean isFront = true;
        public int minDuration = 5000;
        public int maxDuration = 60000;
        public boolean needEdit = true;
        public int audioSampleRate;
    }

    public static class TXRecordResult
    {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener
    {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
