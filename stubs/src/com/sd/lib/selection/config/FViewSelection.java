// Stand-in for com.sd.lib.selection.config.FViewSelection: applies the normal or selected properties as the view's selected state changes.
package com.sd.lib.selection.config;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.lib.selection.properties.ImageViewProperties;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;

public class FViewSelection<V extends View, T extends ViewProperties>
{
    private final V mView;
    private final T mNormal;
    private final T mSelected;
    private Boolean mLastSelected;

    private FViewSelection(V view, T normal, T selected)
    {
        mView = view;
        mNormal = normal;
        mSelected = selected;
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                if (mLastSelected == null || mLastSelected != mView.isSelected())
                    apply(mView.isSelected());
                return true;
            }
        });
    }

    public static FViewSelection<View, ViewProperties> ofView(View view)
    {
        return new FViewSelection<>(view, new ViewProperties(), new ViewProperties());
    }

    public static FViewSelection<TextView, TextViewProperties> ofTextView(TextView view)
    {
        return new FViewSelection<>(view, new TextViewProperties(), new TextViewProperties());
    }

    public static FViewSelection<ImageView, ImageViewProperties> ofImageView(ImageView view)
    {
        return new FViewSelection<>(view, new ImageViewProperties(), new ImageViewProperties());
    }

    public FViewSelection<V, T> setConfig(PropertiesConfig<T> config)
    {
        config.config(mNormal, mSelected);
        apply(mView.isSelected());
        return this;
    }

    public FViewSelection<V, T> setSelected(boolean selected)
    {
        mView.setSelected(selected);
        apply(selected);
        return this;
    }

    private void apply(boolean selected)
    {
        mLastSelected = selected;
        (selected ? mSelected : mNormal).apply(mView);
    }
}
