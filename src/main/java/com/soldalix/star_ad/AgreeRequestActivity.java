/*
 * Shows the applicants of one ad, which arrives as the Serializable extra bean, and lets the user
 * accept one. Each row shows the applicant's id and time, with an agree button only while the ad's
 * status is 1. Tapping agree calls CommonInterface.changeAdStatus with status 2 and that
 * applicant's user id. On an ok answer the accepted AdChildBean is posted on FEventBus and the
 * screen closes, and the progress dialog is dismissed in onFinish.
 */
package com.soldalix.star_ad;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.sd.lib.eventbus.FEventBus;

/**
 * 广告的申请人列表，同意一个申请后广告变为已接单
 */
public class AgreeRequestActivity extends BaseActivity {

    private AdBean bean;
    private BaseQuickAdapter<AdChildBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agree_request);
        // The ad is read from the extra named bean; its child list supplies the rows.
        bean = (AdBean) getIntent().getSerializableExtra("bean");

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("申请人");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView rv = findViewById(R.id.rv);
        adapter = new BaseQuickAdapter<AdChildBean, BaseViewHolder>(R.layout.item_ad_request) {
            @Override
            protected void convert(BaseViewHolder holder, AdChildBean item) {
                holder.setText(R.id.tvName, "用户ID：" + item.getUser_id());
                holder.setText(R.id.tvTime, "申请时间：" + item.getCreated_at());
                // Only an ad still waiting for a taker can accept an applicant.
                holder.getView(R.id.tvAgree).setVisibility(bean.getStatus() == 1 ? View.VISIBLE : View.GONE);
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // When there is no bean or no child list, the list stays empty.
        if (bean != null && bean.getChild() != null) {
            adapter.setList(bean.getChild());
        }
        // tvAgree must be registered here for its clicks to reach the child-click listener below.
        adapter.addChildClickViewIds(R.id.tvAgree);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The typed field adapter is used instead of the raw-typed parameter, so getItem
                // returns an AdChildBean.
                agree(AgreeRequestActivity.this.adapter.getItem(position));
            }
        });
    }

    private void agree(final AdChildBean child) {
        showProgressDialog("");
        // Status 2 together with the applicant's id is the accepting call. The id comes from the
        // ad held in bean, not from the row.
        CommonInterface.changeAdStatus(bean.getId(), 2, child.getUser_id(), new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    // MyAdListFragment marks the ad it opened this screen from as taken.
                    FEventBus.getDefault().post(child);
                    // This runs only on an ok answer. A failed answer leaves the screen open, so
                    // the user can try again or pick another applicant.
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
