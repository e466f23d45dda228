/*
 * Checks that choosing a filter in the recorder's beauty dialog lays a tips view naming that
 * filter over the preview. It saves a 2-second minimum and 15-second maximum shoot time, opens the
 * recorder and the beauty dialog, lays out the dialog's filter list, reads the second item's name,
 * taps it, and compares the last child of the content frame with that name.
 */
package com.soldalix.live.module.smv.record.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.utils.json.FJson;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.record.appview.VideoTextTipsView;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityFilterTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aChosenFilterIsNamedOverThePreview()
    {
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"svideo_shoot_time_min\":2,\"svideo_shoot_time_max\":15}", InitActModel.class));
        final ActivityController<RecordVideoActivity> controller = Robolectric.buildActivity(RecordVideoActivity.class).setup();
        controller.get().findViewById(R.id.view_menu_beauty).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final RecyclerView filters = dialog.findViewById(R.id.rv_content);
        // Laying the list out at 720 by 300 creates its child views; before that getChildAt
        // returns null.
        filters.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 720, 300);
        // getChildAt(1) is the second attached child, which is adapter position 1 only while the
        // list is scrolled to its start. The name is read before the tap so the test does not rely
        // on a fixed filter name.
        final String name = ((TextView) filters.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();

        filters.getChildAt(1).performClick();
        final ViewGroup content = controller.get().findViewById(android.R.id.content);
        final View tips = content.getChildAt(content.getChildCount() - 1);
        // An exact class check, so a subclass of VideoTextTipsView or any other view added last
        // fails here.
        assertEquals(VideoTextTipsView.class, tips.getClass());
        assertEquals(name, ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());
        controller.pause().stop().destroy();
    }
}
