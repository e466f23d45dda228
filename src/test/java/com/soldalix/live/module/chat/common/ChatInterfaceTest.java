package com.soldalix.live.module.chat.common;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.backend.Store;
import com.soldalix.live.module.chat.model.Deal_send_propResponse;
import com.soldalix.live.module.http.common.AppRequestCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatInterfaceTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private Store mStore;
    private JSONObject mFrom;
    private JSONObject mTo;

    @Before
    public void setUp()
    {
        mStore = mBackend.server().getStore();
        mStore.table("props").add(JSONObject.parseObject("{\"id\":7,\"name\":\"玫瑰\",\"icon\":\"rose.png\",\"diamonds\":30}"));
        mTo = mBackend.login("13800000002");
        mTo.put("diamonds", 5);
        mFrom = mBackend.login("13800000001");
        mFrom.put("diamonds", 100);
    }

    private Deal_send_propResponse send(int num)
    {
        final List<Deal_send_propResponse> answers = new ArrayList<>();
        ChatInterface.requestSendGiftPrivate("7", "", num, mTo.getString("user_id"), new AppRequestCallback<Deal_send_propResponse>()
        {
            @Override
            public void onSuccess()
            {
                answers.add(getActModel());
            }
        });
        BackendRule.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void giftInChatCostsTheSendersDiamonds()
    {
        final Deal_send_propResponse answer = send(1);
        assertEquals(1, answer.getStatus());
        assertEquals("rose.png", answer.getProp_icon());
        assertEquals("送给你1个玫瑰", answer.getTo_msg());
        assertEquals(70, mFrom.getIntValue("diamonds"));
        assertEquals(35, mTo.getIntValue("diamonds"));

        // three more cost 90: refused, nothing moves
        final Deal_send_propResponse refused = send(3);
        assertEquals(0, refused.getStatus());
        assertEquals("钻石不足", refused.getError());
        assertEquals(70, mFrom.getIntValue("diamonds"));
        assertEquals(35, mTo.getIntValue("diamonds"));
    }
}
