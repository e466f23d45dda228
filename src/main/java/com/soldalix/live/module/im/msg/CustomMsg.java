package com.soldalix.live.module.im.msg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.im.annotation.MsgData;
import com.sd.lib.im.msg.FIMMsgData;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * 自定义消息，以json放在IM消息的自定义元素中发送，type为类上MsgData注解的类型，sender为当前用户
 */
public class CustomMsg implements FIMMsgData<TIMMessage>
{
    private int type;
    private UserModel sender;
    private double timestamp;

    public CustomMsg()
    {
        final MsgData msgData = getClass().getAnnotation(MsgData.class);
        if (msgData != null)
            type = msgData.type();

        sender = UserModelDao.query();
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public UserModel getSender()
    {
        return sender;
    }

    public void setSender(UserModel sender)
    {
        this.sender = sender;
    }

    /**
     * 服务端发送消息的时间
     */
    public double getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(double timestamp)
    {
        this.timestamp = timestamp;
    }

    @Override
    public TIMMessage parseToSDKMsg()
    {
        final TIMCustomElem elem = new TIMCustomElem();
        elem.setData(JSON.toJSONString(this).getBytes(StandardCharsets.UTF_8));

        final TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }

    @Override
    public void fillData(TIMMessage msg)
    {
    }

    @JSONField(serialize = false)
    @Override
    public FillDataTask getFillDataTask()
    {
        return null;
    }
}
