/*
 * Shows a video's comment panel: an optional commodity price row, a comment-count title, a
 * footer-paged list of top-level comments with expandable child replies, and a send box.
 * setVideoData fills all of these from one SMVideoInfoModel. Adapter callbacks route avatar taps,
 * likes, expand/collapse and reply-target selection. Long-pressing one's own comment opens
 * SMVideoCommentMenu, and its delete tap comes back through onClick with the comment in the view
 * tag. Results from SMVCommonInterface change the comment models in place and then notify the
 * adapter. Publishing and deleting also post SMVVideoResetEvent on FEventBus.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.model.PageModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_small_video.adapter.SMVideoCommentAdapter;
import com.soldalix.module_small_video.common.SMVCommonInterface;
import com.soldalix.module_small_video.event.SMVVideoResetEvent;
import com.soldalix.module_small_video.model.SMVCommentListModel;
import com.soldalix.module_small_video.model.SMVPublishCommentActModel;
import com.soldalix.module_small_video.model.SMVideoCommentModel;
import com.soldalix.module_small_video.model.SMVideoCommodityModel;
import com.soldalix.module_small_video.model.SMVideoDiggActModel;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.adapter.callback.ItemLongClickCallback;
import com.sd.lib.dialoger.TargetDialoger;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.statelayout.FStateLayout;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FNumberUtil;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.utils.extend.FDrawable;
import com.sd.lib.utils.json.FJson;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.utils.LogUtil;

import java.util.List;

/**
 * 小视频评论
 */
public class SMVideoCommentView extends BaseAppView implements SMVCommentSendView.CommentSendCallback, PullToRefreshView.OnRefreshCallback {
    private ViewGroup mRlCommodityInfo;
    private TextView mTvProductPrice;
    private TextView mCommentTitle;
    private ImageView mIvClose;
    private SMVCommentSendView mSmvCommentSendView;
    private FStateLayout mFlCommentState;
    private FRecyclerView mSmvRvCommentList;
    private SMVideoCommentAdapter mCommentAdapter;
    private FPullToRefreshView mPullToRefreshView;

    private SMVideoInfoModel mVideoInfo;
    private OnClickCallback mCallback;
    private SMVideoCommentMenu mDeletePopup;

    /**
     * Last top-level page appended to the list. setVideoData resets it to 1, and it advances only
     * when a footer load returns a non-empty list.
     */
    private int mPage = 1;

    public SMVideoCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setCallback(OnClickCallback callback) {
        mCallback = callback;
    }

    /**
     * Creates a do-nothing callback on first use, so onClick can call it without a null check
     * until setCallback replaces it.
     */
    public OnClickCallback getCallback() {
        if (mCallback == null) {
            mCallback = new OnClickCallback() {
                @Override
                public void onCloseClick() {

                }

                @Override
                public void onCommodityClick() {
                }
            };
        }
        return mCallback;
    }

    /**
     * A null model is stored and nothing is redrawn, so the panel keeps its previous content. A
     * non-null model is expected to have a non-null getInfo().
     */
    public void setVideoData(SMVideoInfoModel videoData) {
        mVideoInfo = videoData;
        if (mVideoInfo == null) {
            return;
        }
        setCommodityInfo();
        setCommentCount();
        // The comment_list embedded in the video model counts as page 1, so the first footer pull
        // requests page 2.
        mPage = 1;
        setCommentData(mVideoInfo.getComment_list());
        setAuthorId(mVideoInfo.getInfo().getUser_id());
        setCanReplay();
    }

    /**
     * 加载商品信息
     */
    private void setCommodityInfo() {
        SMVideoCommodityModel videoCommodity = mVideoInfo.getInfo().getVideo_commodity();
        // The whole commodity row is hidden when the video has no commodity attached.
        if (videoCommodity == null) {
            FViewUtil.setVisibleOrGone(mRlCommodityInfo, false);
        } else {
            FViewUtil.setVisibleOrGone(mRlCommodityInfo, true);
            mTvProductPrice.setText("￥" + FNumberUtil.getDouble(videoCommodity.getCommodity_money(), 0));
        }
    }

