/*
 * Pairs an SDKChannel with a result object whose ResultBean adds a payurl string to what BaseBean
 * holds. Unlike AvailableChannelResponse it is not Parcelable, and it uses BaseBean only for the
 * nested class.
 */
package com.nordetia.jubaosdk.data.bean;

import com.nordetia.jubaosdk.base.BaseBean;

public class NewApiPayResponse {
    private AvailableChannelResponse.SDKChannel channel;
    private ResultBean result;

    public AvailableChannelResponse.SDKChannel getChannel() {
        return channel;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setChannel(AvailableChannelResponse.SDKChannel channel) {
        this.channel = channel;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends BaseBean {
        private String payurl;

        public String getPayurl() {
            return payurl;
        }

        public void setPayurl(String payurl) {
            this.payurl = payurl;
        }
    }
}
