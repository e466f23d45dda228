package com.soldalix.live.module.im;

import android.content.Context;

import com.soldalix.live.module.im.stream.IMStreamNewMsg;
import com.soldalix.live.module.imsdk.common.AppTIMMsgParser;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.FIMMsgParser;
import com.sd.lib.im.callback.FIMMsgCallback;
import com.sd.lib.im.msg.FIMMsg;

/**
 * IM模块，在注册完自定义消息类型后初始化
 */
public class ModuleIM
{
    private ModuleIM()
    {
    }

    public static void init(Context context)
    {
        FIMManager.getInstance().setMsgParserFactory(new FIMManager.MsgParserFactory()
        {
            @Override
            public FIMMsgParser newMsgParser()
            {
                return new AppTIMMsgParser();
            }
        });
        FIMManager.getInstance().addMsgCallback(NEW_MSG_CALLBACK);
    }

    /**
     * 有自定义数据的新消息通知给IMStreamNewMsg
     */
    private static final FIMMsgCallback NEW_MSG_CALLBACK = new FIMMsgCallback()
    {
        @Override
        public boolean ignoreMsg(FIMMsg msg)
        {
            return msg.getData() == null;
        }

        @Override
        public void onReceiveMsg(FIMMsg msg)
        {
            IMStreamNewMsg.DEFAULT.imOnNewMsg(msg);
        }
    };
}
