/*
 * A selectable location chip made of an icon and a label, inflated by every constructor. Callers
 * must call init() afterwards to register normal and selected looks with FViewSelection for the
 * icon, the text colour and this view's background. The location string is kept apart from the
 * label: setLocation trims a trailing province or city character and stores the result, but it
 * never changes the displayed text.
 */
package com.soldalix.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.ImageViewProperties;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;

public class LocationSelectView extends FrameLayout
{
    private ImageView mIvIcon;
    private TextView mTvText;
    /**
     * Holds the trimmed value from setLocation; it is null until setLocation is called and is
     * independent of mTvText.
     */
    private String mLocation;

    public LocationSelectView(Context context)
    {
        super(context);
        initView();
    }

    public LocationSelectView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public LocationSelectView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        // Reuses the sex-selection layout and attaches it to this view, which is why the child ids
        // are iv_sex and tv_sex.
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_select_sex, this, true);
        mIvIcon = findViewById(R.id.iv_sex);
        mTvText = findViewById(R.id.tv_sex);
        // The starting icon is the same image that init() registers for the normal state, so the
        // view looks unselected before init() runs.
        mIvIcon.setImageResource(R.drawable.ic_auto_locate);
    }

    /**
     * The constructors do not call this, so no selection styling applies until a caller invokes
     * it.
     */
    public void init()
    {
        FViewSelection.ofImageView(getIconView())
                .setConfig(new PropertiesConfig<ImageViewProperties>()
                {
                    @Override
                    public void config(ImageViewProperties propertiesNormal, ImageViewProperties propertiesSelected)
                    {
                        propertiesNormal.setImageResId(R.drawable.ic_auto_locate);
                        propertiesSelected.setImageResId(R.drawable.ic_auto_locate_selected);
                    }
                });

        FViewSelection.ofTextView(getTextView())
                .setConfig(new PropertiesConfig<TextViewProperties>()
                {
                    @Override
                    public void config(TextViewProperties propertiesNormal, TextViewProperties propertiesSelected)
                    {
                        propertiesNormal.setTextColor(getResources().getColor(R.color.gray_6));
                        propertiesSelected.setTextColor(getResources().getColor(R.color.white));
                    }
                });

        FViewSelection.ofView(LocationSelectView.this)
                .setConfig(new PropertiesConfig<ViewProperties>()
                {
                    @Override
                    public void config(ViewProperties propertiesNormal, ViewProperties propertiesSelected)
                    {
                        propertiesNormal.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_category_shape));
                        propertiesSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_category_selected_shape));
                    }
                });
    }

    public ImageView getIconView()
    {
        return mIvIcon;
    }

    public TextView getTextView()
    {
        return mTvText;
    }

    public void setText(CharSequence text)
    {
        getTextView().setText(text);
    }

    public String getText()
    {
        CharSequence text = getTextView().getText();
        // Returns "" instead of null, so callers can use the result without a null check.
        return (text == null || TextUtils.isEmpty(text)) ? "" : text.toString();
    }

    /**
     * 设置定位信息
     * @param location
     */
    public void setLocation(String location)
    {
        // Only one trailing character is removed; for example "广东省" becomes "广东" and "北京市" becomes
        // "北京". Null or empty input skips the check and is stored unchanged.
        if (!TextUtils.isEmpty(location)
                && (location.endsWith("省")
                || location.endsWith("市")))
        {
            //去掉'省','市'
            location = location.substring(0, location.length() - 1);
        }

        // Only the field is updated; to show the location, callers must pass it to setText
        // themselves.
        mLocation = location;
    }

    public String getLocation()
    {
        return mLocation;
    }
}
