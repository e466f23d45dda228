/*
 * Base recycler view holder for a private chat message row, whose item is an FIMMsg carrying a
 * CustomMsg payload. Binding runs in a fixed order: first the sender's head image, then the
 * subclass's content through bindCustomMsg, then the sending-state views. Taps on the head image
 * and on the resend icon are reported through a Callback proxy tagged with the string given to the
 * constructor. Subclasses report their own events through the same proxy.
 */
package com.soldalix.live.module.chat.viewholder.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.soldalix.live.module.chat.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;

import java.util.ArrayList;

public abstract class PrivateChatViewHolder extends FRecyclerViewHolder<FIMMsg>
{
    private ImageView iv_head_img;
    private ImageView iv_send_error;
    private ProgressBar pb_sending;

    private final String mTag;

    /**
     * Builds a new Callback proxy on every call, tagged with mTag, so events go out under this
     * holder's tag.
     */
    protected final Callback getCallback()
    {
        return new FStream.ProxyBuilder().setTag(mTag).build(Callback.class);
    }

    public PrivateChatViewHolder(int resLayoutId, ViewGroup viewGroup, String tag)
    {
        super(resLayoutId, viewGroup);
        mTag = tag;
    }

    @Override
    public void onCreate()
    {
        iv_head_img = (ImageView) findViewById(R.id.iv_head_img);
        iv_send_error = (ImageView) findViewById(R.id.iv_send_error);
        pb_sending = (ProgressBar) findViewById(R.id.pb_sending);
    }

    @Override
    public void onBindData(final int position, final FIMMsg msg)
    {
        // The cast throws ClassCastException if the message payload is not a CustomMsg.
        final CustomMsg customMsg = (CustomMsg) msg.getData();
        bindHeadImage(msg, customMsg.getSender(), iv_head_img);// 头像的绑定
        bindCustomMsg(position, msg, customMsg);
        bindSendState(msg, iv_send_error, pb_sending);
    }

    /**
     * Subclasses cast customMsg to their own message type and fill their views here.
     */
    protected abstract void bindCustomMsg(int position, final FIMMsg msg, final CustomMsg customMsg);

    protected void bindHeadImage(final FIMMsg msg, final UserModel sender, ImageView iv_head_img)
    {
        // Without a sender, the head image is neither loaded nor given a click listener.
        if (sender == null)
            return;

        ComStreamImageLoader.DEFAULT.comLoadImageHead(getAdapter().getContext(), sender.getHead_image(), iv_head_img);
        iv_head_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getCallback().onClickHeadImage(msg);
            }
        });
    }

    protected void bindSendState(final FIMMsg msg, ImageView iv_send_error, ProgressBar pb_sending)
    {
        // Layouts that lack the error icon or the progress bar skip send-state handling entirely.
        if (iv_send_error == null || pb_sending == null)
            return;

        // The resend listener is set in every state, although the icon is visible only in
        // SendFail.
        iv_send_error.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getCallback().onClickResend(msg);
            }
        });

        // Sending shows only the progress bar and SendFail shows only the error icon; SendSuccess
        // and any other state hide both.
        switch (msg.getState())
        {
            case Sending:
                pb_sending.setVisibility(View.VISIBLE);
                iv_send_error.setVisibility(View.GONE);
                break;
            case SendSuccess:
                pb_sending.setVisibility(View.GONE);
                iv_send_error.setVisibility(View.GONE);
                break;
            case SendFail:
                pb_sending.setVisibility(View.GONE);
                iv_send_error.setVisibility(View.VISIBLE);
                break;
            default:
                pb_sending.setVisibility(View.GONE);
                iv_send_error.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Events raised by message rows. The base class fires onClickHeadImage and onClickResend, and
     * the image holders fire onClickImage.
     */
    public interface Callback extends FStream
    {
        void onLongClick(FIMMsg imMsg, View view);

        void onClickResend(FIMMsg imMsg);

        void onClickHeadImage(FIMMsg imMsg);

        void onClickImage(ArrayList<String> listImage, int index);

        void onClickSendGif();
    }
}
