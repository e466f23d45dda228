/*
 * Checks that once the init answer turns log mode on, an upload request sends the user's logs to
 * the server zipped and tagged with the signed-in user's id.
 */
package com.soldalix.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.log.FLogger;
import com.sd.lib.utils.json.FJson;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.log.CreatorLogger;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLogUploaderTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void inLogModeTheUploadSendsTheZippedLogsOfTheUser()
    {
        mBackend.signIn("5301", 0);
        // the init answer turns the log mode on (shaking the phone then offers the upload)
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"user_open_log\":1}", InitActModel.class));
        // Reads the stored init model that was just inserted, so it must come after the insert.
        AppLogUploader.getInstance().updateLogMode();
        assertTrue(AppLogUploader.getInstance().isLogMode());
        // Writes a line so there is log content to upload.
        FLogger.get(CreatorLogger.class).info("a line to upload");

        AppLogUploader.getInstance().upload();

        // The upload runs in the background, so the test polls the server's user_logs table until
        // a row appears.
        BackendRule.await(() -> !mBackend.server().getStore().table("user_logs").isEmpty());
        final JSONObject log = mBackend.server().getStore().table("user_logs").getJSONObject(0);
        assertEquals("5301", log.getString("user_id"));
        assertTrue(log.getBooleanValue("zip"));
        // The test ends only once the uploader reports it is no longer uploading.
        BackendRule.await(() -> !AppLogUploader.getInstance().isUploading());
    }
}
