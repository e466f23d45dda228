/*
 * Opens SmvPowerActivity with a RestrictBean whose comment_restrict is 2 and waits for the list's
 * three choices. It then confirms through the title's right item without tapping any row. The
 * result must be RESULT_OK, and the returned bean must still hold 2, which shows the opening
 * choice was kept as the selection.
 */
package com.soldalix.live.module.smv.publish.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.title.FTitle;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.model.RestrictBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmvPowerActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theChoiceItWasOpenedWithIsSelectedAndReturned()
    {
        final RestrictBean current = new RestrictBean();
        current.setComment_restrict(2);
        final Intent start = new Intent(RuntimeEnvironment.getApplication(), SmvPowerActivity.class);
        // The bean is read back with getSerializableExtra, so it travels as a Serializable extra.
        start.putExtra(SmvPowerActivity.EXTRA_KEY_POWER, current);
        final SmvPowerActivity activity = Robolectric.buildActivity(SmvPowerActivity.class, start).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_content);
        // Waits for three choices.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 3);

        final FTitle title = findTitle(activity.getWindow().getDecorView());
        title.getItemRight().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, ((RestrictBean) shadowOf(activity).getResultIntent().getSerializableExtra(SmvPowerActivity.EXTRA_KEY_POWER)).getComment_restrict());
    }

    /**
     * Depth-first search of the view tree that returns the first FTitle it meets, checking a node
     * before its children. It returns null when there is no FTitle.
     */
    private static FTitle findTitle(View view)
    {
        if (view instanceof FTitle)
            return (FTitle) view;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                final FTitle title = findTitle(((ViewGroup) view).getChildAt(i));
                if (title != null)
                    return title;
            }
        }
        return null;
    }
}
