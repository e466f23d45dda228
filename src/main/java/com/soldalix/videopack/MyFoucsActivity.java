/*
 * Lets the user pick people they follow and share a red packet, named by the redId extra, with
 * them. The follow list loads on start and on pull-to-refresh into a quick adapter whose rows show
 * a check flag. Tapping a row toggles that user's id in the selected set and redraws only that
 * row. The share button joins the selected ids with commas, posts a red_packet share request, and
 * closes the screen on an ok answer. Selection is kept by user id, so it survives a refresh,
 * including ids of users who are no longer in the reloaded list.
 */
package com.soldalix.videopack;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.soldalix.live.R;
import com.soldalix.live.adapter.DataBingingBaseViewHolder;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.databinding.ActivityMyFoucsBinding;
import com.soldalix.live.databinding.ItemMyFollowBinding;
import com.soldalix.live.model.App_focus_follow_ActModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;
import com.sd.lib.utils.context.FToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 把红包分享给我关注的人：勾选关注的人后分享
 */
public class MyFoucsActivity extends BaseActivity {
    private ActivityMyFoucsBinding binding;
    private String redId;
    /**
     * Holds user ids, not positions; being a set, it never sends an id twice.
     */
    private final Set<String> selected = new HashSet<>();
    private BaseQuickAdapter<UserModel, DataBingingBaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_foucs);
        redId = getIntent().getStringExtra("redId");

        binding.tvTitle.setText("分享给关注的人");
        binding.rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new BaseQuickAdapter<UserModel, DataBingingBaseViewHolder>(R.layout.item_my_follow) {
            @Override
            protected void convert(DataBingingBaseViewHolder holder, UserModel item) {
                // DataBingingBaseViewHolder exposes the row's binding through getmBinging. The
                // cast holds because every row uses item_my_follow.
                ItemMyFollowBinding itemBinding = (ItemMyFollowBinding) holder.getmBinging();
                GlideUtil.loadHeadImage(item.getHead_image()).into(itemBinding.civHeadImage);
                itemBinding.llInfo.tvNickName.setText(item.getNick_name());
                itemBinding.tvSignature.setText(TextUtils.isEmpty(item.getSignature()) ? "" : item.getSignature());
                itemBinding.ivFlag.setImageResource(R.drawable.commerce_sel_check);
                // Selection is applied again on every bind, so a recycled row never keeps another
                // user's check.
                itemBinding.ivFlag.setSelected(selected.contains(item.getUser_id()));
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> a, View view, int position) {
                // Reads from the adapter field; the listener's own parameter is named a.
                String userId = adapter.getItem(position).getUser_id();
                // remove returns false when the id was absent, and only then is the id added. A
                // first tap on user 12 selects it; a second tap clears it.
                if (!selected.remove(userId)) {
                    selected.add(userId);
                }
                adapter.notifyItemChanged(position);
            }
        });
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        binding.btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        getData();
    }

    private void getData() {
        CommonInterface.requestUser_follow(1, UserModelDao.getUserId(), new AppRequestCallback<App_focus_follow_ActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    // A null list from the server shows as empty instead of keeping the old rows.
                    // The selected set is not cleared.
                    adapter.setList(getActModel().getList() == null ? new ArrayList<UserModel>() : getActModel().getList());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh spinner whether the request succeeded or failed.
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    private void share() {
        // With nothing chosen, only a toast appears and no request is made.
        if (selected.isEmpty()) {
            FToast.show("请选择要分享的人");
            return;
        }
        showProgressDialog("");
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "red_packet")
                .put("act", "share")
                .put("red_id", redId)
                .put("to_user_ids", TextUtils.join(",", selected));
        request.execute(new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    FToast.show("分享成功");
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
