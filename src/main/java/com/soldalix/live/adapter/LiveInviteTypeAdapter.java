/*
 * Shows invite type items as rows from a shared layout, each displaying the item's name in one
 * text view; no click handling is set here.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.InviteTypeItemModel;
import com.sd.lib.adapter.FSimpleAdapter;

public class LiveInviteTypeAdapter extends FSimpleAdapter<InviteTypeItemModel> {
    public LiveInviteTypeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(final int position, View convertView, ViewGroup parent, final InviteTypeItemModel model) {
        TextView item_authentication_type = get(R.id.item_authentication_type, convertView);
        // Only the name is bound; the rest of the model is not read.
        item_authentication_type.setText(model.getName());
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_live_user_center_authent;
    }
}
