package com.soldalix.module_main.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_focus_follow_ActModel;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.views.FRecyclerView;

/**
 * 关注：我关注的用户，点击进入用户主页
 */
public class LiveTabFollowView extends LiveTabBaseView {
    private FPullToRefreshView mPullToRefreshView;
    private FRecyclerView mRvContent;

    private final FRecyclerAdapter<UserModel> mAdapter = new FRecyclerAdapter<UserModel>() {
        @Override
        public FRecyclerViewHolder<UserModel> onCreateVHolder(ViewGroup parent, int viewType) {
            return new FRecyclerViewHolder<>(R.layout.item_live_tab_follow, parent);
        }

        @Override
        public void onBindData(FRecyclerViewHolder<UserModel> holder, int position, final UserModel model) {
            ImageView iv_head = holder.get(R.id.iv_head);
            TextView tv_nick_name = holder.get(R.id.tv_nick_name);
            GlideUtil.loadHeadImage(model.getHead_image()).into(iv_head);
            tv_nick_name.setText(model.getNick_name());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemClickCallback(model, v);
                }
            });
        }
    };

    public LiveTabFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.view_live_tab_category);
        mRvContent = (FRecyclerView) findViewById(R.id.rv_content);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        mRvContent.setLinearLayoutManager(FRecyclerView.VERTICAL);
        mAdapter.setItemClickCallback(new ItemClickCallback<UserModel>() {
            @Override
            public void onItemClick(int position, UserModel item, View view) {
                AppRuntimeWorker.openUserHomeActivity(getActivity(), item.getUser_id());
            }
        });
        mRvContent.setAdapter(mAdapter);
        mPullToRefreshView.setMode(PullToRefreshView.Mode.PULL_FROM_HEADER);
        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view) {
                requestData();
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view) {
            }
        });
    }

    private void requestData() {
        CommonInterface.requestUser_follow(1, UserModelDao.getUserId(), new AppRequestCallback<App_focus_follow_ActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    mAdapter.getDataHolder().setData(getActModel().getList());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mPullToRefreshView.stopRefreshing();
            }
        });
    }

    @Override
    public void scrollToTop() {
        mRvContent.scrollToPosition(0);
    }

    @Override
    protected void onLoopRun() {
        requestData();
    }
}
