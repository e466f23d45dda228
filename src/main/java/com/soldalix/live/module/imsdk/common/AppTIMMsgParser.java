package com.soldalix.live.module.imsdk.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.FIMMsgParser;
import com.sd.lib.im.conversation.FIMConversation;
import com.sd.lib.im.conversation.FIMConversationType;
import com.sd.lib.im.msg.FIMMsgData;
import com.sd.lib.im.msg.FIMMsgState;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * 把腾讯IM消息解析为FIMMsg：自定义元素的json中type对应的已注册的类为消息数据
 */
public class AppTIMMsgParser implements FIMMsgParser<TIMMessage>
{
    private TIMMessage mSDKMsg;
    private FIMConversation mConversation;
    private FIMMsgData<TIMMessage> mData;
    private int mDataType = -1;

    @Override
    @SuppressWarnings("unchecked")
    public void parse(TIMMessage sdkMsg)
    {
        mSDKMsg = sdkMsg;
        mData = null;
        mDataType = -1;

        final TIMConversation conversation = sdkMsg.getConversation();
        if (conversation != null)
        {
            final FIMConversationType type = conversation.getType() == TIMConversationType.Group ?
                    FIMConversationType.Group : FIMConversationType.C2C;
            mConversation = new FIMConversation(type, conversation.getPeer());
        }

        final AppTIMMessageWrapper wrapper = new AppTIMMessageWrapper(sdkMsg);
        if (wrapper.mTIMCustomElem == null || wrapper.mTIMCustomElem.getData() == null)
            return;

        final String json = new String(wrapper.mTIMCustomElem.getData(), StandardCharsets.UTF_8);
        try
        {
            final JSONObject object = JSON.parseObject(json);
            if (object == null || !object.containsKey("type"))
                return;

            final int type = object.getIntValue("type");
            final Class<? extends FIMMsgData> clazz = FIMManager.getInstance().getMsgDataClass(type);
            if (clazz == null)
                return;

            mData = JSON.parseObject(json, clazz);
            mDataType = type;
        } catch (JSONException e)
        {
            return;
        }
        mData.fillData(sdkMsg);
    }

    public TIMMessage getSDKMsg()
    {
        return mSDKMsg;
    }

    @Override
    public int getDataType()
    {
        return mDataType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends FIMMsgData> T getData()
    {
        return (T) mData;
    }

    @Override
    public FIMConversation getConversation()
    {
        return mConversation;
    }

    @Override
    public FIMMsgState getState()
    {
        switch (mSDKMsg.status())
        {
            case Sending:
                return FIMMsgState.Sending;
            case SendSucc:
                return FIMMsgState.SendSuccess;
            case SendFail:
                return FIMMsgState.SendFail;
            default:
                return FIMMsgState.None;
        }
    }

    @Override
    public boolean remove()
    {
        return mSDKMsg.remove();
    }

    @Override
    public void notifyReceiveMsg()
    {
        FIMManager.getInstance().notifyReceiveMsg(this);
    }
}