    private void setCommentCount() {
        mCommentTitle.setText(mVideoInfo.getInfo().getComment_count() + "条评论");
    }

    /**
     * 加载评论列表
     */
    private void setCommentData(List<SMVideoCommentModel> commentData) {
        // The adapter is built only once, by initView with null data. Later calls swap the data
        // held by the existing adapter.
        if (mCommentAdapter == null) {
            mCommentAdapter = new SMVideoCommentAdapter(getActivity(), commentData);
            mSmvRvCommentList.setAdapter(mCommentAdapter);
            mFlCommentState.setAdapter(mCommentAdapter);
        } else {
            mCommentAdapter.getDataHolder().setData(commentData);
        }
    }

    private void init() {
        setContentView(R.layout.smv_view_comment);
        initView();
        initListener();
    }

    private void initView() {
        mRlCommodityInfo = findViewById(R.id.rl_commodity_info);
        mTvProductPrice = findViewById(R.id.tv_product_price);
        mCommentTitle = findViewById(R.id.smv_comment_title);
        mIvClose = findViewById(R.id.iv_close);
        mSmvCommentSendView = findViewById(R.id.smv_comment_send_view);
        mFlCommentState = findViewById(R.id.smv_fl_comment_state);
        mPullToRefreshView = findViewById(R.id.view_pull_to_refresh);
        mSmvRvCommentList = findViewById(R.id.smv_rv_comment_list);

        mSmvRvCommentList.setLinearLayoutManager(FRecyclerView.VERTICAL);
        mSmvRvCommentList.addDividerHorizontal(
                new FDrawable()
                        .color(getResources().getColor(com.sd.lib.res.R.color.transparent))
                        .size(FResUtil.dp2px(1)),
                getResources().getDimensionPixelSize(R.dimen.smv_comment_product_marginleft));
        int screenHeight = FResUtil.getScreenHeight();
        // The list area is fixed at 31% of screen height, truncated to whole pixels; a 1920 px
        // screen gives 595 px.
        FViewUtil.setHeight(mFlCommentState, (int) (screenHeight * 0.31));

        // Only pulls from the footer load more comments; onRefreshingFromHeader does nothing.
        mPullToRefreshView.setMode(PullToRefreshView.Mode.PULL_FROM_FOOTER);
        setCommentData(null);
    }

    private void initListener() {
        mIvClose.setOnClickListener(this);
        mRlCommodityInfo.setOnClickListener(this);
        mPullToRefreshView.setOnRefreshCallback(this);
        mSmvCommentSendView.setSendCallback(this);
        // This relies on initView having already created mCommentAdapter through
        // setCommentData(null); calling initListener earlier would dereference null.
        mCommentAdapter.setItemClickCallback(mCommentItemClickCallback);
        mCommentAdapter.setItemLongClickCallback(mCommentLongClickCallbcak);
        mCommentAdapter.setChildCommentCallback(mChildCommentClickCallback, mChildLongClickCallback);
    }

    /**
     * 评论区是否可评论
     */
    private void setCanReplay() {
        // The send box accepts input only when is_reply_but equals 1.
        mSmvCommentSendView.setCanReplay(mVideoInfo.getIs_reply_but() == 1);
    }

    public void setAuthorId(String authorId) {
        mCommentAdapter.setAuthorId(authorId);
        // Rebinds every row so all of them pick up the new author id.
        mCommentAdapter.notifyDataSetChanged();
    }

    public void clearCommentTarget() {
        mSmvCommentSendView.clearCommentTarget();
    }


