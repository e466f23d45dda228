/*
 * Sends a private gift by posting the prop, burst, count and receiving user to the server's
 * deal/send_prop action, and hands the Deal_send_propResponse to the caller's callback.
 */
package com.soldalix.live.module.chat.common;

import com.soldalix.live.module.chat.model.Deal_send_propResponse;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;

public class ChatInterface
{
    public static void requestSendGiftPrivate(String prop_id, final String burst_id, int num, String to_user_id, final AppRequestCallback<Deal_send_propResponse> callback)
    {
        Request request = new PostRequest();
        // The ctl and act pair selects the server handler; the other keys go through as given,
        // with num sent as an int.
        request.getParams().put("ctl", "deal")
                .put("act", "send_prop")
                .put("prop_id", prop_id)
                .put("burst_id", burst_id)
                .put("num", num)
                .put("to_user_id", to_user_id);
        request.execute(callback);
    }
}
