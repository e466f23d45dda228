/*
 * Shows, in a pull-to-refresh list, the ads of the user whose id and name arrive as intent extras.
 * On start it refreshes the shared Utils.is_start flag and loads the list. Each load calls
 * requestLiveShow, keeps only ads with status 1 or 4, and stores the platform deduction value in
 * Utils.platform_deduct. Tapping a row's request view sends applyAd for that ad, but only when the
 * flag is 1 and the ad is not already marked applied; on success the item is marked applied and
 * the list is redrawn.
 */
package com.soldalix.star_ad;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.databinding.ActivityUserAdBinding;
import com.soldalix.live.model.App_userinfoActModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.Utils;
import com.soldalix.module_live_pay.common.PayCommonInterface;

import java.util.ArrayList;
import java.util.List;

public class UserAdActivity extends BaseActivity {

    /**
     * Read once from the intent; userId is passed to every list load made by request.
     */
    private String userId,userName;
    private ActivityUserAdBinding userAdBinding;
    private AdListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAdBinding = DataBindingUtil.setContentView(this,R.layout.activity_user_ad);
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        // A null or empty name becomes an empty string, so the title shows only the suffix instead
        // of the text "null" from string concatenation.
        if (TextUtils.isEmpty(userName)){
            userName = "";
        }
        userAdBinding.tvTitle.setText(userName+"的星广告列表");
        userAdBinding.rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new AdListAdapter();
        userAdBinding.rvAd.setLayoutManager(new LinearLayoutManager(this));
        // The one-argument divider leaves an 8dp gap below each vertical row.
        userAdBinding.rvAd.addItemDecoration(new RecycleViewDivider(this));
        userAdBinding.rvAd.setAdapter(adapter);
        userAdBinding.rvAd.setNestedScrollingEnabled(false);
        // The adapter shows this view whenever its list is empty, including after a load in which
        // no ads pass the status filter.
        adapter.setEmptyView(Utils.getMatchEmptyView(this, R.drawable.message_nodata, "", "暂无数据"));
        // Clicks on tvRequest inside a row reach the child-click listener below only because this
        // id is registered here.
        adapter.addChildClickViewIds(R.id.tvRequest);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.tvRequest){
                    // The flag is read from the shared cache, which request1 refreshes at start
                    // and StarAdActivity sets after a successful application.
                    if (Utils.is_start!=1){
                        Toast.makeText(getActivity(), "需要成为星广告主播才能申请接单", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AdBean ad = (AdBean) UserAdActivity.this.adapter.getItem(position);
                    // Ads already marked applied are ignored, so repeated taps on them send no
                    // further request.
                    if (ad.isIs_apply()) return;
                    getProgressView().getDialoger().show();
                    CommonInterface.applyAd(ad.getId(), new AppRequestCallback<BaseResponse>(){
                        @Override
                        public void onError(Exception e) {
                            super.onError(e);
                            getProgressView().getDialoger().dismiss();
                        }

                        @Override
                        public void onSuccess() {
                            getProgressView().getDialoger().dismiss();
                            if (getActModel().isOk()){
                                ((AdBean)UserAdActivity.this.adapter.getItem(position)).setIs_apply(true);
                                // The item is fetched again by position when the reply arrives and
                                // flagged as applied; notifyDataSetChanged then redraws every row
                                // so the change shows.
                                UserAdActivity.this.adapter.notifyDataSetChanged();
                                String result = getResult();
                                JSON.parseObject(result);
                            }
                        }
                    });
                }
            }
        });


        // request1 only updates the flag and request only fills the list; neither depends on the
        // other's result.
        request1();
        Log.e("YSF用户id",userId);
        request();
        // Pull-to-refresh reloads only the ad list, not the flag.
        userAdBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
    }
    private void request1() {
        CommonInterface.requestMyUserInfo(new AppRequestCallback<App_userinfoActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    Utils.is_start = getActModel().getUser().getIs_start();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }
    private void request() {
        PayCommonInterface.requestLiveShow(userId, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                // The refresh spinner is stopped both here and in onError, so it ends whichever
                // way the reply comes back.
                if (userAdBinding.refreshLayout.isRefreshing()){
                    userAdBinding.refreshLayout.setRefreshing(false);
                }
                // When isOk is false, the adapter keeps the rows it already shows.
                if (getActModel().isOk()){
                    String result = getResult();
                    List<AdBean> list= null;
                    JSONObject object = JSON.parseObject(result);
                    Log.e("YSF数据:",String.valueOf(object));
                    if(object!=null){
                        try{
                            // A parse failure is caught below and leaves the adapter unchanged,
                            // while the deduction value is still read in the second try block.
                            list = (ArrayList<AdBean>) JSON.parseArray(object.getString("data"), AdBean.class);
                            // When the returned list is empty or null, the adapter is cleared so
                            // rows from an earlier load do not stay on screen.
                            if (!Utils.isListEmpty(list)){
                                // 只保留状态为1和4的广告
                                for (int i = 0; i < list.size(); i++) {
                                    AdBean adBean = list.get(i);
                                    if (adBean.getStatus() != 1 && adBean.getStatus() != 4) {
                                        list.remove(i);
                                        // Steps back after a removal because the next element has
                                        // shifted into slot i. For statuses [1, 2, 4], removing 2
                                        // at i=1 sets i to 0, the loop raises it back to 1, and 4
                                        // is then checked and kept.
                                        i--;
                                    }
                                }
                                adapter.setList(list);
                            } else {
                                adapter.setList(new ArrayList<AdBean>());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try{
                            // Kept in its own try block so a missing or malformed value here does
                            // not affect the list; Utils.platform_deduct changes only when this
                            // object is present.
                            JSONObject object1 = object.getJSONObject("platform_deduct_proportion");
                            if (object1 != null) {
                                Utils.platform_deduct = object1.getString("value") ;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                if (userAdBinding.refreshLayout.isRefreshing()){
                    userAdBinding.refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
