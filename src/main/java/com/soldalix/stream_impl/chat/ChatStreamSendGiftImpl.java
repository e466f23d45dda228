/*
 * Builds the private-chat gift panel for one peer. The panel loads its gift list and user data
 * each time it is attached to a window. Pressing send requests a private gift. On an ok response
 * the panel records the send, and a gift message goes to the peer over one-to-one messaging.
 */
package com.soldalix.stream_impl.chat;

import android.app.Activity;
import android.view.View;

import com.soldalix.live.appview.LiveSendGiftTabView;
import com.soldalix.live.model.LiveGiftModel;
import com.soldalix.live.module.chat.common.ChatInterface;
import com.soldalix.live.module.chat.model.Deal_send_propResponse;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateGift;
import com.soldalix.live.module.chat.stream.ChatStreamSendGift;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.sd.lib.im.FIMManager;
import com.sd.lib.stream.FStream;

public class ChatStreamSendGiftImpl implements ChatStreamSendGift
{
    @Override
    public View chatGetSendGiftView(Activity activity, final String peer)
    {
        final LiveSendGiftTabView view = new LiveSendGiftTabView(activity, null);
        // Loading in the attach listener means every reattach fetches the data again; detaching
        // does nothing.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(View v)
            {
                view.requestData();
                view.bindUserData();
            }

            @Override
            public void onViewDetachedFromWindow(View v)
            {

            }
        });
        view.setCallback(new LiveSendGiftTabView.Callback()
        {
            @Override
            public void onClickSend(final LiveGiftModel model, int usableNum)
            {
                // One gift is requested per click regardless of usableNum; the gift id is sent as
                // a string together with its burst id.
                ChatInterface.requestSendGiftPrivate(
                        String.valueOf(model.getId()),
                        model.getBurstId(),
                        1, peer, new AppRequestCallback<Deal_send_propResponse>()
                        {
                            @Override
                            public void onSuccess()
                            {
                                // A response that is not ok ends here, so neither the panel nor
                                // the peer sees a gift.
                                if (getActModel().isOk())
                                {
                                    // The panel is updated first, then the same response fills the
                                    // gift message sent to the peer.
                                    view.sendGiftSuccess(model);

                                    CustomMsgPrivateGift customMsgGift = new CustomMsgPrivateGift();
                                    customMsgGift.fillData(getActModel());
                                    FIMManager.getInstance().sendMsgC2C(peer, customMsgGift, null);
                                }
                            }
                        });
            }
        });

        return view;
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
