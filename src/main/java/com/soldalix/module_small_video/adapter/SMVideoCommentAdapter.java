/*
 * Renders a comment thread where every top-level row may contain a nested RecyclerView of child
 * comments, driven by another instance of this same adapter. A nested instance receives the parent
 * comment, the author id and the child click and long-click callbacks set through
 * setChildCommentCallback. Each row combines the comment text and a smaller gray time into one
 * styled string, and shows the user's avatar, sex icon, author badge and like state. A load-more
 * or collapse label is derived from the comment's page info. Every tap goes through the item click
 * callback with the tapped view, so receivers tell the parts apart by view; child rows also put
 * their parent comment into the view's tag.
 */
package com.soldalix.module_small_video.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.PageModel;
import com.soldalix.module_small_video.model.SMVideoCommentModel;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.adapter.callback.ItemLongClickCallback;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FMathUtil;
import com.sd.lib.utils.FNumberUtil;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.extend.FDrawable;
import com.sd.lib.views.FRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SMVideoCommentAdapter extends FRecyclerAdapter<SMVideoCommentModel> {
    /**
     * Set only on nested adapters; on the top-level adapter it stays null, which turns off the
     * reply prefix and the parent tag.
     */
    private SMVideoCommentModel mParentComment;

    /**
     * Handed to each nested adapter as its item callbacks, but only when that nested adapter is
     * first created; set these before rows with children are bound.
     */
    private ItemClickCallback<SMVideoCommentModel> mChildCommentClickCallback;
    private ItemLongClickCallback<SMVideoCommentModel> mChildCommentLongClickCallback;
    /**
     * Rows whose user id equals this value show the author badge; nested adapters copy it only
     * when they are created.
     */
    private String mAuthorId;

    public SMVideoCommentAdapter(Context activity, List<SMVideoCommentModel> list) {
        super(activity);

        // The given list becomes the adapter's initial data.
        getDataHolder().setData(list);
    }

    public void setChildCommentCallback(ItemClickCallback<SMVideoCommentModel> itemClickCallback,
                                        ItemLongClickCallback<SMVideoCommentModel> longClickCallback) {
        mChildCommentClickCallback = itemClickCallback;
        mChildCommentLongClickCallback = longClickCallback;
    }

    private void setParentComment(SMVideoCommentModel parent) {
        mParentComment = parent;
    }

    public void setAuthorId(String authorId) {
        mAuthorId = authorId;
    }

    @Override
    public FRecyclerViewHolder<SMVideoCommentModel> onCreateVHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.smv_item_comment_view, parent);
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SMVideoCommentModel> baseHolder, int position, SMVideoCommentModel model) {
        ViewHolder holder = (ViewHolder) baseHolder;

        GlideUtil.load(model.getHead_image()).into(holder.smvIvUserIcon);

        FViewBinder.setTextView(holder.smvTvAuthor, model.getNick_name(), "");

        SpannableStringBuilder content = new SpannableStringBuilder();
        // The reply prefix appears only in nested adapters, and only when the child replies to
        // someone other than the parent itself: with parent id "10", a to_comment_id of "10" shows
        // plain text, while "12" shows "回复：" plus that user's nickname.
        if (mParentComment != null && !mParentComment.getComment_id().equals(model.getTo_comment_id())) {
            String reply = "回复：";
            content.append(reply);

            String toUserName = model.getTo_nick_name();
            ForegroundColorSpan fc = new ForegroundColorSpan(getContext().getResources().getColor(R.color.smv_comment_view_title_textcolor));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // The target nickname is both colored and bold across its full length.
            SpannableString toNickName = new SpannableString(toUserName);
            toNickName.setSpan(fc, 0, toNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            toNickName.setSpan(styleSpan, 0, toNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(toNickName);

            // A space separates the nickname from the comment text.
            content.append(" ");
        }

        content.append(model.getContent());

        // Two spaces set the time apart from the text.
        content.append("  ");
        String leftTime = model.getLeft_time();
        // Falls back to the creation time when left_time is null or empty.
        if(TextUtils.isEmpty(leftTime)) {
            leftTime = model.getCreate_time();
        }

        ForegroundColorSpan fc = new ForegroundColorSpan(getContext().getResources().getColor(com.sd.lib.res.R.color.res_text_gray_s));
        // The time is drawn in gray at 92% of the text size.
        RelativeSizeSpan rs = new RelativeSizeSpan(0.92f);
        SpannableString timeStr = new SpannableString(leftTime);
        timeStr.setSpan(fc, 0, timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeStr.setSpan(rs, 0, timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(timeStr);

        FViewBinder.setTextView(holder.smvTvContent, content, model.getContent());

        // The time is already part of the content text, so the separate time view is always
        // hidden.
        holder.smvTvTime.setVisibility(View.GONE);

        // -1 marks the case where the sex matches neither the male nor the female value.
        int sexResId = -1;
        String sex = model.getSex();
        if (SMVideoCommentModel.Sex.MALE.getSex().equals(sex)) {
            sexResId = R.drawable.smv_comment_male;
        } else if (SMVideoCommentModel.Sex.FEMALE.getSex().equals(sex)) {
            sexResId = R.drawable.smv_comment_female;
        }
        FViewBinder.setImageViewVisibleOrGone(holder.smvIvSex, sexResId);

        FViewUtil.setVisibleOrGone(holder.smvIvAuthor, model.getUser_id().equals(mAuthorId));

        int childCount = model.getChild_comment_count();
        List<SMVideoCommentModel> list = model.getChild_comment_list();
        // The child area is hidden unless the count is positive and the list is non-empty.
        if (childCount <= 0 || FCollectionUtil.isEmpty(list)) {
            FViewUtil.setVisibleOrGone(holder.smvLlChildComment, false);
        } else {
            // A collapsed row keeps the child area visible but binds an empty list, so no children
            // show.
            if (model.isCollapse()) {
                list = new ArrayList<>();
            }
            FViewUtil.setVisibleOrGone(holder.smvLlChildComment, true);
            // The nested adapter is created once per holder; when a recycled holder is rebound,
            // only its parent comment and data are replaced, and its author id and callbacks keep
            // their first values.
            if (holder.smvRvChildComment.getAdapter() == null) {
                SMVideoCommentAdapter adapter = new SMVideoCommentAdapter(getContext(), list);
                adapter.setParentComment(model);
                adapter.setAuthorId(mAuthorId);
                adapter.setItemClickCallback(mChildCommentClickCallback);
                adapter.setItemLongClickCallback(mChildCommentLongClickCallback);
                holder.smvRvChildComment.setAdapter(adapter);
            } else {
                SMVideoCommentAdapter adapter = (SMVideoCommentAdapter) holder.smvRvChildComment.getAdapter();
                adapter.setParentComment(model);
                adapter.getDataHolder().setData(list);
            }
        }

        showLoadMoreText(holder, model);

        if (model.isDigg()) {
            holder.smvIvLike.setImageResource(R.drawable.smv_ic_comment_like_selected);
        } else {
            holder.smvIvLike.setImageResource(R.drawable.smv_ic_comment_like);
        }

        // The like count is shortened by getDiggCount, with "0" passed as the fallback text.
        FViewBinder.setTextView(holder.smvTvLike, getDiggCount(model.getDigg_count()), "0");

        // The load-more label, avatar, like area and whole row all report through the same item
        // callback, each passing a different view as the way to tell them apart.
        holder.smvTvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, holder.smvTvLoadMore);
            }
        });

        holder.smvIvUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, holder.smvIvUserIcon);
            }
        });

        holder.smvRlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, holder.smvRlLike);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParentComment != null) {
                    // For child rows the parent comment is stored as the view's tag, so the
                    // receiver can find which thread the tapped reply belongs to.
                    holder.itemView.setTag(mParentComment);
                }
                notifyItemClickCallback(model, holder.itemView);
            }
        });

        holder.smvTvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mParentComment != null) {
                    holder.smvTvContent.setTag(mParentComment);
                }
                // The callback's result decides whether the long press is consumed.
                return notifyItemLongClickCallback(model, holder.smvTvContent);
            }
        });
    }

    /**
     * Counts below 10000 are shown as-is; larger ones are divided by 10000 to one decimal and
     * suffixed with "w", so "23456" becomes about "2.3w".
     */
    private CharSequence getDiggCount(String count) {
        StringBuilder sb = new StringBuilder();

        long countNum = FNumberUtil.getLong(count);
        if (countNum >= 10000) {
            sb.append(FMathUtil.divide(countNum, 10000.0, 1));
            sb.append("w");
        } else {
            sb.append(countNum);
        }

        return sb;
    }

    /**
     * With no page info the load-more view is hidden.
     */
    private void showLoadMoreText(ViewHolder holder, SMVideoCommentModel model) {
        Resources r = getContext().getResources();
        PageModel pageModel = model.getPage_info();
        if (pageModel == null) {
            FViewUtil.setVisibleOrGone(holder.smvTvLoadMore, false);
            return;
        }
        // A next page or a collapsed state turns the label into load more, with the expand arrow.
        if (pageModel.hasNextPage() || model.isCollapse()) {
            FViewUtil.setVisibleOrGone(holder.smvTvLoadMore, true);
            int count = model.getChild_comment_count();
            List<SMVideoCommentModel> list = model.getChild_comment_list();

            // The shown number is the total minus the children already loaded; collapsed or empty
            // rows count them all. With 8 children and 3 loaded this gives 5, or 8 when collapsed.
            int notLoadCount = count - (FCollectionUtil.isEmpty(list) || model.isCollapse() ? 0 : list.size());
            String format = r.getString(R.string.smv_comment_child_comment_load_more);
            String str = String.format(format, notLoadCount);
            FViewBinder.setTextView(holder.smvTvLoadMore, str, str);
            holder.smvTvLoadMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.smv_ic_child_comment_load_more, 0);
        } else {
            // With no further page and the row not collapsed, a collapse label appears only if
            // pages past the first were loaded; on page 1 the label is hidden.
            int pageIndex = pageModel.getPage();
            if (pageIndex > 1) {
                FViewUtil.setVisibleOrGone(holder.smvTvLoadMore, true);
                String str = r.getString(R.string.smv_comment_child_comment_collapse);
                FViewBinder.setTextView(holder.smvTvLoadMore, str, str);
                holder.smvTvLoadMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.smv_ic_child_comment_collapse, 0);
            } else {
                FViewUtil.setVisibleOrGone(holder.smvTvLoadMore, false);
            }
        }
    }

    private static class ViewHolder extends FRecyclerViewHolder<SMVideoCommentModel> {
        private ImageView smvIvUserIcon;
        private ImageView smvIvLike;
        private ImageView smvIvSex;
        private ImageView smvIvAuthor;
        private TextView smvTvAuthor;
        private TextView smvTvContent;
        private TextView smvTvTime;
        private TextView smvTvLike;
        private RelativeLayout smvRlLike;
        private FRecyclerView smvRvChildComment;
        private LinearLayout smvLlChildComment;
        private TextView smvTvLoadMore;

        private ViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void onCreate() {
            smvIvUserIcon = (ImageView) findViewById(R.id.smv_iv_user_icon);
            smvTvAuthor = (TextView) findViewById(R.id.smv_tv_author);
            smvIvSex = (ImageView) findViewById(R.id.smv_iv_sex);
            smvIvAuthor = (ImageView) findViewById(R.id.smv_iv_author);
            smvTvContent = (TextView) findViewById(R.id.smv_tv_content);
            smvTvTime = (TextView) findViewById(R.id.smv_tv_time);
            smvRlLike = (RelativeLayout) findViewById(R.id.smv_rl_like);
            smvIvLike = (ImageView) findViewById(R.id.smv_iv_like);
            smvTvLike = (TextView) findViewById(R.id.smv_tv_like);
            smvLlChildComment = (LinearLayout) findViewById(R.id.smv_ll_child_comment);
            smvRvChildComment = (FRecyclerView) findViewById(R.id.smv_rv_child_comment);
            smvTvLoadMore = (TextView) findViewById(R.id.smv_tv_load_more);

            // Child comments stack vertically with a transparent 1dp divider, using the comment
            // left margin dimension as the divider's inset.
            smvRvChildComment.setLinearLayoutManager(RecyclerView.VERTICAL);
            smvRvChildComment.addDividerHorizontal(new FDrawable().color(itemView.getResources().getColor(com.sd.lib.res.R.color.transparent)).size(FResUtil.dp2px(1)),
                    itemView.getResources().getDimensionPixelSize(R.dimen.smv_comment_product_marginleft));

        }

        /**
         * Left empty; the adapter's onBindData fills the views.
         */
        @Override
        public void onBindData(int pos, SMVideoCommentModel model) {

        }
    }
}
