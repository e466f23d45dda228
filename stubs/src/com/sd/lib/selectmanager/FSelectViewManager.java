// Stand-in for com.sd.lib.selectmanager.FSelectViewManager: selection over views; a click selects, the view's selected state follows.
package com.sd.lib.selectmanager;

import android.view.View;

public class FSelectViewManager<T extends View> extends FSelectManager<T>
{
    @Override
    protected void onInitItem(final T item)
    {
        super.onInitItem(item);
        item.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                performClick(item);
            }
        });
    }

    @Override
    protected void notifyNormal(T item, boolean selected)
    {
        super.notifyNormal(item, selected);
        item.setSelected(selected);
    }
}
