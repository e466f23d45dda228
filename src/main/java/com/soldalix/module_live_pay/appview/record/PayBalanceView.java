/*
 * Shows a two-tab header for pay records and charge records above a content area. The content area
 * holds the view a subclass supplies for the selected tab. A select manager tracks the tabs, and
 * its callback reacts only to a tab becoming selected by putting the matching subclass view into
 * fl_list_content. Shared property configs change each tab's text colour and underline with its
 * selected state. The pay tab is selected at the end of construction, so the first subclass view
 * is requested before the subclass constructor body runs.
 */
package com.soldalix.module_live_pay.appview.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.R;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;
import com.sd.lib.selection.views.FTabUnderline;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;

public abstract class PayBalanceView extends BaseAppView
{
    private FTabUnderline tab_pay_record;
    private FTabUnderline tab_charge_record;

    /**
     * Holds the selected state of the two tabs and reports each change to the callback added in
     * initTabs.
     */
    private FSelectViewManager<FTabUnderline> mSelectManager = new FSelectViewManager<>();

    public PayBalanceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setContentView(R.layout.view_pay_balance);

        tab_pay_record = (FTabUnderline) findViewById(R.id.tab_pay_record);
        tab_charge_record = (FTabUnderline) findViewById(R.id.tab_charge_record);

        initTabs();
    }

    private void initTabs()
    {
        // Both tab labels use this config: res_text_gray_s when not selected, res_text_gray_l when
        // selected.
        PropertiesConfig<TextViewProperties> propertiesConfig_textViewProperties = new PropertiesConfig<TextViewProperties>()
        {
            @Override
            public void config(TextViewProperties normal, TextViewProperties selected)
            {
                normal.setTextColor(getResources().getColor(com.sd.lib.res.R.color.res_text_gray_s));
                selected.setTextColor(getResources().getColor(com.sd.lib.res.R.color.res_text_gray_l));
            }
        };

        PropertiesConfig<ViewProperties> propertiesConfig_ViewProperties = new PropertiesConfig<ViewProperties>()
        {
            @Override
            public void config(ViewProperties normal, ViewProperties selected)
            {
                // An unselected underline has colour 0 as its background and is 80dp wide. A
                // selected one uses the underline drawable at 18dp by 4dp, so the bar narrows and
                // becomes visible on the chosen tab.
                normal.setBackgroundColor(0).setWidth(FResUtil.dp2px(80f));

                selected.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_pay_balance_underline_selected));
                selected.setWidth(FResUtil.dp2px(18f));
                selected.setHeight(FResUtil.dp2px(4f));
            }
        };

        tab_pay_record.tv_text.setText("付费记录");
        FViewSelection.ofTextView(tab_pay_record.tv_text).setConfig(propertiesConfig_textViewProperties);
        FViewSelection.ofView(tab_pay_record.view_underline).setConfig(propertiesConfig_ViewProperties);

        tab_charge_record.tv_text.setText("收费记录");
        FViewSelection.ofTextView(tab_charge_record.tv_text).setConfig(propertiesConfig_textViewProperties);
        FViewSelection.ofView(tab_charge_record.view_underline).setConfig(propertiesConfig_ViewProperties);

        // Registered before setItems and setSelected, so the first selection below already fills
        // the content area.
        mSelectManager.addCallback(new SelectManager.Callback<FTabUnderline>()
        {
            @Override
            public void onSelectedChanged(boolean isSelected, FTabUnderline item)
            {
                // Deselection is ignored. The newly selected tab's view replaces whatever
                // fl_list_content held, and an item that is neither tab changes nothing.
                if (isSelected)
                {
                    ViewGroup fl_content = (ViewGroup) findViewById(R.id.fl_list_content);
                    if (item == tab_pay_record)
                    {
                        FViewUtil.replaceView(fl_content, getPayRecordView());
                    } else if (item == tab_charge_record)
                    {
                        FViewUtil.replaceView(fl_content, getChargeRecordView());
                    }
                }
            }
        });
        mSelectManager.setItems(tab_pay_record, tab_charge_record);
        // This runs inside the base constructor, so getPayRecordView is called before subclass
        // field initializers and constructor bodies. Subclasses must build that view from lazily
        // created state, not from fields set in their constructors.
        mSelectManager.setSelected(tab_pay_record, true);
    }

    /**
     * @return 付费记录视图
     */
    protected abstract View getPayRecordView();

    /**
     * @return 收费记录视图
     */
    protected abstract View getChargeRecordView();
}
