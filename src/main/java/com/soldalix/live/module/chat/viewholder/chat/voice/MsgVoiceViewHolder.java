/*
 * Binds a private-chat voice message. The bubble width and duration text come from the message,
 * and the selected state mirrors the shared player. A tap hands the message to PlayVoiceManager.
 */
package com.soldalix.live.module.chat.viewholder.chat.voice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.module.chat.R;
import com.soldalix.live.module.chat.appview.PrivateChatView;
import com.soldalix.live.module.chat.common.PlayVoiceManager;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateVoice;
import com.soldalix.live.module.chat.viewholder.chat.PrivateChatViewHolder;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.utils.FViewUtil;

/**
 * Voice message, left or right by its layout; a tap plays or stops it.
 */
public class MsgVoiceViewHolder extends PrivateChatViewHolder
{
    private View ll_voice;
    private TextView tv_duration;

    public MsgVoiceViewHolder(int resLayoutId, ViewGroup viewGroup, String tag)
    {
        super(resLayoutId, viewGroup, tag);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        ll_voice = findViewById(R.id.ll_voice);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
    }

    @Override
    protected void bindCustomMsg(int position, FIMMsg msg, CustomMsg customMsg)
    {
        final CustomMsgPrivateVoice voice = (CustomMsgPrivateVoice) customMsg;
        FViewUtil.setWidth(ll_voice, voice.getViewWidth());
        tv_duration.setText(voice.getDurationFormat());

        final String path = voice.getPath();
        // The row is selected only when the shared player's data path equals this message's path
        // and the player is playing, so a null path is never selected. The state is recomputed on
        // each bind, so a reused row never keeps another message's state.
        ll_voice.setSelected(path != null && path.equals(PrivateChatView.PLAYER.getDataPath()) && PrivateChatView.PLAYER.isPlaying());
        ll_voice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PlayVoiceManager.getInstance().playVoice(voice);
            }
        });
    }
}
