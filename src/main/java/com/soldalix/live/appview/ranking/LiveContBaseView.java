/*
 * Provides the shared list, paging and pull-to-refresh wiring for contribution ranking views, and
 * leaves the request itself to subclasses through requestCont. A pull on the header sets page back
 * to 1 and asks for a fresh list. A pull on the footer raises page by one and asks for more.
 * Subclasses hand each response to fillData, which replaces or appends rows and turns footer
 * loading on only when has_next is 1, and call onRefreshComplete to end the refresh. A tap on a
 * row opens that user's home page.
 */
package com.soldalix.live.appview.ranking;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.App_ContActModel;
import com.soldalix.live.module.common.glide.RequestOptionsHeadImage;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.utils.FViewHolder;

/**
 * 贡献榜列表
 */
public abstract class LiveContBaseView extends BaseAppView {
    /**
     * The current page, starting at 1. It is protected so subclasses can read it when they build
     * their request.
     */
    protected int page = 1;

    private FPullToRefreshView view_pull_to_refresh;
    private ListView lv_content;

    /**
     * Rows are shown in the order the responses provide them, and each row's rank comes only from
     * its position.
     */
    private final FSimpleAdapter<App_ContActModel.ContUserModel> mAdapter;

    public LiveContBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.view_live_cont);

        view_pull_to_refresh = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        lv_content = (ListView) findViewById(R.id.lv_content);

        mAdapter = new FSimpleAdapter<App_ContActModel.ContUserModel>(getActivity()) {
            @Override
            public int getLayoutId(int position, View convertView, ViewGroup parent) {
                return R.layout.item_live_cont;
            }

            @Override
            public void onBindData(int position, View convertView, ViewGroup parent, final App_ContActModel.ContUserModel model) {
                TextView tv_rank = FViewHolder.get(R.id.tv_rank, convertView);
                ImageView iv_head = FViewHolder.get(R.id.iv_head, convertView);
                TextView tv_nick_name = FViewHolder.get(R.id.tv_nick_name, convertView);
                ImageView iv_sex = FViewHolder.get(R.id.iv_sex, convertView);
                ImageView iv_level = FViewHolder.get(R.id.iv_level, convertView);
                TextView tv_ticket = FViewHolder.get(R.id.tv_ticket, convertView);

                // The rank is the position plus one, so position 0 shows 1. Rows added by a
                // load-more continue the count from the rows already shown.
                tv_rank.setText(String.valueOf(position + 1));
                tv_nick_name.setText(model.getNick_name());
                iv_sex.setImageResource(CommonUtils.getImageGender(model.getSex()));
                iv_level.setImageResource(CommonUtils.getImageLevel(model.getUser_level()));
                // The contribution number is formatted into the live_cont_ticket string resource.
                tv_ticket.setText(getContext().getString(R.string.live_cont_ticket, model.getNum()));
                Glide.with(getContext()).load(model.getHead_image()).apply(new RequestOptionsHeadImage()).into(iv_head);

                // A new listener is set at each bind, so a reused row view reports the model it
                // currently shows and not an earlier one.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the tap to the ItemClickCallback set below, with this row's model.
                        notifyItemClickCallback(model, v);
                    }
                });
            }
        };
        mAdapter.setItemClickCallback(new ItemClickCallback<App_ContActModel.ContUserModel>() {
            @Override
            public void onItemClick(int position, App_ContActModel.ContUserModel item, View view) {
                // Opens the contributor's home page. AppRuntimeWorker chooses which home activity
                // to use from the app type.
                AppRuntimeWorker.openUserHomeActivity(getActivity(), item.getUser_id());
            }
        });
        lv_content.setAdapter(mAdapter);

        view_pull_to_refresh.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view) {
                // A header refresh always starts again from the first page and replaces the list.
                page = 1;
                requestCont(false);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view) {
                // page is raised before the request, so requestCont(true) already sees the next
                // page number.
                page++;
                requestCont(true);
            }
        });
    }

    /**
     * 请求贡献榜
     *
     * @param isLoadMore true-加载下一页
     */
    public abstract void requestCont(boolean isLoadMore);

    /**
     * 贡献榜所属用户的id：界面传入的extra_user_id，没有传入时是自己
     */
    public String getUser_id() {
        // Takes extra_user_id from the hosting activity's intent. If it is missing or empty, it
        // falls back to the stored local user, and returns null when neither exists.
        String userId = null;
        if (getActivity() != null) {
            userId = getActivity().getIntent().getStringExtra("extra_user_id");
        }
        if (TextUtils.isEmpty(userId)) {
            final UserModel user = UserModelDao.query();
            if (user != null) {
                userId = user.getUser_id();
            }
        }
        return userId;
    }

    /**
     * actModel must not be null. Its list is added to the adapter's data holder unchanged.
     */
    protected void fillData(App_ContActModel actModel, boolean isLoadMore) {
        if (isLoadMore) {
            // A load-more appends the new rows after the existing ones. A refresh replaces them
            // all.
            mAdapter.getDataHolder().addData(actModel.getList());
        } else {
            mAdapter.getDataHolder().setData(actModel.getList());
        }
        // Any has_next other than 1 turns off footer pulling. Further pages then cannot be
        // requested until a header refresh gets a has_next of 1.
        if (actModel.getHas_next() != 1) {
            view_pull_to_refresh.setMode(PullToRefreshView.Mode.PULL_FROM_HEADER);
        } else {
            view_pull_to_refresh.setMode(PullToRefreshView.Mode.PULL_BOTH);
        }
    }

    protected void onRefreshComplete() {
        // Subclasses call this when a request ends so the pull-to-refresh stops showing its
        // refreshing state.
        view_pull_to_refresh.stopRefreshing();
    }
}
