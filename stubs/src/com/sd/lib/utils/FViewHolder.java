// Stand-in for com.sd.lib.utils.FViewHolder: finds a child view of a list item, caching it in the item's tag.
package com.sd.lib.utils;

import android.util.SparseArray;
import android.view.View;

public class FViewHolder
{
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(int id, View convertView)
    {
        SparseArray<View> holder = null;
        final Object tag = convertView.getTag();
        if (tag instanceof SparseArray)
            holder = (SparseArray<View>) tag;
        if (holder == null)
        {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null)
        {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
