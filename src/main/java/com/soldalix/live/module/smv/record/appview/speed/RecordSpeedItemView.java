/*
 * One speed option in the record speed bar. It shows the name of a bound RecordSpeedModel and
 * marks selection by filling a circular card white with gray text, or by leaving the card
 * transparent with white text.
 */
package com.soldalix.live.module.smv.record.appview.speed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.soldalix.live.module.smv.record.R;
import com.soldalix.live.module.smv.record.model.RecordSpeedModel;
import com.sd.libcore.view.FAppView;

public class RecordSpeedItemView extends FAppView
{
    private RecordSpeedModel mRecordSpeedModel;
    private final TextView mTextView;
    private CardView view_circle_white;

    public RecordSpeedItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_record_speed_item);

        mTextView = (TextView) findViewById(R.id.tv_speed_item);
        view_circle_white = (CardView) findViewById(R.id.view_circle_white);
        // Runs after both child views are looked up, since the overridden setSelected styles them;
        // this gives every item the unselected look from the start.
        setSelected(false);
    }

    public RecordSpeedModel getData()
    {
        return mRecordSpeedModel;
    }

    /**
     * data must be non-null because its name is read at once; getData returns this same object, or
     * null before the first call.
     */
    public void setData(RecordSpeedModel data)
    {
        mRecordSpeedModel = data;
        mTextView.setText(data.getName());
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        if (selected)
        {
            view_circle_white.setCardBackgroundColor(Color.WHITE);
            mTextView.setTextColor(getResources().getColor(R.color.res_text_gray_l));
        } else
        {
            view_circle_white.setCardBackgroundColor(Color.TRANSPARENT);
            mTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
