/*
 * Checks the IM login sequence with a session on the test server and a locally stored user.
 * IMBusiness.login must log into IM as user 4001 and then join the app group, with each step
 * reported to a registered IMStreamHandler. The handler records the steps as strings, so one
 * assertion checks both their order and that no error event came. Afterwards IMLoginHandler must
 * no longer report itself started.
 */
package com.soldalix.live.module.im.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.http.RequestManager;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.json.FJson;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.im.stream.IMStreamHandler;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.stream_impl.common.ComStreamUserIdGetterImpl;
import com.soldalix.stream_impl.im.IMStreamInfoGetterImpl;
import com.tencent.imsdk.TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IMLoginHandlerTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Events in arrival order; error events carry their code so a failure shows it in the
     * assertion message.
     */
    private final List<String> mEvents = new ArrayList<>();

    /**
     * imForceOffline is not recorded, and the stream tag is null.
     */
    private final IMStreamHandler mHandler = new IMStreamHandler()
    {
        @Override
        public void imLoginSuccess()
        {
            mEvents.add("login");
        }

        @Override
        public void imLoginError(int code, String desc)
        {
            mEvents.add("loginError " + code);
        }

        @Override
        public void imJoinAppGroupSuccess()
        {
            mEvents.add("joinAppGroup");
        }

        @Override
        public void imJoinAppGroupError(int code, String desc)
        {
            mEvents.add("joinAppGroupError " + code);
        }

        @Override
        public void imForceOffline()
        {
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return null;
        }
    };

    private void initApp(String userId)
    {
        final UserModel user = new UserModel();
        user.setUser_id(userId);
        UserModelDao.insertOrUpdate(user);
        // Init data with the IM app id, account type and the group ids.
        InitActModelDao.insertOrUpdate(FJson.GSON.fromJson("{\"sdkappid\":\"1400000001\",\"accountType\":\"36862\","
                + "\"full_group_id\":\"@TGS#app\",\"on_line_group_id\":\"@TGS#online\"}", InitActModel.class));

    }

    @Test
    public void loginWithTheServersUsersigThenJoinsTheAppGroup()
    {
        // user 4001 is logged in on the server (session cookie) and in the app (stored user)
        final JSONObject session = new JSONObject();
        session.put("sid", "s4001");
        session.put("user_id", "4001");
        mBackend.server().getStore().table("sessions").add(session);
        // The PHPSESSID cookie for the server's base URL ties the app's requests to the session
        // row s4001 added above.
        RequestManager.getInstance().getCookieStore().add(URI.create(mBackend.server().getBaseUrl()),
                Collections.singletonList(new HttpCookie("PHPSESSID", "s4001")));
        initApp("4001");
        // Registered before login so no step is missed, and unregistered in finally even when the
        // wait fails.
        FStreamManager.getInstance().register(mHandler);
        try
        {
            IMBusiness.login();
            // Waits for the last step of the sequence; a login error would add loginError instead
            // and joinAppGroup would not arrive.
            BackendRule.await(() -> mEvents.contains("joinAppGroup"));
        } finally
        {
            FStreamManager.getInstance().unregister(mHandler);
        }

        assertEquals("4001", TIMManager.getInstance().getLoginUser());
        assertEquals("[login, joinAppGroup]", mEvents.toString());
        // isStarted being false shows the handler's login run has ended after success.
        assertTrue(!IMLoginHandler.getInstance().isStarted());
    }
}
