package com.soldalix.shop.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 商品购买成功消息
 */
@MsgData(type = 31)
public class CustomMsgShopBuySuc extends CustomMsg
{
}
