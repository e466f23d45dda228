/*
 * Opens the currency dialog for sending gold coins to a private-chat peer; after a successful
 * send, the peer gets a one-to-one gift message. A user info request is fired once the dialog is
 * shown.
 */
package com.soldalix.stream_impl.chat;

import android.app.Activity;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.dialog.LiveGameExchangeDialog;
import com.soldalix.live.module.chat.model.Deal_send_propResponse;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateGift;
import com.soldalix.live.module.chat.stream.ChatStreamSendCoins;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.im.FIMManager;
import com.sd.lib.stream.FStream;

public class ChatStreamSendCoinsImpl implements ChatStreamSendCoins
{
    @Override
    public void chatClickSendCoins(Activity activity, final String peer)
    {
        // Reads the balance from the stored user model, which must exist here since the result is
        // used without a null check.
        final long coin = UserModelDao.query().getCoin();

        final LiveGameExchangeDialog dialog = new LiveGameExchangeDialog(activity, 2, new LiveGameExchangeDialog.OnSuccessListener()
        {
            // Left empty: only a completed send leads to any action in this flow.
            @Override
            public void onExchangeSuccess(long exchangeGoldCoin, long currentGoldCoin)
            {

            }

            @Override
            public void onSendCurrencySuccess(Deal_send_propResponse response)
            {
                CustomMsgPrivateGift customMsgGift = new CustomMsgPrivateGift();
                customMsgGift.fillData(response);
                // The gift message is built from the server's send response and goes to the same
                // peer the dialog was opened for.
                FIMManager.getInstance().sendMsgC2C(peer, customMsgGift, null);
            }
        });
        dialog.setCurrency(coin);
        dialog.setToUserId(peer);
        dialog.getDialoger().show();

        // Passes no callback, so the refreshed user info is not awaited; the dialog keeps the
        // cached balance it was given.
        CommonInterface.requestMyUserInfo(null);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
