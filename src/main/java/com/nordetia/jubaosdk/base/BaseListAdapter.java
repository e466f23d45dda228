/*
 * Generic ListView adapter over a List. Each row is inflated from one layout id and reused through
 * ViewHolder2, and subclasses fill the row in convert. A null list is shown as empty.
 */
package com.nordetia.jubaosdk.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    private int layoutId;
    protected Context context;

    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;

    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id follows the slot rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Takes the holder from the tag of a recycled row, or inflates a new row when convertView
        // is null.
        ViewHolder2 holder = ViewHolder2.get(context, convertView, parent, layoutId, position);
        T item = getItem(position);
        convert(holder, item);

        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder2 helper, T item);
}
