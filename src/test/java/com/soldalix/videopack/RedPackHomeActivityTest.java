/*
 * Opens RedPackHomeActivity for video weiboId 1 as user 5101 and waits for two rows. It then opens
 * the first red packet through the row button and the dialog's button. RedDetailActivity must then
 * be started with price 5, and the first row's status must turn to received.
 */
package com.soldalix.videopack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedPackHomeActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * A RecyclerView has no bound view holders until it is measured and laid out, so
     * findViewHolderForAdapterPosition needs this pass; the exact 720 by 1280 specs give it room
     * for the rows.
     */
    private static void layout(RecyclerView list)
    {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    @Test
    public void openingAVideosRedPacketShowsTheAmountAndTheRowTurnsReceived()
    {
        mBackend.signIn("5101", 0);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPackHomeActivity.class)
                .putExtra("weiboId", "1");
        final RedPackHomeActivity activity = Robolectric.buildActivity(RedPackHomeActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivOpen).performClick();
        // The row button shows a dialog, and the dialog's own button with the same id is what
        // opens the packet.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivOpen).performClick();

        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("price"));
        // The layout pass is repeated on each poll, so rows rebound after the refresh reach a view
        // holder before the status text is read.
        BackendRule.await(() ->
        {
            layout(list);
            final TextView status = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvStatus);
            return "已领取".equals(status.getText().toString());
        });
    }
}
