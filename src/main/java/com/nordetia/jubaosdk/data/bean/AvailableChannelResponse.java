/*
 * Holds the server's reply to the channel query: a list of SDKChannel entries and a list of
 * channel type codes. The code and message that loadAvailableChannels checks come from BaseBean.
 * Both this class and SDKChannel implement Parcelable, so they can be written to and rebuilt from
 * a Parcel. Each writeToParcel and its matching Parcel constructor must keep the same field order,
 * because a Parcel is read back strictly by position.
 */
package com.nordetia.jubaosdk.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordetia.jubaosdk.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class AvailableChannelResponse extends BaseBean implements Parcelable {
    private List<SDKChannel> channels;
    private List<Integer> channelTypeList;

    public AvailableChannelResponse() {
    }

    protected AvailableChannelResponse(Parcel in) {
        // Fresh lists are created before reading, so an unparcelled object never holds null lists.
        // A list that was null when written reads back as empty.
        in.readList(channels = new ArrayList<SDKChannel>(), SDKChannel.class.getClassLoader());
        // channelTypeList is read second because writeToParcel writes it second.
        in.readList(channelTypeList = new ArrayList<Integer>(), Integer.class.getClassLoader());
    }

    /**
     * The Android framework looks up this static CREATOR field by name to rebuild instances. It
     * delegates to the Parcel constructor.
     */
    public static final Creator<AvailableChannelResponse> CREATOR = new Creator<AvailableChannelResponse>() {
        @Override
        public AvailableChannelResponse createFromParcel(Parcel in) {
            return new AvailableChannelResponse(in);
        }

        @Override
        public AvailableChannelResponse[] newArray(int size) {
            return new AvailableChannelResponse[size];
        }
    };

    public List<Integer> getChannelTypeList() {
        return channelTypeList;
    }

    public List<SDKChannel> getChannels() {
        return channels;
    }

    public void setChannelTypeList(List<Integer> channelTypeList) {
        this.channelTypeList = channelTypeList;
    }

    public void setChannels(List<SDKChannel> channels) {
        this.channels = channels;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each SDKChannel as a Parcelable value tagged with its class, which is
        // why SDKChannel needs its own CREATOR when read back.
        dest.writeList(channels);
        dest.writeList(channelTypeList);
    }

    /**
     * One recharge channel from the server's list. Its fields are only stored and returned here,
     * and their meaning is left to the code that reads them.
     */
    public static class SDKChannel implements Parcelable {
        private int payType; //充值类型
        private String payChannel;
        private String successUrl;
        private int channelType; //通道类型
        private int sdkUpstream;
        /**
         * count and time are text, not numbers, so any parsing of the remaining count or time is
         * up to the reader.
         */
        private String count;   //剩余充值次数
        private String time;    //剩余充值时间
        private String srcSchemes;
        private String dstSchemes;
        /**
         * useHistory and hideWebView are int flags rather than booleans. Which values mean on or
         * off is not decided in this class.
         */
        private int useHistory; //在SDK里是否使用历史充值渠道
        private int hideWebView; //是否隐藏充值者H5界面

        public SDKChannel() {
        }

        /**
         * Reads the eleven fields in exactly the order writeToParcel writes them. In both places
         * time comes before count, unlike the field declarations. Changing one side alone would
         * shift every later value.
         */
        protected SDKChannel(Parcel in) {
            payType = in.readInt();
            payChannel = in.readString();
            successUrl = in.readString();
            channelType = in.readInt();
            sdkUpstream = in.readInt();
            time = in.readString();
            count = in.readString();
            srcSchemes = in.readString();
            dstSchemes = in.readString();
            useHistory = in.readInt();
            hideWebView = in.readInt();
        }

        public static final Creator<SDKChannel> CREATOR = new Creator<SDKChannel>() {
            @Override
            public SDKChannel createFromParcel(Parcel in) {
                return new SDKChannel(in);
            }

            @Override
            public SDKChannel[] newArray(int size) {
                return new SDKChannel[size];
            }
        };

        public int getChannelType() {
            return channelType;
        }

        public String getCount() {
            return count;
        }

        public String getDstSchemes() {
            return dstSchemes;
        }

        public int getHideWebView() {
            return hideWebView;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public int getPayType() {
            return payType;
        }

        public int getSdkUpstream() {
            return sdkUpstream;
        }

        public String getSrcSchemes() {
            return srcSchemes;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getTime() {
            return time;
        }

        public int getUseHistory() {
            return useHistory;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setDstSchemes(String dstSchemes) {
            this.dstSchemes = dstSchemes;
        }

        public void setHideWebView(int hideWebView) {
            this.hideWebView = hideWebView;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setSdkUpstream(int sdkUpstream) {
            this.sdkUpstream = sdkUpstream;
        }

        public void setSrcSchemes(String srcSchemes) {
            this.srcSchemes = srcSchemes;
        }

        public void setSuccessUrl(String successUrl) {
            this.successUrl = successUrl;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUseHistory(int useHistory) {
            this.useHistory = useHistory;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Ints and strings follow a fixed sequence. A new field must be appended here and at
            // the same position in the Parcel constructor.
            dest.writeInt(payType);
            dest.writeString(payChannel);
            dest.writeString(successUrl);
            dest.writeInt(channelType);
            dest.writeInt(sdkUpstream);
            dest.writeString(time);
            dest.writeString(count);
            dest.writeString(srcSchemes);
            dest.writeString(dstSchemes);
            dest.writeInt(useHistory);
            dest.writeInt(hideWebView);
        }
    }
}
