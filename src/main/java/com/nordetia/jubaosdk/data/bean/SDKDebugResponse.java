/*
 * Models the reply to a debug-log report. Besides what BaseBean holds, it has num and result
 * strings and a nested DataBean with three switches. A reply without a data object leaves getData
 * returning null.
 */
package com.nordetia.jubaosdk.data.bean;

import com.nordetia.jubaosdk.base.BaseBean;

/**
 * 调试日志服务响应实体
 */

public class SDKDebugResponse extends BaseBean {
    private DataBean data;
    private String num;
    private String result;

    public DataBean getData() {
        return data;
    }

    public String getNum() {
        return num;
    }

    public String getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * All three switches are Strings, not booleans, so readers must compare text. This class does
     * not say which strings mean enabled.
     */
    public static class DataBean {
        private String loadRunInMainThread;
        private String printLog;
        private String useHttps;

        public String getLoadRunInMainThread() {
            return loadRunInMainThread;
        }

        public String getPrintLog() {
            return printLog;
        }

        public String getUseHttps() {
            return useHttps;
        }

        public void setLoadRunInMainThread(String loadRunInMainThread) {
            this.loadRunInMainThread = loadRunInMainThread;
        }

        public void setPrintLog(String printLog) {
            this.printLog = printLog;
        }

        public void setUseHttps(String useHttps) {
            this.useHttps = useHttps;
        }
    }
}
