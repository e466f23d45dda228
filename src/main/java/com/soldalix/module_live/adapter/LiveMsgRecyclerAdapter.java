/*
 * Binds live-room chat messages into one TextView per row by building a SpannableStringBuilder
 * from each message's type. Every item is cast to CustomMsg to read its sender, and to its
 * matching subclass to read text, gift or description fields. The sender's level icon and nickname
 * come first through appendSender, and images such as the gift icon or the heart are placed
 * through appendSpan as spans over placeholder spaces.
 */
package com.soldalix.module_live.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.custommsg.CustomMsgGift;
import com.soldalix.live.model.custommsg.CustomMsgLiveMsg;
import com.soldalix.live.model.custommsg.CustomMsgPopMsg;
import com.soldalix.live.model.custommsg.CustomMsgText;
import com.soldalix.live.model.custommsg.LiveMsg;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live.constant.LiveMsgType;
import com.soldalix.module_live.span.LiveHeartSpan;
import com.soldalix.module_live.span.LiveLevelSpan;
import com.soldalix.module_live.span.LiveMsgGiftSpan;
import com.soldalix.module_live.span.LiveUrlSpan;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;

/**
 * 直播间消息列表：每条消息一行，按消息类型拼出发送者等级、昵称和内容
 */
public class LiveMsgRecyclerAdapter extends FSimpleRecyclerAdapter<LiveMsg> {
    public LiveMsgRecyclerAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // All message types share the one row layout; the difference is only in the bound text.
        return R.layout.item_live_msg;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<LiveMsg> holder, int position, LiveMsg model) {
        final TextView tv_content = holder.get(R.id.tv_content);
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        // Every item must be a CustomMsg, since the cast runs before the type is checked.
        final UserModel sender = ((CustomMsg) model).getSender();

        // A type with no case here leaves the builder empty, so the row shows no text.
        switch (model.getLiveMsgType()) {
            case LiveMsgType.MSG_TEXT:
                appendSender(sb, sender, "：");
                sb.append(((CustomMsgText) model).getText());
                break;
            case LiveMsgType.MSG_VIEWER_JOIN:
                appendSender(sb, sender, " 来了");
                break;
            case LiveMsgType.MSG_GIFT_VIEWER:
                final CustomMsgGift gift = (CustomMsgGift) model;
                // For a gift with num 3 and prop_name "X" the row reads nickname, then " 送了3个X",
                // then the icon.
                appendSender(sb, sender, " 送了" + gift.getNum() + "个" + gift.getProp_name());
                // The icon span is added only when the icon string is non-empty.
                if (!TextUtils.isEmpty(gift.getProp_icon()))
                    appendSpan(sb, new LiveMsgGiftSpan(tv_content).setImage(gift.getProp_icon()));
                break;
            case LiveMsgType.MSG_LIVE_MSG:
                sb.append(((CustomMsgLiveMsg) model).getDesc());
                break;
            // These host-status rows carry fixed text and no sender.
            case LiveMsgType.MSG_CREATER_LEAVE:
                sb.append("主播离开一下，马上回来");
                break;
            case LiveMsgType.MSG_CREATER_COME_BACK:
                sb.append("主播回来了");
                break;
            case LiveMsgType.MSG_LIGHT:
                appendSender(sb, sender, " 点亮了");
                appendSpan(sb, new LiveHeartSpan(getContext(), R.drawable.room_ic_heart));
                break;
            case LiveMsgType.MSG_POP_MSG:
                appendSender(sb, sender, "：");
                sb.append(((CustomMsgPopMsg) model).getDesc());
                break;
        }
        tv_content.setText(sb);
    }

    /**
     * 发送者的等级图标和昵称，后接文字
     */
    private void appendSender(SpannableStringBuilder sb, UserModel sender, String text) {
        // With a null sender only the trailing text is appended, with no level icon or nickname.
        if (sender != null) {
            final int levelRes = CommonUtils.getImageLevel(sender.getUser_level());
            // Level 0 has no image resource, so no level icon is added.
            if (levelRes != 0)
                appendSpan(sb, new LiveLevelSpan(getContext(), levelRes));

            // The start index is taken after the level icon so the LiveUrlSpan covers just the
            // nickname.
            final int start = sb.length();
            sb.append(sender.getNick_name());
            sb.setSpan(new LiveUrlSpan(), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sb.append(text);
    }

    /**
     * Appends one space and spans it; for example with a builder of length 5 the space lands at
     * index 5 and the span covers 5 to 6, so the image draws in place of that space.
     */
    private static void appendSpan(SpannableStringBuilder sb, Object span) {
        final int start = sb.length();
        sb.append(" ");
        sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
