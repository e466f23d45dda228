/*
 * Shared base for link-mic logic: it keeps the in-link-mic flag and sends state changes to a
 * subclass hook and to stream listeners. Received messages of type 42 with data type 1 are parsed
 * into DataLinkMicInfoModel and passed to the subclass. Pause and resume requests are passed to
 * LinkMicControlCallback listeners only while in link-mic.
 */
package com.soldalix.module_live.business.linkmic;

import com.soldalix.live.model.custommsg.CustomMsgData;
import com.soldalix.live.model.custommsg.data.DataLinkMicInfoModel;
import com.soldalix.live.module.log.LinkMicLogger;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.common.LiveInterface;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.sd.libcore.business.FBusiness;

public abstract class RoomLinkMicBusiness extends FBusiness
{
    private boolean mIsInLinkMic = false;

    public RoomLinkMicBusiness(String name)
    {
        super(name);
    }

    public final boolean isInLinkMic()
    {
        return mIsInLinkMic;
    }

    /**
     * Acts only when the value changes. The field is set first, then the subclass hook runs, then
     * listeners are notified, so both see the new value through isInLinkMic.
     */
    protected final void setInLinkMic(boolean isInLinkMic)
    {
        if (mIsInLinkMic != isInLinkMic)
        {
            mIsInLinkMic = isInLinkMic;

            FLogger.get(LinkMicLogger.class).info("setInLinkMic:" + mIsInLinkMic);

            onLinkMicStateChanged(mIsInLinkMic);

            getStream(LinkMicStateChangeCallback.class).bsLinkMicStateChanged(mIsInLinkMic);
        }
    }

    /**
     * Empty by default; overrides should call super.
     */
    protected void onLinkMicStateChanged(boolean isInLinkMic)
    {
    }

    /**
     * Subclasses override this and call super first, so data messages are always routed here.
     */
    public void onReceiveMsg(FIMMsg msg)
    {
        final int msgType = msg.getDataType();

        //数据消息
        if (msgType == 42)
        {
            onMsgData((CustomMsgData) msg.getData());
        }
    }

    private void onMsgData(CustomMsgData data)
    {
        final int type = data.getData_type();
        if (type == 1)
        {
            //更新连麦列表
            DataLinkMicInfoModel dataModel = data.parseData(DataLinkMicInfoModel.class);
            // If parsing fails and returns null, the message is dropped without changing state.
            if (dataModel != null)
            {
                onMsgDataLinkMicInfo(dataModel);
            }
        }
    }

    /**
     * 收到连麦数据
     *
     * @param data
     */
    protected abstract void onMsgDataLinkMicInfo(DataLinkMicInfoModel data);

    /**
     * 请求连麦混流
     *
     * @param linkMicList
     */
    public void requestMixStream(final String linkMicList)
    {
        // The list string is passed to the server as-is, and no callback observes the result.
        LiveInterface.requestMixStream(LiveInfo.get().getRoomId(), linkMicList, null);
    }

    /**
     * 暂停连麦
     */
    public void pauseLinkMic()
    {
        // Pause and resume do nothing outside link-mic, so listeners never receive them without an
        // active session.
        if (isInLinkMic())
        {
            getStream(LinkMicControlCallback.class).bsPauseLinkMic();
        }
    }

    /**
     * 继续连麦
     */
    public void resumeLinkMic()
    {
        if (isInLinkMic())
        {
            getStream(LinkMicControlCallback.class).bsResumeLinkMic();
        }
    }

    /**
     * 连麦状态变化回调
     */
    public static interface LinkMicStateChangeCallback extends FStream
    {
        void bsLinkMicStateChanged(boolean isInLinkMic);
    }

    /**
     * IM连麦数据回调
     */
    public static interface LinkMicDataCallback extends FStream
    {
        void bsLinkMicData(DataLinkMicInfoModel data);
    }

    public static interface LinkMicControlCallback extends FStream
    {
        void bsPauseLinkMic();

        void bsResumeLinkMic();
    }
}
