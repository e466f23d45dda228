package com.soldalix.shop.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 商城商品推送消息
 */
@MsgData(type = 30)
public class CustomMsgShopPush extends CustomMsg
{
}