    /**
     * 设置评论目标（回复目标）
     *
     * @param target        点击评论的目标，可能是评论或者子评论
     * @param parentComment 父评论
     */
    private void setCommentTarget(SMVideoCommentModel target, SMVideoCommentModel parentComment) {
        mSmvCommentSendView.setCommentTarget(target, parentComment);
    }


    private ItemClickCallback<SMVideoCommentModel> mCommentItemClickCallback = new ItemClickCallback<SMVideoCommentModel>() {
        @Override
        public void onItemClick(final int position, final SMVideoCommentModel item, View v) {
            int id = v.getId();
            if (id == R.id.smv_iv_user_icon) { //用户头像
                AppRuntimeWorker.openUserHomeActivity(getActivity(), item.getUser_id());
            } else if (id == R.id.smv_rl_like) {  //点赞
                onLikeComment(position, item);
            } else if (id == R.id.smv_tv_load_more) {    //展开评论（加载更多）
                // The button's current text decides the action. If it shows the collapse string,
                // the child list folds; otherwise it unfolds and, when more pages exist, the next
                // one is fetched.
                if (((TextView) v).getText().equals(getResources().getString(R.string.smv_comment_child_comment_collapse))) {
                    item.setCollapse(true);
                    // The row to refresh is found by searching the top-level data for the item,
                    // not taken from the callback's position.
                    int position1 = mCommentAdapter.getDataHolder().indexOf(item);
                    mCommentAdapter.notifyItemChanged(position1);
                } else {
                    item.setCollapse(false);
                    PageModel pageInfo = item.getPage_info();
                    // With no further page the list only unfolds and no request is sent.
                    if (!pageInfo.hasNextPage()) {
                        int position1 = mCommentAdapter.getDataHolder().indexOf(item);
                        mCommentAdapter.notifyItemChanged(position1);
                        return;
                    }
                    // For child pages the page argument stays 1 and the next number goes in
                    // pageNum. For example, page_info at page 2 requests pageNum 3; footer loads
                    // pass these the other way round.
                    int page = pageInfo.getPage() + 1;
                    requestCommentList(item.getComment_id(), 1, page, item);
                }
            } else {
                // A tag on the clicked view, when present, is taken as the parent comment of the
                // clicked item.
                SMVideoCommentModel parentComment = (SMVideoCommentModel) (v.getTag() == null ? null : v.getTag());
                onCommentClick(item, parentComment);
            }
        }
    };

    private ItemLongClickCallback<SMVideoCommentModel> mCommentLongClickCallbcak = new ItemLongClickCallback<SMVideoCommentModel>() {
        @Override
        public boolean onItemLongClick(int position, SMVideoCommentModel item, View v) {
            // Only comments whose user id matches the logged-in user from UserModelDao get the
            // delete menu. Returning false otherwise leaves the long press unconsumed.
            if (item.getUser_id().equals(UserModelDao.query().getUser_id())) {
                // One menu is created lazily and reused; each long press only swaps its comment.
                if (mDeletePopup == null) {
                    mDeletePopup = new SMVideoCommentMenu(getActivity());
                    mDeletePopup.setOnClickListener(SMVideoCommentView.this);
                }
                mDeletePopup.setData(item);
                // Anchored centered above the pressed view, shifted up by 5 dp.
                mDeletePopup.target().setMarginY(-FResUtil.dp2px(5)).show(v, TargetDialoger.Position.TopOutsideCenter);
                return true;
            }
            return false;
        }
    };

    private ItemClickCallback<SMVideoCommentModel> mChildCommentClickCallback = new ItemClickCallback<SMVideoCommentModel>() {
        @Override
        public void onItemClick(int position, SMVideoCommentModel item, View v) {
            // Child rows share the top-level click handling, so their avatar, like and reply taps
            // behave the same way.
            mCommentItemClickCallback.onItemClick(position, item, v);
        }
    };

