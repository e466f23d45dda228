/*
 * Lists red packets for a weiboId, fetched from the server into a RedListAdapter and reloaded on
 * swipe-to-refresh, on any RedBean event from the event bus, and after a claim in RedOpenDialog.
 * Tapping a row opens the detail screen only for packets this user already received, a share view
 * inside a row opens the follow list with that packet's id, and the add icon opens the creation
 * screen. The event observer is registered in init and unregistered in onDestroy, so init must run
 * once from onCreate before teardown.
 */
package com.soldalix.videopack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.Utils;
import com.soldalix.star_ad.RecycleViewDivider;
import com.sd.lib.eventbus.FEventObserver;

import java.util.ArrayList;

public class RedPackHomeActivity extends BaseActivity {
    private TextView mTvTitle;
    private ImageView ivAdd;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rv;
    private RedListAdapter adapter;
    private View rl_back;
    private String weiboId;
    private String cRedId;
    //是否是分享到关注
    private boolean isShare;

    /**
     * The weiboId extra is read back in onCreate and used both as the list query and when opening
     * the creation screen.
     */
    public static void start(Activity activity, String weiboId) {
        Intent intent = new Intent(activity, RedPackHomeActivity.class);
        intent.putExtra("weiboId", weiboId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_pack_home);
        // Read before init because init's first getData call sends it as the query.
        weiboId = getIntent().getStringExtra("weiboId");
        init();
    }

    public void init() {
        rl_back = findViewById(R.id.rl_back);
        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        adapter = new RedListAdapter(this);
        // The empty view appears when the adapter holds no items, which getData brings about by
        // setting an empty list rather than leaving old rows.
        adapter.setEmptyView(Utils.getMatchEmptyView(this, R.drawable.message_nodata, "", "暂无数据"));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new RecycleViewDivider(this));
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // The title text and the add button's visibility both depend on isShare, so its value must
        // be settled before init runs.
        mTvTitle.setText(isShare ? "分享红包" : "视频红包");
        ivAdd = findViewById(R.id.ivAdd);
        if (isShare) {
            ivAdd.setVisibility(View.GONE);
        }

        // These clicks go to this activity's onClick; the title has no branch there beyond the
        // base class call.
        rl_back.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        getData();


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Any RedBean event triggers a full reload; the event's own data is ignored.
        addRedObserver = new FEventObserver<RedBean>() {
            //收到红包事件后刷新列表
            @Override
            public void onEvent(RedBean event) {
                getData();
            }
        }.register();

        // The adapter delivers child clicks only for ids registered with it, so tvShare must be
        // added before the listener can see it.
        adapter.addChildClickViewIds(R.id.tvShare);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RedBean bean = RedPackHomeActivity.this.adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.tvShare) {
                    startActivity(new Intent(RedPackHomeActivity.this,MyFoucsActivity.class).putExtra("redId",bean.getId()));
                }
            }

        });
//已领取的进入详情看金额
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RedBean bean = RedPackHomeActivity.this.adapter.getItem(position);
                if (bean.getThis_user_receive() != null) {
                    Intent intent = new Intent(RedPackHomeActivity.this, RedDetailActivity.class);
                    // Here the price comes from the user's own receive record, whereas
                    // RedOpenDialog passes the absolute money from the claim response.
                    intent.putExtra("price", bean.getThis_user_receive().getTotal_value());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the event bus from calling getData on a destroyed activity.
        addRedObserver.unregister();
    }

    private FEventObserver<RedBean> addRedObserver;

    public void openRed(String id) {
        // cRedId keeps the last opened id; the dialog receives the id directly as well.
        cRedId = id;
        //传递保存当前打开的红包id
        new RedOpenDialog(RedPackHomeActivity.this,id).show();
    }

    public void shareRed(String id) {
        new RedOpenDialog(RedPackHomeActivity.this,id).show();
    }

    public void getData() {
        // When isShare is true an empty string is sent in place of weiboId.
        CommonInterface.getRedList(isShare?"":weiboId, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                // Both callbacks stop the refresh spinner first, so a failed or unparseable
                // response still ends the pull gesture.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                JSONObject json = JSON.parseObject(getResult());
                Log.e("YSF数据:", String.valueOf(json));
                if (json != null) {
                    try {
                        // A null or empty parsed list clears the adapter so the empty view shows,
                        // while a parse exception is printed and the current rows stay.
                        ArrayList<RedBean> list = (ArrayList<RedBean>) JSON.parseArray(json.getString("list"), RedBean.class);
                        if (!Utils.isListEmpty(list)) {
                            adapter.setList(list);
                        } else {
                            adapter.setList(new ArrayList<>());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The base handler runs first for every registered view; only the back view and the add
        // icon get extra handling here.
        super.onClick(v);
        if (v == rl_back) {
            finish();
        } else if (v == ivAdd) {
            startActivity(new Intent(this, AddRedActivity.class).putExtra("weiboId",weiboId));
        }
    }
}
