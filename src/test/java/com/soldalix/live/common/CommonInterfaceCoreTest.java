package com.soldalix.live.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.model.App_followActModel;
import com.soldalix.live.model.App_user_homeActModel;
import com.soldalix.live.model.App_userinfoActModel;
import com.soldalix.live.model.User_set_blackActModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.login.model.Login_commonResponse;
import com.soldalix.module_common.dao.UserModelDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonInterfaceCoreTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Keeps the answer; made as an anonymous subclass naming the model, e.g. new Answer<X>() {}.
     */
    private abstract static class Answer<T> extends AppRequestCallback<T>
    {
        private T mModel;

        @Override
        public void onSuccess()
        {
            mModel = getActModel();
        }

        T await()
        {
            BackendRule.await(() -> mModel != null);
            return mModel;
        }
    }

    private void addUser(String userId)
    {
        final JSONObject user = new JSONObject();
        user.put("user_id", userId);
        user.put("nick_name", "user" + userId);
        synchronized (mBackend.server().getStore())
        {
            mBackend.server().getStore().table("users").add(user);
        }
    }

    @Test
    public void aFollowShowsOnTheUsersHomeWithItsFansCount()
    {
        addUser("3002");
        mBackend.signIn("3001", 0);

        final Answer<App_followActModel> follow = new Answer<App_followActModel>() {};
        CommonInterface.requestFollow("3002", 0, follow);
        assertEquals(1, follow.await().getHas_focus());

        final Answer<App_user_homeActModel> home = new Answer<App_user_homeActModel>() {};
        CommonInterface.requestUser_home("3002", home);
        assertEquals(1, home.await().getHas_focus());
        assertEquals("1", home.await().getUser().getN_fans_count());
    }

    @Test
    public void aBlackedUserShowsBlackedOnItsHome()
    {
        addUser("3004");
        mBackend.signIn("3003", 0);

        final Answer<User_set_blackActModel> black = new Answer<User_set_blackActModel>() {};
        CommonInterface.requestSet_black("3004", black);
        assertEquals(1, black.await().getHas_black());

        final Answer<App_user_homeActModel> home = new Answer<App_user_homeActModel>() {};
        CommonInterface.requestUser_home("3004", home);
        assertEquals(1, home.await().getHas_black());
        assertEquals(black.await().getHas_black_msg(), home.await().getHas_black_msg());
    }

    @Test
    public void theNewHeadImageIsKeptInTheSavedUser()
    {
        mBackend.signIn("3005", 0);

        final Answer<Login_commonResponse> update = new Answer<Login_commonResponse>() {};
        CommonInterface.requestUpdateHeadImage("3005", "http://127.0.0.1/public/head.png", update);
        assertTrue(update.await().isOk());

        final Answer<App_userinfoActModel> info = new Answer<App_userinfoActModel>() {};
        CommonInterface.requestMyUserInfo(info);
        assertTrue(info.await().isOk());
        assertEquals("3005", UserModelDao.getUserId());
        assertEquals("http://127.0.0.1/public/head.png", UserModelDao.query().getHead_image());
    }
}
