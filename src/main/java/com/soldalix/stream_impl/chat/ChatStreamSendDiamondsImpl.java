/*
 * Same flow as sending coins, but for diamonds: the dialog is seeded with the cached diamond
 * balance, and a successful send is relayed to the peer as a one-to-one gift message.
 */
package com.soldalix.stream_impl.chat;

import android.app.Activity;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.dialog.LiveGameExchangeDialog;
import com.soldalix.live.module.chat.model.Deal_send_propResponse;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateGift;
import com.soldalix.live.module.chat.stream.ChatStreamSendDiamonds;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.im.FIMManager;
import com.sd.lib.stream.FStream;

public class ChatStreamSendDiamondsImpl implements ChatStreamSendDiamonds
{
    @Override
    public void chatClickSendDiamonds(Activity activity, final String peer)
    {
        // Taken from the stored user model without a null check, so a stored user must exist when
        // this runs.
        final long diamonds = UserModelDao.query().getDiamonds();

        // Passes 3 where the coin flow passes 2; the exchange callback stays empty because only a
        // completed send is acted on.
        final LiveGameExchangeDialog dialog = new LiveGameExchangeDialog(activity, 3, new LiveGameExchangeDialog.OnSuccessListener()
        {
            @Override
            public void onExchangeSuccess(long exchangeGoldCoin, long currentGoldCoin)
            {

            }

            @Override
            public void onSendCurrencySuccess(Deal_send_propResponse response)
            {
                CustomMsgPrivateGift customMsgGift = new CustomMsgPrivateGift();
                customMsgGift.fillData(response);
                // The peer captured from the click receives the gift message filled from the send
                // response.
                FIMManager.getInstance().sendMsgC2C(peer, customMsgGift, null);
            }
        });
        dialog.setCurrency(diamonds);
        dialog.setToUserId(peer);
        dialog.getDialoger().show();

        // Fired with no callback after showing the dialog, so the balance shown is not updated by
        // this request.
        CommonInterface.requestMyUserInfo(null);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
