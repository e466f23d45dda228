/*
 * Shows both PK scores as numbers and as a bar whose filled share is the left side's part of the
 * total. setPKScore updates both, and reset sets the score to 0 to 0.
 */
package com.soldalix.module_live_pk.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soldalix.live.R;
import com.sd.lib.progress.pgb.FProgressBar;
import com.sd.libcore.view.FViewGroup;

public class PKProgressView extends FViewGroup implements IPKView {
    private TextView tv_left_score;
    private TextView tv_right_score;
    private FProgressBar pgb_score;

    public PKProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.pk_view_pk_progress);

        tv_left_score = (TextView) findViewById(R.id.tv_left_score);
        tv_right_score = (TextView) findViewById(R.id.tv_right_score);

        pgb_score = (FProgressBar) findViewById(R.id.pgb_score);
        pgb_score.setProgressColor(getResources().getColor(R.color.res_main_color));

        reset();
    }

    /**
     * 设置PK得分
     *
     * @param leftScore  我方分数
     * @param rightScore 对手分数
     */
    public void setPKScore(int leftScore, int rightScore) {
        // If either score is negative, the call is ignored and the bar and texts keep their last
        // values.
        if (leftScore >= 0 && rightScore >= 0) {
            if (leftScore == 0 && rightScore == 0) {
                // With no points on either side the bar would have a max of 0, so 1 of 2 is used
                // to show an even split.
                pgb_score.setMax(2);
                pgb_score.setProgress(1);
            } else {
                // For example, 30 against 10 gives a max of 40 and a progress of 30, which fills
                // three quarters of the bar.
                pgb_score.setMax(leftScore + rightScore);
                pgb_score.setProgress(leftScore);
            }

            tv_left_score.setText(String.valueOf(leftScore));
            tv_right_score.setText(String.valueOf(rightScore));
        }
    }

    @Override
    public void reset() {
        setPKScore(0, 0);
    }
}
