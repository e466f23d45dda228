/*
 * Row holder for a private image message. It sizes the image view from the message's view width
 * and height and loads its available URI. It also records that URI in a list passed into the
 * constructor. Tapping the image reports that list and this image's index through the Callback, so
 * a viewer can page across every image bound so far.
 */
package com.soldalix.live.module.chat.viewholder.chat.image;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldalix.live.module.chat.R;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateImage;
import com.soldalix.live.module.chat.viewholder.chat.PrivateChatViewHolder;
import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.utils.FViewUtil;

import java.util.ArrayList;

public class MsgImageLeftViewHolder extends PrivateChatViewHolder
{
    /**
     * Held by reference and appended to during binding, so its order follows the order in which
     * images are first bound, not message order.
     */
    private final ArrayList<String> mListImage;
    private ImageView iv_image;

    public MsgImageLeftViewHolder(int resLayoutId, ViewGroup viewGroup, String tag, ArrayList<String> listImage)
    {
        super(resLayoutId, viewGroup, tag);
        mListImage = listImage;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        iv_image = (ImageView) findViewById(R.id.iv_image);
    }

    @Override
    protected void bindCustomMsg(int position, FIMMsg msg, CustomMsg customMsg)
    {
        final CustomMsgPrivateImage customMsgPrivateImage = (CustomMsgPrivateImage) customMsg;
        FViewUtil.setSize(iv_image, customMsgPrivateImage.getViewWidth(), customMsgPrivateImage.getViewHeight());

        final String uri = customMsgPrivateImage.getAvailableUri();
        ComStreamImageLoader.DEFAULT.comLoadImageDefault(getAdapter().getContext(), uri, iv_image);

        // The contains check keeps each URI only once, so indexOf finds this image's single entry.
        // For example, binding A, then B, then A again leaves [A, B], and a tap on A reports index
        // 0.
        if (!mListImage.contains(uri))
            mListImage.add(uri);

        iv_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getCallback().onClickImage(mListImage, mListImage.indexOf(uri));
            }
        });
    }
}