    private ItemLongClickCallback<SMVideoCommentModel> mChildLongClickCallback = new ItemLongClickCallback<SMVideoCommentModel>() {
        @Override
        public boolean onItemLongClick(int position, SMVideoCommentModel item, View v) {
            // Child rows get the same own-comment delete menu as top-level rows.
            return mCommentLongClickCallbcak.onItemLongClick(position, item, v);
        }
    };

    /**
     * 请求评论列表
     */
    private void requestCommentList(String commentId, final int page, int pageNum, final SMVideoCommentModel comment) {
        // With comment null the result is appended as top-level comments. Otherwise it is appended
        // to that comment's child list.
        SMVCommonInterface.requestCommentList(mVideoInfo.getInfo().getWeibo_id(), commentId, page, pageNum, new AppRequestCallback<SMVCommentListModel>() {
            @Override
            public void onSuccess() {
                SMVCommentListModel actModel = getActModel();
                // A failed or empty response changes nothing, and mPage is not advanced, so the
                // next footer pull asks for the same page again.
                if (!actModel.isOk())
                    return;
                List<SMVideoCommentModel> list = actModel.getList();
                if (FCollectionUtil.isEmpty(list)) {
                    return;
                }
                // 评论
                if (comment == null) {
                    mCommentAdapter.getDataHolder().addData(list);
                    mPage = page;
                    // 子评论列表
                } else {
                    // Storing the new page_info lets hasNextPage on the next expand tap see
                    // whether more child pages remain.
                    comment.setPage_info(actModel.getPage_info());
                    comment.getChild_comment_list().addAll(list);
                    int pos = mCommentAdapter.getDataHolder().indexOf(comment);
                    mCommentAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the footer spinner always stops.
                mPullToRefreshView.stopRefreshing();
            }
        });
    }

    /**
     * 对评论点赞/取消点赞
     */
    private void onLikeComment(final int position, final SMVideoCommentModel item) {
        SMVCommonInterface.requestLikeComment(mVideoInfo.getInfo().getWeibo_id(), item.getComment_id(), new AppRequestCallback<SMVideoDiggActModel>() {
            @Override
            public void onSuccess() {
                // isDigg is read before toggleDigg, so the count moves the opposite way of the
                // current state. Digg_count "5" while liked becomes "4" and then unliked.
                long count = FNumberUtil.getLong(item.getDigg_count());
                if (item.isDigg()) {
                    item.setDigg_count(String.valueOf(count - 1));
                } else {
                    item.setDigg_count(String.valueOf(count + 1));
                }
                item.toggleDigg();
                mCommentAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 点击评论，显示待评论状态
     */
    private void onCommentClick(SMVideoCommentModel comment, SMVideoCommentModel parentComment) {
        try {
            // Tapping a comment sets it as the reply target only when is_reply_comment_but is 1.
            // Any exception here is only logged.
            if (mVideoInfo != null && mVideoInfo.getIs_reply_comment_but() == 1) {
                setCommentTarget(comment, parentComment);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onSendClick(final SMVideoCommentModel commentTarget, final SMVideoCommentModel parentComment, String content) {
        String weibo_id = mVideoInfo.getInfo().getWeibo_id();
        // A null commentTarget means a new top-level comment rather than a reply.
        boolean isReplay = commentTarget != null;
        SMVCommonInterface.requestPublishComment(weibo_id, content, isReplay, isReplay ? commentTarget.getComment_id() : null, new AppRequestCallback<SMVPublishCommentActModel>() {
            @Override
            public void onSuccess() {
                SMVPublishCommentActModel actModel = getActModel();
                if (!actModel.isOk()) {
                    return;
                }
                LogUtil.d("评论发表成功>>>" + new Gson().toJson(actModel));
                // The response's comment is converted into SMVideoCommentModel by round-tripping
                // it through JSON.
                SMVideoCommentModel comment = FJson.jsonToObject(FJson.objectToJson(actModel.getComment()), SMVideoCommentModel.class);
                // A reply takes the target's id when the server left to_comment_id empty; it
                // joins the parent's child list when replying to a child comment, otherwise the
                // target's own list.
                if (commentTarget != null) {
                    if (TextUtils.isEmpty(comment.getTo_comment_id())) {
                        comment.setTo_comment_id(commentTarget.getComment_id());
                    }
                    // A reply to a child comment is stored in its parent's child list, so nesting
                    // never goes deeper than one level.
                    if (parentComment != null) {
                        parentComment.getChild_comment_list().add(comment);
                        parentComment.increaseChildCommentCount();
                    } else {
                        commentTarget.getChild_comment_list().add(comment);
                        commentTarget.increaseChildCommentCount();
                    }
                } else {
                    // Otherwise the comment goes to the top of the list.
                    mCommentAdapter.getDataHolder().getData().add(0, comment);
                }

                // The video's total count goes up for replies as well as top-level comments, and
                // the title is then redrawn from it.
                mVideoInfo.getInfo().increaseCommentCount();
                mCommentAdapter.notifyDataSetChanged();
                setCommentCount();
                FEventBus.getDefault().post(new SMVVideoResetEvent());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            getCallback().onCloseClick();
        } else if (id == R.id.rl_commodity_info) {
            getCallback().onCommodityClick();
        } else if (id == R.id.smv_tv_delete_comment) {
            // The tag is the comment SMVideoCommentMenu attached. With none set, the tap is
            // ignored.
            if (v.getTag() == null) {
                return;
            }
            FToast.show("删除评论");
            SMVideoCommentModel model = (SMVideoCommentModel) v.getTag();
            SMVCommonInterface.requestDeleteComment(model.getComment_id(), new AppRequestCallback<BaseResponse>() {
                @Override
                public void onSuccess() {
                    BaseResponse response = getActModel();
                    if (response.isOk()) {
                        FToast.show("评论删除成功！");
                        // The local list is changed only after the server reports success.
                        deleteCommentData(model);
                        mCommentAdapter.notifyDataSetChanged();
                        FEventBus.getDefault().post(new SMVVideoResetEvent());
                    }
                }
            });
        }
    }

    /**
     * 删除评论
     *
     * @param target 待删除的评论
     */
    private void deleteCommentData(SMVideoCommentModel target) {
        // Searches top-level comments first, then each comment's child list, and removes the first
        // match by equals.
        List<SMVideoCommentModel> data = mCommentAdapter.getDataHolder().getData();
        if (data == null)
            return;
        outer:
        {
            for (SMVideoCommentModel commentModel : data) {
                if (commentModel.equals(target)) {
                    data.remove(commentModel);
                    // The labeled break leaves both loops right after the remove, so neither
                    // for-each iterator advances over a list it just changed.
                    break outer;
                } else {
                    List<SMVideoCommentModel> childList = commentModel.getChild_comment_list();
                    if (FCollectionUtil.isEmpty(childList)) {
                        continue;
                    }
                    for (SMVideoCommentModel childComment : childList) {
                        if (childComment.equals(target)) {
                            childList.remove(childComment);
                            // Removing a child also lowers its parent's child count.
                            commentModel.decreaseChildCommentCount();
                            break outer;
                        }
                    }
                }
            }
        }
        // The video's total drops by one whether the removed comment was top-level or a child.
        mVideoInfo.getInfo().decreaseCommentCount();
    }


    @Override
    public void onRefreshingFromHeader(PullToRefreshView view) {

    }

    @Override
    public void onRefreshingFromFooter(PullToRefreshView view) {
        // Requests top-level page mPage + 1. mPage moves only once that page comes back non-empty.
        requestCommentList(null, mPage + 1, 1, null);
    }

    /**
     * Receives taps on the close icon and on the commodity row, sent through getCallback.
     */
    public interface OnClickCallback {
        void onCloseClick();

        void onCommodityClick();
    }
}
