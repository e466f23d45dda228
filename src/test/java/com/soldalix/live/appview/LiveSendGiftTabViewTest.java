package com.soldalix.live.appview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.sd.lib.http.RequestManager;
import com.sd.lib.im.FIMManager;
import com.sd.lib.utils.json.FJson;
import com.soldalix.backend.BackendRule;
import com.soldalix.backend.Store;
import com.soldalix.live.R;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateGift;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.im.ModuleIM;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.stream_impl.chat.ChatStreamSendGiftImpl;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveSendGiftTabViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private static TextView findText(View view, String text)
    {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        if (view instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                final TextView found = findText(group.getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void aGiftFromThePanelTakesTheSendersDiamondsToTheReceiver()
    {
        final Store store = mBackend.server().getStore();
        store.table("users").add(JSONObject.parseObject("{\"id\":1,\"user_id\":\"1\",\"nick_name\":\"甲\",\"diamonds\":150}"));
        store.table("users").add(JSONObject.parseObject("{\"id\":2,\"user_id\":\"2\",\"nick_name\":\"乙\",\"diamonds\":5}"));
        store.table("sessions").add(JSONObject.parseObject("{\"sid\":\"sid-1\",\"user_id\":\"1\"}"));
        RequestManager.getInstance().getCookieStore().add(URI.create(mBackend.server().getBaseUrl()),
                Collections.singletonList(new HttpCookie("PHPSESSID", "sid-1")));

        TIMManager.getInstance().init(FContext.get(), new TIMSdkConfig(1400000001));
        login("1");

        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{}", InitActModel.class));
        final UserModel me = new UserModel();
        me.setUser_id("1");
        me.setDiamonds(150);
        UserModelDao.insertOrUpdate(me);

        // the private chat's gift button: the panel for peer 2, loaded when it is shown
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final View panel = new ChatStreamSendGiftImpl().chatGetSendGiftView(activity, "2");
        activity.setContentView(panel);
        BackendRule.await(() -> findText(panel, "跑车") != null);
        assertEquals("150", ((TextView) panel.findViewById(R.id.tv_diamonds)).getText().toString());

        ((View) findText(panel, "跑车").getParent()).performClick();
        panel.findViewById(R.id.tv_send).performClick();

        BackendRule.await(() -> store.find("users", "id", 2).getLongValue("diamonds") == 105);
        assertEquals(50, store.find("users", "id", 1).getLongValue("diamonds"));
        final JSONObject contribution = store.table("contributions").getJSONObject(0);
        assertEquals("2", contribution.getString("to_user_id"));
        assertEquals(100, contribution.getLongValue("num"));

        // the gift message, sent once the server has answered, waits for the receiver
        BackendRule.await(() -> !TIMManager.getInstance().getConversationList().isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        login("2");
        assertEquals(1, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "1").getUnreadMessageNum());
    }

    private static void login(String userId)
    {
        final TIMCallBack callBack = new TIMCallBack()
        {
            @Override
            public void onError(int code, String desc)
            {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess()
            {
            }
        };
        if (!TIMManager.getInstance().getLoginUser().isEmpty())
            TIMManager.getInstance().logout(callBack);
        TIMManager.getInstance().login(userId, "sig-" + userId, callBack);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
