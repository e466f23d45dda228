package com.soldalix.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.sd.lib.cache.CacheConfig;
import com.sd.lib.utils.json.FJson;
import com.soldalix.live.R;
import com.soldalix.live.common.JsonObjectConverter;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelUpgradeDialogTest
{
    @Before
    public void setUp()
    {
        CacheConfig.init(new CacheConfig.Builder()
                .setObjectConverter(new JsonObjectConverter())
                .build(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void showsTheNewLevel()
    {
        // as app/init answers it
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"open_upgrade_prompt\":1,\"new_level\":12}", InitActModel.class));

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LevelUpgradeDialog.check(activity);

        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals("恭喜您升到12级！", title.getText().toString());

        dialog.findViewById(R.id.tv_close).performClick();
        assertTrue(!dialog.isShowing());
    }
}
