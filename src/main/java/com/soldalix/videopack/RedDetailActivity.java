/*
 * Shows the red packet amount from the price extra, exactly as given, under a 红包详情 title bar built
 * in onCreateTitleView.
 */
package com.soldalix.videopack;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;

/**
 * 红包详情：领到的金额（extra price）
 */
public class RedDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_red_detail);
        final TextView tv_price = findViewById(R.id.tv_price);
        // No formatting or parsing is done, so the caller decides how the amount reads, for
        // example "0.50".
        tv_price.setText(getIntent().getStringExtra("price"));
    }

    @Override
    protected View onCreateTitleView() {
        final FTitle title = new FTitle(this);
        title.getItemMiddle().textTop().setText("红包详情");
        return title;
    }
}
