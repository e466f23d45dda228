/*
 * Maps each IM message to a chat row layout. getItemViewType decides whether the current user sent
 * the message by comparing the sender's user id with the logged-in user's id. It then asks the
 * message data, cast to ChatMsg, for its type code. onCreateVHolder turns that code into a view
 * holder with a left or right layout. Every holder gets the same stream tag, and both image holder
 * kinds share one list. onBindData does nothing here.
 */
package com.soldalix.live.module.chat.adapter;

import android.view.ViewGroup;

import com.soldalix.live.module.chat.R;
import com.soldalix.live.module.chat.constant.ChatMsgType;
import com.soldalix.live.module.chat.msg.ChatMsg;
import com.soldalix.live.module.chat.viewholder.chat.gift.MsgGiftLeftViewHolder;
import com.soldalix.live.module.chat.viewholder.chat.gift.MsgGiftRightViewHolder;
import com.soldalix.live.module.chat.viewholder.chat.image.MsgImageLeftViewHolder;
import com.soldalix.live.module.chat.viewholder.chat.image.MsgImageRightViewHolder;
import com.soldalix.live.module.chat.viewholder.chat.text.MsgTextViewHolder;
import com.soldalix.live.module.chat.viewholder.chat.voice.MsgVoiceViewHolder;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.im.msg.FIMMsg;

import java.util.ArrayList;

/**
 * Chat rows: own messages on the right, the peer's on the left.
 */
public class PrivateChatAdapter extends FRecyclerAdapter<FIMMsg>
{
    /**
     * Given to every holder this adapter creates.
     */
    private final String mStreamTag;
    /**
     * One list, created once and passed by reference to every image holder, left and right alike.
     */
    private final ArrayList<String> mListImage = new ArrayList<>();

    public PrivateChatAdapter(String streamTag)
    {
        mStreamTag = streamTag;
    }

    @Override
    public int getItemViewType(int position)
    {
        final FIMMsg msg = getDataHolder().get(position);
        // Each message's data must be a CustomMsg that also implements ChatMsg; other data fails
        // these casts with a ClassCastException.
        final CustomMsg customMsg = (CustomMsg) msg.getData();
        // A missing sender or sender id counts as a message from the peer, so the row gets the
        // left layout.
        final boolean isSelf = customMsg.getSender() != null
                && customMsg.getSender().getUser_id() != null
                && customMsg.getSender().getUser_id().equals(UserModelDao.getUserId());
        return ((ChatMsg) customMsg).getChatMsgType(isSelf);
    }

    @Override
    public FRecyclerViewHolder<FIMMsg> onCreateVHolder(ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case ChatMsgType.MSG_TEXT_RIGHT:
                return new MsgTextViewHolder(R.layout.chat_item_msg_text_right, parent, mStreamTag);
            case ChatMsgType.MSG_VOICE_LEFT:
                return new MsgVoiceViewHolder(R.layout.chat_item_msg_voice_left, parent, mStreamTag);
            case ChatMsgType.MSG_VOICE_RIGHT:
                return new MsgVoiceViewHolder(R.layout.chat_item_msg_voice_right, parent, mStreamTag);
            case ChatMsgType.MSG_IMAGE_LEFT:
                return new MsgImageLeftViewHolder(R.layout.chat_item_msg_image_left, parent, mStreamTag, mListImage);
            case ChatMsgType.MSG_IMAGE_RIGHT:
                return new MsgImageRightViewHolder(R.layout.chat_item_msg_image_right, parent, mStreamTag, mListImage);
            case ChatMsgType.MSG_GIFT_LEFT:
                return new MsgGiftLeftViewHolder(R.layout.chat_item_msg_gift_left, parent, mStreamTag);
            case ChatMsgType.MSG_GIFT_RIGHT:
                return new MsgGiftRightViewHolder(R.layout.chat_item_msg_gift_right, parent, mStreamTag);
            // Any code not listed, MSG_TEXT_LEFT included, gets the left text row, so a new
            // message type without its own case shows as left text.
            default:
                return new MsgTextViewHolder(R.layout.chat_item_msg_text_left, parent, mStreamTag);
        }
    }

    @Override
    public void onBindData(FRecyclerViewHolder<FIMMsg> holder, int position, FIMMsg model)
    {
    }
}
