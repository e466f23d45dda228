/*
 * Holds two text labels, one for the PK state and one for the PK time, each set directly by its
 * own setter. The view does no formatting, so callers supply the final strings.
 */
package com.soldalix.module_live_pk.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soldalix.live.R;
import com.sd.libcore.view.FViewGroup;

public class PKTagView extends FViewGroup implements IPKView {
    private TextView tv_pk_state;
    private TextView tv_pk_time;

    public PKTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.pk_view_pk_tag);

        tv_pk_state = (TextView) findViewById(R.id.tv_pk_state);
        tv_pk_time = (TextView) findViewById(R.id.tv_pk_time);
        reset();
    }

    /***
     * 设置PK状态
     *
     * @param text
     */
    public void setTextPKState(String text) {
        tv_pk_state.setText(text);
    }

    /**
     * 设置PK时间
     *
     * @param text
     */
    public void setTextPKTime(String text) {
        tv_pk_time.setText(text);
    }

    @Override
    public void reset() {
        // Passing null empties both labels, which is also their state right after construction.
        setTextPKState(null);
        setTextPKTime(null);
    }
}
