/*
 * Base screen for paged user lists. It reads the target user id from the intent and sets up a
 * vertical list whose rows show avatar, nickname, gender and level icons and signature, and open
 * that user's home page on tap. A header pull resets to page 1 and reloads. A footer pull loads
 * the next page only while the last reply's has_next is 1. Subclasses implement
 * request(isLoadMore) and share page, to_user_id, adapter and the last model with this class; the
 * first page loads once at creation.
 */
package com.soldalix.live.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.App_focus_follow_ActModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.utils.CommonUtils;

/**
 * 关注和粉丝列表
 */
public abstract class LiveFocusFollowBaseActivity extends BaseActivity {

    public static final String EXTRA_USER_ID = "extra_user_id";

    protected FTitle mTitleView;
    protected FPullToRefreshView mPullToRefreshView;
    protected RecyclerView mRecyclerView;
    protected FSimpleRecyclerAdapter<UserModel> adapter;
    /**
     * The last ok reply stored by a subclass; its has_next decides whether footer pulls load more,
     * and it is null until the first such reply.
     */
    protected App_focus_follow_ActModel app_my_focusActModel;

    /**
     * 1-based page number the subclass sends; a header refresh resets it, and a footer load
     * increments it before requesting.
     */
    protected int page = 1;
    protected String to_user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_focus_follow);
        // May be null when the extra is missing; the subclass passes it to its request unchanged.
        to_user_id = getIntent().getStringExtra(EXTRA_USER_ID);
        mPullToRefreshView = findViewById(R.id.view_pull_to_refresh);
        mRecyclerView = findViewById(R.id.view_recycler);

        adapter = new FSimpleRecyclerAdapter<UserModel>(this) {
            @Override
            public int getLayoutId(ViewGroup parent, int viewType) {
                return R.layout.item_live_focus_follow;
            }

            @Override
            public void onBindData(FRecyclerViewHolder<UserModel> holder, int position, final UserModel model) {
                ImageView iv_head_image = holder.get(R.id.iv_head_image);
                TextView tv_nick_name = holder.get(R.id.tv_nick_name);
                ImageView iv_sex = holder.get(R.id.iv_sex);
                ImageView iv_rank = holder.get(R.id.iv_rank);
                TextView tv_signature = holder.get(R.id.tv_signature);

                GlideUtil.loadHeadImage(model.getHead_image()).into(iv_head_image);
                tv_nick_name.setText(model.getNick_name());
                iv_sex.setImageResource(CommonUtils.getImageGender(model.getSex()));
                iv_rank.setImageResource(CommonUtils.getImageLevel(model.getUser_level()));
                tv_signature.setText(model.getSignature());
                // A new listener is set on every bind, so a recycled row opens the user it
                // currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRuntimeWorker.openUserHomeActivity(LiveFocusFollowBaseActivity.this, model.getUser_id());
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view) {
                page = 1;
                request(false);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view) {
                // Before any reply, or when has_next is not 1, the footer spinner is stopped at
                // once, since no request will stop it.
                if (app_my_focusActModel != null && app_my_focusActModel.getHas_next() == 1) {
                    page++;
                    request(true);
                } else {
                    mPullToRefreshView.stopRefreshing();
                }
            }
        });
        // The initial load runs after the adapter and refresh callback are set, as page 1,
        // replacing any data.
        request(false);
    }

    @Override
    protected View onCreateTitleView() {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    protected abstract void request(boolean isLoadMore);
}
