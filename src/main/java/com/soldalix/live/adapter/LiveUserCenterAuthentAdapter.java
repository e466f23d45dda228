/*
 * Lists certification types in a simple list adapter, filling each row's type text view with the
 * item's name from the shared row layout.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.soldalix.live.R;
import com.soldalix.live.model.App_AuthentItemModel;
import com.sd.lib.adapter.FSimpleAdapter;

/**
 * 认证
 */
public class LiveUserCenterAuthentAdapter extends FSimpleAdapter<App_AuthentItemModel> {
    public LiveUserCenterAuthentAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final App_AuthentItemModel model) {
        // The lookup runs inside the row view passed in, which may be a recycled row from an
        // earlier position.
        TextView itemType = get(R.id.item_authentication_type, convertView);
        itemType.setText(model.getName());
    }

    @LayoutRes
    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_live_user_center_authent;
    }
}
