/*
 * Shows a full-size VS image on demand and removes it after a fixed delay through an FDelayTask,
 * or at once on reset.
 */
package com.soldalix.module_live_pk.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldalix.live.R;
import com.sd.lib.utils.extend.FDelayTask;
import com.sd.libcore.view.FViewGroup;

public class PKVSView extends FViewGroup implements IPKView {
    private ImageView iv_image;

    private final FDelayTask mHideTask = new FDelayTask() {
        @Override
        protected void onRun() {
            removeVS();
        }
    };

    public PKVSView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showVS() {
        // While the image is shown, further calls do nothing, so the hide delay is not restarted.
        if (iv_image == null) {
            iv_image = new ImageView(getContext());
            iv_image.setImageResource(R.drawable.pk_ic_vs);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(iv_image, params);

            // Schedules removeVS after 5000. Both reset and detaching from the window cancel this
            // pending task.
            mHideTask.runDelay(5000);
        }
    }

    private void removeVS() {
        if (iv_image != null) {
            removeView(iv_image);
            iv_image = null;
        }
    }

    @Override
    public void reset() {
        removeVS();
        // The pending removal is cancelled as well, so a later showVS gets its own full delay.
        mHideTask.removeDelay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHideTask.removeDelay();
    }
}
