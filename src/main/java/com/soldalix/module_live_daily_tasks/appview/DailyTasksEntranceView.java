/*
 * Clickable entrance view showing a daily tasks icon. A click opens a daily task dialog, created
 * on first use and then reused, with the host flag given at construction passed to it. The icon
 * image is loaded from a URL with Glide.
 */
package com.soldalix.module_live_daily_tasks.appview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_live_daily_tasks.dialog.DailyTaskDialog;

public class DailyTasksEntranceView extends BaseAppView {

    private ImageView iv_daily;
    private DailyTaskDialog mTaskDialog;
    /**
     * Set from the isHost constructor argument and passed to the dialog; the two-argument
     * constructor leaves it false.
     */
    private boolean isCreate = false;

    public DailyTasksEntranceView(Context context, AttributeSet attrs, boolean isHost) {
        super(context, attrs);
        this.isCreate = isHost;
        init();
    }

    public DailyTasksEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setContentView(R.layout.bm_view_daily_tasks_entrance);
        iv_daily = (ImageView) findViewById(R.id.iv_daily);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getTaskDialog().show();



            }
        });
    }

    public void setIcon(String url) {
        // An empty or null url is ignored, so the icon keeps its current image.
        if(!TextUtils.isEmpty(url)){

            GlideUtil.load(url)
                    .into(iv_daily);
        }

    }

    private DailyTaskDialog getTaskDialog() {
        // Created lazily once, so repeated clicks show the same dialog instance.
        if (mTaskDialog == null) {
            mTaskDialog = new DailyTaskDialog(getActivity(), isCreate);
        }
        return mTaskDialog;
    }
}
