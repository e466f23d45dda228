/*
 * Lists profit exchange rules, each row showing the diamond amount and the ticket amount followed
 * by the ticket name read from AppRuntimeWorker. Tapping a row passes its model to the item click
 * callback.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.ExchangeModel;
import com.sd.lib.adapter.FSimpleAdapter;

/**
 * 收益兑换
 */
public class LiveUserProfitExchangeAdapter extends FSimpleAdapter<ExchangeModel> {
    public LiveUserProfitExchangeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final ExchangeModel model) {
        TextView tvDiamonds = get(R.id.tv_diamonds, convertView);
        TextView tvCurrency = get(R.id.tv_currency, convertView);

        tvDiamonds.setText(String.valueOf(model.getDiamonds()));
        // The ticket name is read on each bind, so a change to it shows once rows are bound again.
        tvCurrency.setText(String.valueOf(model.getTicket()) + AppRuntimeWorker.getTicketName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, v);
            }
        });
    }

    @LayoutRes
    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_live_exchange_rule;
    }
}
