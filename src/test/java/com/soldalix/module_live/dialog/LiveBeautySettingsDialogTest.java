/*
 * Drives the beauty settings dialog of a push session under Robolectric. It picks a filter and
 * drags its strength, switches to the beauty-type tab, picks a style and drags its level, then
 * dismisses the dialog and releases the push SDK. A new LiveBeautySettings object is then read to
 * check that the choices were kept. The helpers measure and lay out views at fixed sizes
 * themselves, so that recycler rows exist and touch positions map to known fractions of the width.
 */
package com.soldalix.module_live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.cache.CacheConfig;
import com.sd.lib.context.FContext;
import com.sd.lib.progress.seek.FSeekLayout;
import com.soldalix.live.common.JsonObjectConverter;
import com.soldalix.live.module.bty.R;
import com.soldalix.live.module.bty.tencent.model.TCBeautyFilterModel;
import com.soldalix.live.module.bty.tencent.model.settings.TCBeautyTypeSettings;
import com.soldalix.live.module.livesdk.tencent.push.TCPushSDK;
import com.soldalix.module_live.model.LiveBeautySettings;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.soldalix.backend.ScreensRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveBeautySettingsDialogTest
{
    @Rule
    public final ScreensRule mScreens = new ScreensRule();

    private Activity mActivity;

    @Before
    public void setUp()
    {
        // FContext and the cache config are set before each test builds its dialog or settings
        // objects, and the cache uses the JSON object converter.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        FContext.set(mActivity);
        CacheConfig.init(new CacheConfig.Builder().setObjectConverter(new JsonObjectConverter()).build(mActivity));
    }

    private static void idle()
    {
        // Runs the main looper's queued tasks, so posted work such as show and dismiss handling is
        // done before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(View tabView, int position)
    {
        final RecyclerView recyclerView = tabView.findViewById(R.id.rv_content);
        // An exact 3000 by 200 size plus a layout pass makes the recycler bind its rows.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the wide width keeps position 3 available.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 3000, 200);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void drag(FSeekLayout seekLayout, float percent)
    {
        // With a width of 1000 pixels the touch x is 1000 times percent. For example, 0.8 puts it
        // at x 800, which the test expects to read back as progress 80.
        seekLayout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        seekLayout.layout(0, 0, 1000, 60);
        final long time = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap at that x; no move event is sent.
        seekLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1000 * percent, 30, 0));
        seekLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1000 * percent, 30, 0));
    }

    @Test
    public void chosenFilterAndBeautyAreKeptForThePush()
    {
        final TCPushSDK pushSDK = TCPushSDK.getInstance();
        // The push SDK singleton gets a preview view before it is handed to the dialog, and it is
        // destroyed after the dialog is dismissed.
        pushSDK.init(new TXCloudVideoView(mActivity));
        final LiveBeautySettingsDialog dialog = new LiveBeautySettingsDialog(mActivity, pushSDK);
        dialog.show();
        idle();
        // fl_beauty_content holds the current tab's page as its first child, which is why child 0
        // is read again after the tab switch instead of reusing filterTab.
        final ViewGroup content = dialog.getBeautySettingsView().findViewById(R.id.fl_beauty_content);
        final View filterTab = content.getChildAt(0);

        // 云裳, then its strength dragged to 80
        item(filterTab, 3).performClick();
        drag(filterTab.findViewById(R.id.view_seek_layout), 0.8f);

        // the second tab shows the beauty types; 自然 is a style
        final ViewGroup tabs = dialog.getBeautySettingsView().findViewById(R.id.ll_beauty_tabs);
        tabs.getChildAt(1).performClick();
        item(content.getChildAt(0), 2).performClick();
        drag(content.getChildAt(0).findViewById(R.id.view_seek_layout), 0.3f);
        // Dismissing and then idling lets the dismiss work run before the settings are read back.
        dialog.dismiss();
        idle();
        pushSDK.destroy();

        // A new settings object is built so the assertions check stored values, not the dialog's
        // objects.
        final LiveBeautySettings settings = new LiveBeautySettings();
        final TCBeautyFilterModel filter = settings.getTCBeautyFilterSettings().getListBeautyFilter().get(3);
        assertTrue(filter.isSelected());
        assertEquals(80, filter.getProgress());
        final TCBeautyTypeSettings typeSettings = settings.getTCBeautyTypeSettings();
        // The style clicked at position 2 is expected as the selected style index, and its
        // progress of 30 matches the 0.3 drag on a 1000 pixel bar.
        assertEquals(2, typeSettings.getSelectedBeautyStyle());
        assertEquals(30, typeSettings.getListBeautyType().get(2).getProgress());
    }
}
