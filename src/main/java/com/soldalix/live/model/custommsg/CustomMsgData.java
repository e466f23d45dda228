/*
 * IM message type 42 holding an untyped data payload plus data_type; parseData converts the
 * payload into a class chosen by the caller, on demand.
 */
package com.soldalix.live.model.custommsg;

import com.alibaba.fastjson.JSON;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 数据消息，data_type说明data的内容（见CustomMsgDataType）
 */
@MsgData(type = 42)
public class CustomMsgData extends CustomMsg
{
    private int data_type;
    private Object data;

    public int getData_type()
    {
        return data_type;
    }

    public void setData_type(int data_type)
    {
        this.data_type = data_type;
    }

    public Object getData()
    {
        return data;
    }

    public void setData(Object data)
    {
        this.data = data;
    }

    /**
     * 把data解析为指定类型
     */
    public <T> T parseData(Class<T> clazz)
    {
        if (data == null)
            return null;
        // Writes data to a JSON string with fastjson and parses that string into clazz, so the
        // payload need not already be of type clazz; a null payload returns null.
        return JSON.parseObject(JSON.toJSONString(data), clazz);
    }
}
