package com.soldalix.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.sd.lib.utils.json.FJson;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelUpgradeDialogTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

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
