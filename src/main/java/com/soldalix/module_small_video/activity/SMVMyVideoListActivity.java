/*
 * Shows the user's own small-video list under a transparent status bar, with a custom title bar
 * laid out below the status bar. onCreate styles the title, offsets it by the status bar height
 * and adds an SMVMyVideoListView to a frame container. A height listener on the title background
 * image keeps the title's height equal to that image's height minus the status bar height.
 */
package com.soldalix.module_small_video.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.module_small_video.appview.SMVMyVideoListView;
import com.sd.lib.statusbar.FStatusBarUtils;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.viewlistener.ext.integers.FViewHeightListener;

public class SMVMyVideoListActivity extends BaseActivity {
    private FTitle mTitle;
    /**
     * Whenever the observed background changes height, the title gets that height minus the status
     * bar height; with a 300px background and a 60px status bar the title becomes 240px, and its
     * 60px top margin makes the two line up.
     */
    private FViewHeightListener<View> mViewHeightListener = new FViewHeightListener<View>() {
        @Override
        protected void onPropertyValueChanged(View target, Integer oldValue, Integer newValue) {
            FViewUtil.setHeight(mTitle,newValue - FStatusBarUtils.getStatusBarHeight(getActivity()));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_small_video);

        mTitle = findViewById(androidx.media.R.id.title);
        mTitle.getItemLeft().imageLeft().setImageResource(R.drawable.com_ic_arrow_left_white);
        mTitle.getItemMiddle().textTop().setText("小视频");
        mTitle.getItemMiddle().textTop().setTextColor(getResources().getColor(com.sd.lib.res.R.color.white));
        mTitle.getItemMiddle().textTop().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The window draws under the status bar, so this top margin pushes the title just below
        // it.
        FViewUtil.setMarginTop(mTitle, FStatusBarUtils.getStatusBarHeight(getActivity()));
        SMVMyVideoListView smvMyVideoListView = new SMVMyVideoListView(this, null);
        FrameLayout fl_my_small_video = findViewById(R.id.fl_my_small_video);
        fl_my_small_video.addView(smvMyVideoListView);

        FStatusBarUtils.setTransparent(getWindow(),false);
        // The listener is attached last, after the title it resizes has been found and styled.
        mViewHeightListener.setView(findViewById(R.id.iv_title_bg));
    }

    @Override
    protected void onInitContentView(View contentView) {
        super.onInitContentView(contentView);

        // Turning off fitsSystemWindows lets the content extend under the transparent status bar;
        // the manual top margin makes up for it.
        contentView.setFitsSystemWindows(false);
    }
}
