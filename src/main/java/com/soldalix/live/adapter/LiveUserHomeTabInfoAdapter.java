/*
 * Lists key and value pairs of a user's profile, one row per entry, with the key followed by a
 * colon on the left and the value beside it.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.soldalix.live.R;
import com.soldalix.live.appview.userhome.LiveUserHomeTabInfoView;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.utils.FViewHolder;

/**
 * 信息
 */
public class LiveUserHomeTabInfoAdapter extends FSimpleAdapter<LiveUserHomeTabInfoView.ItemUserModel> {
    public LiveUserHomeTabInfoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final LiveUserHomeTabInfoView.ItemUserModel model) {
        TextView tv_key = FViewHolder.get(R.id.tv_key, convertView);
        TextView tv_value = FViewHolder.get(R.id.tv_value, convertView);

        // The colon is the full-width form, so a key such as 年龄 shows as 年龄：.
        tv_key.setText(model.getKey() + "：");
        tv_value.setText(model.getValue());
    }

    @LayoutRes
    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_frag_user_home;
    }
}
