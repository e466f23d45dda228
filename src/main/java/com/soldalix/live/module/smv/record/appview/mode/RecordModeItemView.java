/*
 * A single entry of the record mode picker: it inflates a layout holding one text label and
 * restyles that label for light or dark backgrounds and for selection, dimming unselected entries
 * to half opacity.
 */
package com.soldalix.live.module.smv.record.appview.mode;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soldalix.live.module.smv.record.R;
import com.sd.libcore.view.FAppView;

public class RecordModeItemView extends FAppView
{
    private TextView tv_name;
    private boolean mIsLightUI = false;

    public RecordModeItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_record_mode_item);
        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    /**
     * Light UI uses the shared gray text colour and dark UI uses white; only the colour changes,
     * so the alpha set by setSelected stays in effect.
     */
    public void setLightUI(boolean lightUI)
    {
        mIsLightUI = lightUI;
        if (mIsLightUI)
        {
            tv_name.setTextColor(getResources().getColor(R.color.res_text_gray_l));
        } else
        {
            tv_name.setTextColor(Color.WHITE);
        }
    }

    public void setTextContent(String text)
    {
        tv_name.setText(text);
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        if (selected)
        {
            tv_name.setAlpha(1f);
        } else
        {
            tv_name.setAlpha(0.5f);
        }
    }
}
