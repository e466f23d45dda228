/*
 * Row holder for BaseListAdapter. It inflates the layout once, stores itself in the root view's
 * tag, and caches child views by id in a SparseArray, so each id is searched once per row. The
 * setters resolve view, string and drawable ids by resource name through ResourceUtil and return
 * this, so calls can be chained.
 */
package com.nordetia.jubaosdk.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetia.jubaosdk.util.ResourceUtil;

public class ViewHolder2 {
    private SparseArray<View> views;

    private int layoutId;

    private int position;
    private View convertView;
    private Context context;

    /**
     * The row is inflated with attachToRoot false, so the parent's layout params apply but the
     * adapter view adds the row itself.
     */
    ViewHolder2(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.layoutId = layoutId;
        this.position = position;
        views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * A recycled convertView must carry a ViewHolder2 tag set by the constructor. Only its
     * position is updated; the cached child views stay valid because the layout is the same.
     */
    static ViewHolder2 get(Context context, View convertView, ViewGroup parent,
                           int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder2(context, parent, layoutId, position);
        } else {
            ViewHolder2 helper = (ViewHolder2) convertView.getTag();
            helper.position = position;
            return helper;
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * The cast is unchecked, so the caller's target type decides T. A null result is stored too,
     * but SparseArray.get cannot tell it from a miss, so absent ids are searched again on each
     * call.
     */
    public <T extends View> T findView(int viewId) {
        T t = (T) views.get(viewId);
        if (t == null) {
            t = (T) convertView.findViewById(viewId);
            views.put(viewId, t);
        }
        return t;
    }

    public ViewHolder2 setVisibility(String viewId, int visibility) {
        int aViewId = ResourceUtil.getViewId(context, viewId);
        View view = findView(aViewId);
        // A name that matches no view in the row is skipped.
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /**
     * @param viewName 区域名
     * @param tv_flag  tv 是否选中
     * @param sSelect  选择项
     * @param sNoSel   未选项
     */
    public ViewHolder2 setTextOnState(String viewName, int tv_flag, String sSelect, String sNoSel) {
        int vid = ResourceUtil.getViewId(context, viewName);
        int selectId = ResourceUtil.getStringId(context, sSelect);
        int NoSelId = ResourceUtil.getStringId(context, sNoSel);
        TextView tv = findView(vid);
        // tv_flag 1 shows the string resource named by sSelect, and any other value shows sNoSel;
        // for example, flag 0 shows the sNoSel text.
        tv.setText(tv_flag == 1 ? selectId : NoSelId);
        return this;
    }

    public ViewHolder2 setText2(String viewName, String sText) {
        int vid = ResourceUtil.getViewId(context, viewName);
        // sText is a string resource name, not the text to display.
        int ydJe = ResourceUtil.getStringId(context, sText);
        TextView tv = findView(vid);
        tv.setText(ydJe);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder2 setImageOnState(String viewName, int tv_flag, String sSelect, String sNoSel) {
        int vid = ResourceUtil.getViewId(context, viewName);
        int selectImageId = ResourceUtil.getDrawableId(context, sSelect);
        int NoSelImageId = ResourceUtil.getDrawableId(context, sNoSel);
        ImageView img = findView(vid);
        // Same selection as setTextOnState, using drawable resource names instead of strings.
        img.setImageResource(tv_flag == 1 ? selectImageId : NoSelImageId);
        return this;
    }

}
