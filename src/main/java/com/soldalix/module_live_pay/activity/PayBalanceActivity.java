/*
 * Shows the paid-live records on two tabs, time-based and per-scene. When a tab is selected, the
 * select manager's callback puts that tab's page view into fl_content. Each page view is made on
 * first use and reused afterwards.
 */
package com.soldalix.module_live_pay.activity;

import android.os.Bundle;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.module_live_pay.appview.record.ScenePayBalanceView;
import com.soldalix.module_live_pay.appview.record.TimePayBalanceView;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.ViewProperties;
import com.sd.lib.selection.views.FTabUnderline;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.FViewUtil;

/**
 * 付费直播的付费和收费记录：按时付费和按场付费两页
 */
public class PayBalanceActivity extends BaseActivity
{
    private FTabUnderline tab_time_pay;
    private FTabUnderline tab_scene_pay;
    private TimePayBalanceView mTimePayView;
    private ScenePayBalanceView mScenePayView;

    /**
     * Holds the two tabs and reports selection changes to the callback added in onCreate.
     */
    private final FSelectViewManager<FTabUnderline> mSelectManager = new FSelectViewManager<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_balance);
        tab_time_pay = findViewById(R.id.tab_time_pay);
        tab_scene_pay = findViewById(R.id.tab_scene_pay);
        initTab(tab_time_pay, "按时付费");
        initTab(tab_scene_pay, "按场付费");

        // The callback is added before setItems and setSelected, so the first selection at the end
        // of onCreate already fills fl_content; the other order would leave the content empty at
        // first.
        mSelectManager.addCallback(new SelectManager.Callback<FTabUnderline>()
        {
            @Override
            public void onSelectedChanged(boolean isSelected, FTabUnderline item)
            {
                // Deselection events are ignored; only the newly selected tab decides which page
                // replaces the current content.
                if (isSelected)
                    FViewUtil.replaceView(findViewById(R.id.fl_content), item == tab_time_pay ? getTimePayView() : getScenePayView());
            }
        });
        mSelectManager.setItems(tab_time_pay, tab_scene_pay);
        // The time-based tab is selected first.
        mSelectManager.setSelected(tab_time_pay, true);
    }

    private void initTab(FTabUnderline tab, String text)
    {
        tab.tv_text.setText(text);
        // The underline has no color (color 0) when normal and shows the underline drawable when
        // selected, so only the current tab is marked.
        FViewSelection.ofView(tab.view_underline).setConfig(new PropertiesConfig<ViewProperties>()
        {
            @Override
            public void config(ViewProperties normal, ViewProperties selected)
            {
                normal.setBackgroundColor(0);
                selected.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_pay_balance_underline_selected));
            }
        });
    }

    /**
     * Made on first use; later selections reuse the same view, so its loaded records are kept when
     * switching tabs.
     */
    private TimePayBalanceView getTimePayView()
    {
        if (mTimePayView == null)
            mTimePayView = new TimePayBalanceView(this, null);
        return mTimePayView;
    }

    private ScenePayBalanceView getScenePayView()
    {
        if (mScenePayView == null)
            mScenePayView = new ScenePayBalanceView(this, null);
        return mScenePayView;
    }

    @Override
    protected View onCreateTitleView()
    {
        FTitle title = new FTitle(this);
        // The title shows only the middle text, taken from a string resource.
        title.getItemMiddle().textTop().setText(getString(R.string.commerce_pay_balance_title));
        return title;
    }
}
