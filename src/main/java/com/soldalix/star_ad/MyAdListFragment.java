/*
 * Lists the user's own ads with pull-to-refresh and lets them view applicants, cancel, complete or
 * delete an ad. The index cp is shared: a long-click or child-click sets it, and dialog buttons,
 * network callbacks and the AdChildBean observer read it later. Each action therefore applies to
 * the last row touched. Cancel and complete both go through changeAdStatus with codes 3 and 4, and
 * deletion is offered only for status 3. An AdBean event, posted after an ad is created, reloads
 * the whole list.
 */
package com.soldalix.star_ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.Utils;
import com.soldalix.star_ad.dialog.CustomDialog;
import com.sd.lib.dialoger.animator.EmptyCreator;
import com.sd.lib.dialogview.DialogProgressView;
import com.sd.lib.dialogview.impl.FDialogProgressView;
import com.sd.lib.eventbus.FEventObserver;

import java.util.List;

public class MyAdListFragment extends Fragment {

    /**
     * Arguments are an empty bundle; the fragment reads no arguments.
     */
    public static MyAdListFragment newInstance() {
        Bundle args = new Bundle();
        MyAdListFragment fragment = new MyAdListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MyAdListFragment() {
        // Required empty public constructor
    }

    private View view;
    private RecyclerView rv;
    private SwipeRefreshLayout refreshLayout;
    private MyAdListAdapter adapter;
    /**
     * Both observers register as soon as the fragment object is constructed, before any view
     * exists, and are unregistered in onDestroy.
     */
    private FEventObserver<AdBean> addAdObserver = new FEventObserver<AdBean>() {
        @Override
        public void onEvent(AdBean o) {
            getData();
        }
    }.register();
    private FEventObserver<AdChildBean> agreeRequest = new FEventObserver<AdChildBean>() {
        @Override
        public void onEvent(AdChildBean bean) {
            // Marks the row at cp as taken (status 2) locally without refetching, relying on cp
            // still being the row whose applicant screen was opened from tvRequest.
            adapter.getItem(cp).setStatus(2);
            adapter.notifyDataSetChanged();
        }
    }.register();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        addAdObserver.unregister();
        agreeRequest.unregister();
        super.onDestroy();
    }
    private FDialogProgressView mProgressView;
    /**
     * Created lazily once with no show/hide animation, then reused by delAd and changeAdStatus.
     */
    protected final DialogProgressView getProgressView() {
        if (mProgressView == null) {
            mProgressView = new FDialogProgressView(getContext());
            mProgressView.getDialoger().setAnimatorCreator(new EmptyCreator());
        }
        return mProgressView;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.refer_rv_layout, null);
        // init reads views from the inflated layout, so view must be assigned first.
        init();
        return view;
    }

    private void init() {
        rv = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        adapter = new MyAdListAdapter();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new RecycleViewDivider(getContext()));
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);
        adapter.setEmptyView(Utils.getMatchEmptyView(getContext(),R.drawable.message_nodata,"","暂无数据"));
        // The first load starts here; its callback only touches the adapter, which is already
        // attached.
        getData();

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                cp = position;
                AdBean bean = MyAdListFragment.this.adapter.getItem(cp);
                // Only cancelled ads (status 3) open the delete prompt; returning false leaves the
                // long-press unconsumed.
                if(bean.getStatus() == 3) {
                    delDialog.setMessage("确定要删除“" + bean.getTitle() + "”这条广告吗？");
                    delDialog.show();
                }
                return false;
            }
        });
        // Child clicks reach the listener below only for ids registered here.
        adapter.addChildClickViewIds(R.id.tvRequest, R.id.tvCancel, R.id.tvComplete);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before branching so the dialogs and the agree-request observer act on
                // this row.
                cp = position;
                AdBean bean = MyAdListFragment.this.adapter.getItem(position);
                if(view.getId() == R.id.tvRequest){
                    Intent intent = new Intent(getContext(), AgreeRequestActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }else if(view.getId() == R.id.tvCancel){
                    cancelDialog.setMessage("确定要取消“"+bean.getTitle()+"”这条广告吗？");
                    cancelDialog.show();
                }else if(view.getId() == R.id.tvComplete){
                    completeDialog.setMessage("确定“"+bean.getTitle()+"”这条广告已经完成了吗？");
                    completeDialog.show();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        initDialog();
    }
    private CustomDialog cancelDialog;
    private CustomDialog delDialog;
    private CustomDialog completeDialog;
    /**
     * Each dialog is built once; its confirm button acts on whatever row cp holds at press time,
     * and the cancel button has no listener.
     */
    private void initDialog(){
        cancelDialog = new CustomDialog(getActivity());
        cancelDialog.setTitle("温馨提示");
        cancelDialog.setLeftBtnListener("取消", null);
        cancelDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                changeAdStatus(3);
            }
        });

        delDialog = new CustomDialog(getActivity());
        delDialog.setTitle("温馨提示");
        delDialog.setLeftBtnListener("取消", null);
        delDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                delAd(adapter.getItem(cp).getId());
            }
        });
        completeDialog = new CustomDialog(getActivity());
        completeDialog.setTitle("温馨提示");
        completeDialog.setLeftBtnListener("取消", null);
        completeDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                changeAdStatus(4);
            }
        });
    }
    private void delAd(String id) {
        // The progress dialog is dismissed on both error and success, so it never stays on screen
        // after the reply.
        getProgressView().getDialoger().show();
        CommonInterface.delAd(id, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                getProgressView().getDialoger().dismiss();
            }
            @Override
            public void onSuccess() {
                getProgressView().getDialoger().dismiss();
                if(getActModel().isOk()){
                    // The row is removed only when the server reports success; otherwise the list
                    // is left unchanged.
                    adapter.remove(cp);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Position of the last row the user acted on; 0 until a row is touched.
     */
    private int cp;
    private void changeAdStatus(final int status) {
        getProgressView().getDialoger().show();
        // The ad id is read when the request is sent, but the status update in the callback uses
        // cp as it is when the reply arrives.
        CommonInterface.changeAdStatus(adapter.getItem(cp).getId(), status, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                getProgressView().getDialoger().dismiss();
            }
            @Override
            public void onSuccess() {
                getProgressView().getDialoger().dismiss();
                if(getActModel().isOk()){
                    adapter.getItem(cp).setStatus(status);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getData() {
        // The first argument is the literal text "null", not a null reference.
        CommonInterface.getMyAdList("null", new AppRequestCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }
            @Override
            public void onSuccess() {
                // Stops the pull-to-refresh spinner on both outcomes.
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                if (getActModel().isOk()) {
                    JSONObject dataJson = JSON.parseObject(getResult());
                    if(dataJson != null) {
                        // Parses the "data" field as an AdBean array; a null or empty result keeps
                        // the current rows on screen.
                        List<AdBean> list = JSON.parseArray(dataJson.getString("data"), AdBean.class);
                        if (!Utils.isListEmpty(list)) {
                            adapter.setList(list);
                        }
                    }
                }
            }
        });
    }

}
