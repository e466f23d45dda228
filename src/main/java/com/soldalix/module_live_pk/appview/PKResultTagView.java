/*
 * Shows a pair of static result badges, one per side, for a PK result code. reset clears both by
 * passing an unknown code.
 */
package com.soldalix.module_live_pk.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldalix.live.R;
import com.sd.libcore.view.FViewGroup;

public class PKResultTagView extends FViewGroup implements IPKView {
    private ImageView iv_pk_result_left;
    private ImageView iv_pk_result_right;

    public PKResultTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.pk_view_pk_result_tag);

        iv_pk_result_left = (ImageView) findViewById(R.id.iv_pk_result_left);
        iv_pk_result_right = (ImageView) findViewById(R.id.iv_pk_result_right);
        reset();
    }

    /**
     * <br> 0：战败
     * <br> 1：胜利
     * <br> 2：平局
     * <br> 其它：未知
     *
     * @param result
     */
    public void setData(int result) {
        // The two badges mirror each other: defeat (0) puts the failure badge on the left and
        // victory on the right, victory (1) does the reverse, and draw (2) shows the draw badge on
        // both sides.
        switch (result) {
            case 0:
                iv_pk_result_left.setImageResource(R.drawable.pk_ic_pk_result_failure);
                iv_pk_result_right.setImageResource(R.drawable.pk_ic_pk_result_victory);
                break;
            case 1:
                iv_pk_result_left.setImageResource(R.drawable.pk_ic_pk_result_victory);
                iv_pk_result_right.setImageResource(R.drawable.pk_ic_pk_result_failure);
                break;
            case 2:
                iv_pk_result_left.setImageResource(R.drawable.pk_ic_pk_result_draw);
                iv_pk_result_right.setImageResource(R.drawable.pk_ic_pk_result_draw);
                break;
            default:
                // Any other code, such as the -1 from reset, sets resource 0, which leaves both
                // images empty.
                iv_pk_result_left.setImageResource(0);
                iv_pk_result_right.setImageResource(0);
                break;
        }
    }

    @Override
    public void reset() {
        setData(-1);
    }
}
