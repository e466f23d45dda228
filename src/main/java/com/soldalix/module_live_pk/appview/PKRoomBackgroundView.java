/*
 * Draws a full-size gradient whose progress part, in the pk_color_progress_my colours, covers the
 * left side's share of the total score, with the pk_color_progress_other colours behind it.
 */
package com.soldalix.module_live_pk.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.R;
import com.sd.lib.gradientview.FGradientView;
import com.sd.libcore.view.FControlView;

public class PKRoomBackgroundView extends FControlView implements IPKView {
    private final FGradientView mGradientView;

    public PKRoomBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mGradientView = new FGradientView(context, null);
        mGradientView.setColorNormal(getResources().getColor(R.color.pk_color_progress_other_start), getResources().getColor(R.color.pk_color_progress_other_end));
        mGradientView.setColorProgress(getResources().getColor(R.color.pk_color_progress_my_start), getResources().getColor(R.color.pk_color_progress_my_end));
        addView(mGradientView);

        reset();
    }

    /**
     * 设置PK得分
     *
     * @param leftScore  我方分数
     * @param rightScore 对手分数
     */
    public void setPKScore(float leftScore, float rightScore) {
        // Negative scores are ignored, and the previous split stays.
        if (leftScore < 0 || rightScore < 0) {
            return;
        }

        float progress;
        if (leftScore == 0 && rightScore == 0) {
            // A score of 0 to 0 would divide zero by zero, so it is shown as an even split.
            progress = 0.5f;
        } else {
            // For example, 30 against 10 gives 30 / 40 = 0.75.
            progress = leftScore / (leftScore + rightScore);
        }

        mGradientView.setProgress(progress);
    }

    @Override
    public void reset() {
        setPKScore(0, 0);
    }
}
