/*
 * Checks that a reported error reaches the server's error_logs table. Its message starts with the
 * platform and ends with the local user's id and the text, and the user id is also sent as a field
 * of its own.
 */
package com.soldalix.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.UserModelDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReporterUtilTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void anErrorReachesTheServerWithTheUserItHappenedTo()
    {
        mBackend.signIn("5201", 0);
        // The local user model holds the id that the report puts into the message as user:5201.
        final UserModel me = new UserModel();
        me.setUser_id("5201");
        UserModelDao.insertOrUpdate(me);

        ReporterUtil.reportError("play failed");

        // Reporting is asynchronous, so the test polls for the row.
        BackendRule.await(() -> !mBackend.server().getStore().table("error_logs").isEmpty());
        final JSONObject log = mBackend.server().getStore().table("error_logs").getJSONObject(0);
        assertTrue(log.getString("msg").startsWith("Android "));
        assertTrue(log.getString("msg").endsWith("(user:5201) play failed"));
        assertEquals("5201", log.getString("user_id"));
    }
}
