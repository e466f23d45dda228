/*
 * Checks two list adapters of the game screens by calling getView directly under Robolectric, with
 * a FrameLayout as parent. The log adapter is given one integer per row. The test checks the row's
 * new tag and which result slot shows the win drawable, including when a view is reused for
 * another row. The banker adapter is checked for its coin text with the unit passed to its
 * constructor, and for how a selected row looks.
 */
package com.soldalix.module_live_game.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sd.lib.context.FContext;
import com.sd.lib.selectmanager.SelectManager;
import com.soldalix.live.R;
import com.soldalix.module_live_game.model.GameBankerModel;
import com.soldalix.backend.ScreensRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameLogAdapterTest
{
    @Rule
    public final ScreensRule mScreens = new ScreensRule();

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own activity.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns the resource id the ImageView's drawable was created from, read through
     * Robolectric's shadow, so tests compare ids rather than drawables.
     */
    private static int drawableOf(View view)
    {
        return Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void newestRowIsTaggedAndARecycledRowForgetsItsWin()
    {
        final GameLogAdapter adapter = new GameLogAdapter(mActivity);
        // The row values 3 and 1 map to slots iv_result_2 and iv_result_0 in the assertions below,
        // the value minus one.
        adapter.getDataHolder().setData(Arrays.asList(3, 1));
        final FrameLayout parent = new FrameLayout(mActivity);

        final View first = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_game_log_new).getVisibility());
        assertEquals(R.drawable.ic_game_log_win, drawableOf(first.findViewById(R.id.iv_result_2)));

        // the same view reused for the older row: slot 3 goes back to lost, slot 1 wins
        final View second = adapter.getView(1, first, parent);
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_game_log_new).getVisibility());
        assertEquals(R.drawable.ic_game_log_lost, drawableOf(second.findViewById(R.id.iv_result_2)));
        assertEquals(R.drawable.ic_game_log_win, drawableOf(second.findViewById(R.id.iv_result_0)));
    }

    @Test
    public void bankerRowShowsCoinsWithUnitAndSelection()
    {
        FContext.set(mActivity);
        // The unit given here is appended to the coin count, so a coin value of 500 becomes
        // "500币".
        final GameBankerListAdapter adapter = new GameBankerListAdapter(mActivity, "币");
        final GameBankerModel banker = new GameBankerModel();
        banker.setBanker_name("host");
        banker.setCoin(500);
        // A second, empty model makes the list two entries long, though only row 0 is bound.
        adapter.getDataHolder().setData(Arrays.asList(banker, new GameBankerModel()));
        // In single mode, clicking the banker selects it before the row is bound, so getView must
        // show the selection on the check icon and in the nickname color.
        adapter.getSelectManager().setMode(SelectManager.Mode.SINGLE);
        adapter.getSelectManager().performClick(banker);

        final View row = adapter.getView(0, null, new FrameLayout(mActivity));
        assertEquals("500币", ((android.widget.TextView) row.findViewById(R.id.tv_coins)).getText().toString());
        assertTrue(row.findViewById(R.id.iv_check).isSelected());
        assertEquals(mActivity.getColor(com.sd.lib.res.R.color.res_main_color),
                ((android.widget.TextView) row.findViewById(R.id.tv_banker_nickname)).getCurrentTextColor());
    }
}
