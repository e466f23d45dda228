/*
 * Answers the chat module's questions about private-chat settings and live state from the stored
 * init model and the current live info, querying the model afresh on every call.
 */
package com.soldalix.stream_impl.chat;

import com.soldalix.live.module.chat.stream.ChatStreamInfo;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.module_live.common.LiveInfo;
import com.sd.lib.stream.FStream;

public class ChatStreamInfoImpl implements ChatStreamInfo
{
    @Override
    public boolean chatIsPrivateChatEnable()
    {
        final InitActModel model = InitActModelDao.query();
        // Without a stored init model each feature check falls back to off, or to level 0.
        if (model == null)
            return false;
        // Only a flag value of exactly 1 enables the feature; 0, 2 or any other value disables it.
        return model.getHas_private_chat() == 1;
    }

    @Override
    public int chatGetPrivateChatLevel()
    {
        final InitActModel model = InitActModelDao.query();
        if (model == null)
            return 0;
        return model.getPrivate_letter_lv();
    }

    @Override
    public boolean chatIsInLive()
    {
        // A room id above zero means the user is in a live room; 0 counts as not in one.
        return LiveInfo.get().getRoomId() > 0;
    }

    @Override
    public boolean chatIsSendCoinsEnable()
    {
        final InitActModel model = InitActModelDao.query();
        if (model == null)
            return false;
        return model.getOpen_send_coins_module() == 1;
    }

    @Override
    public boolean chatIsSendDiamondsEnable()
    {
        final InitActModel model = InitActModelDao.query();
        if (model == null)
            return false;
        return model.getOpen_send_diamonds_module() == 1;
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
