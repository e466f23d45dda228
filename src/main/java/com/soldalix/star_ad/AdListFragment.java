/*
 * Lists the ads other users have posted and lets the user apply to take one. onCreateView inflates
 * the layout, and init wires the adapter, the apply tap, pull-to-refresh and the first load.
 * getData posts a star_ad list request and replaces the whole adapter list with the parsed data
 * array. Applying does not reload the list: on an ok answer the tapped AdBean is marked applied in
 * place and the adapter redraws.
 */
package com.soldalix.star_ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告列表：别人发布的待接单广告，可以申请接单
 */
public class AdListFragment extends Fragment {

    public static AdListFragment newInstance() {
        Bundle args = new Bundle();
        AdListFragment fragment = new AdListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AdListFragment() {
    }

    private View view;
    private RecyclerView rv;
    private SwipeRefreshLayout refreshLayout;
    private AdListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.refer_rv_layout, null);
        // init looks up views inside view, so it must run after the inflation above.
        init();
        return view;
    }

    private void init() {
        rv = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        adapter = new AdListAdapter();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        // Only taps on the tvRequest child reach the item-child listener below.
        adapter.addChildClickViewIds(R.id.tvRequest);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Qualified with AdListFragment.this because the listener's adapter parameter
                // shadows the field.
                final AdBean ad = AdListFragment.this.adapter.getItem(position);
                // An ad that is already applied for sends no second request, however often the
                // label is tapped.
                if (ad.isIs_apply()) return;
                CommonInterface.applyAd(ad.getId(), new AppRequestCallback<BaseResponse>() {
                    @Override
                    public void onSuccess() {
                        // Only an ok response marks the ad. On failure is_apply stays false and
                        // the label keeps offering the application.
                        if (getActModel().isOk()) {
                            ad.setIs_apply(true);
                            AdListFragment.this.adapter.notifyDataSetChanged();
                            Toast.makeText(getContext(), "申请成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "star_ad")
                .put("act", "list");
        request.execute(new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                // The spinner is stopped here on success and in onError on failure, whatever the
                // response status.
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                if (getActModel().isOk()) {
                    // getResult is the raw body, and its data key must hold an array of ads. If
                    // parseObject yields null, the current list is left as it was.
                    JSONObject dataJson = JSON.parseObject(getResult());
                    if (dataJson != null) {
                        List<AdBean> list = JSON.parseArray(dataJson.getString("data"), AdBean.class);
                        // setList replaces every item. A null data array clears the list instead
                        // of keeping stale ads.
                        adapter.setList(list == null ? new ArrayList<AdBean>() : list);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }
        });
    }
}
