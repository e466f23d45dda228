package com.soldalix.module_main.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.soldalix.live.R;
import com.soldalix.live.adapter.SelectFriendSortdapter;
import com.soldalix.live.adapter.SelectFriendsAdapter;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamFriendSelector;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_live.adapter.wrapper.HeadAndFooterRecyclerWrapperAdapter;
import com.soldalix.module_live.adapter.wrapper.ViewHolder;
import com.soldalix.module_live.model.MutualListModel;
import com.soldalix.module_live.model.UserSortModel;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.utils.FPageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base view for a searchable friend picker: a search box over a RecyclerView whose rows are sorted
 * by pinyin, grouped under floating letter titles, and reachable through a side index bar. An
 * optional header row holds a nested list of mutual follows. Subclasses fetch the data, pass page
 * one to setData and later pages to addContentData, and take page numbers from the shared page
 * model. The view registers itself as the pull-to-refresh callback, so each subclass supplies the
 * header and footer refresh handlers.
 */
public abstract class SelectHeadBodyView extends BaseAppView implements PullToRefreshView.OnRefreshCallback{

    /**
     * Public so subclasses can attach listeners to the search text.
     */
    public EditText et_search;
    protected FPullToRefreshView mPullToRefreshView;
    private FRecyclerView rv_content;
    protected TextView tv_desc;
    private IndexBar view_index;
    private TextView tv_hint;

    /**
     * Created lazily by getPageModel; subclasses use it to pick page numbers and to record whether
     * more pages exist.
     */
    private FPageModel mPageModel;

    private SelectFriendSortdapter mBodyAdapter;
    private HeadAndFooterRecyclerWrapperAdapter mHeadAdapter;
    private ComStreamFriendSelector.Callback mCallback;

    private SuspensionDecoration mDecoration;
    /**
     * Mirrors the rows the RecyclerView shows, with the header model first when there is one,
     * followed by the body rows. The floating titles and the index bar read this list, so its
     * order must match the adapter positions.
     */
    private List<BaseIndexPinyinBean> mSourceList;
    private LinearLayoutManager mManager;

    public SelectHeadBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setContentView(R.layout.view_select_head_body);

        rv_content = (FRecyclerView) findViewById(R.id.rv_content);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        view_index = (IndexBar) findViewById(R.id.view_index);
        tv_hint = (TextView) findViewById(R.id.tv_hint);

        et_search.setHint(R.string.smv_at_tips2);

        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);

        bindAdapter();
        // The callback is registered only after the adapters are bound, so a refresh always finds
        // the body adapter in place.
        mPullToRefreshView.setOnRefreshCallback(this);
    }

    public FPullToRefreshView getPullToRefreshView() {
        return mPullToRefreshView;
    }

    private void bindAdapter() {
        
        mSourceList = new ArrayList<>();
        // This same layout manager is later handed to the index bar, so tapping a letter can
        // scroll the list.
        mManager = new LinearLayoutManager(getActivity());
        rv_content.setLayoutManager(mManager);

        mBodyAdapter = new SelectFriendSortdapter(getActivity());
        // The body list starts in single selection; setSelectMode can switch it to multi.
        mBodyAdapter.setSelectManagerModel(SelectManager.Mode.SINGLE);
        mBodyAdapter.setItemClickCallback(new ItemClickCallback<UserSortModel>() {
            @Override
            public void onItemClick(int position, UserSortModel model, View itemView) {
                if (mCallback != null) {
                    if (mBodyAdapter.getSelectManager().getMode() == SelectManager.Mode.SINGLE) {
                    }
                }
            }
        });
    }

    public FPageModel getPageModel() {
        // Built on first use, so subclass requests made from their constructors already find a
        // page model.
        if (mPageModel == null) {
            mPageModel = new FPageModel();
        }
        return mPageModel;
    }

    public void setSelectMode(ComStreamFriendSelector.Mode mode) {
        // Only Single maps to single selection; any other mode, null included, gives multi
        // selection.
        if (mode == ComStreamFriendSelector.Mode.Single) {
            mBodyAdapter.getSelectManager().setMode(SelectManager.Mode.SINGLE);
        } else {
            mBodyAdapter.getSelectManager().setMode(SelectManager.Mode.MULTI);
        }
    }

    public void setCallback(ComStreamFriendSelector.Callback callback) {
        mCallback = callback;
    }

    public List<UserSortModel> getSelectedFriend() {
        // Selections come from the body adapter only; the header row uses its own adapter, so
        // picks made there are not returned.
        return mBodyAdapter.getSelectManager().getSelectedItems();
    }

    public void setData(String desc, List<UserModel> head, List<UserSortModel> sourceList) {
        // The previous decoration is removed first, since each call adds a new one and the list
        // would otherwise draw both.
        if (mDecoration != null) {
            rv_content.removeItemDecoration(mDecoration);
        }

        // Cleared so that entries from an earlier call are not left before the new rows.
        mSourceList.clear();

        // With a non-empty head list, a wrapper adapter puts one header row before the body rows;
        // otherwise the body adapter is attached directly and no header model enters mSourceList.
        if (!FCollectionUtil.isEmpty(head)) {
            MutualListModel mItem = new MutualListModel(desc, R.drawable.smv_ic_at_focus, head);
            mSourceList.add(mItem);
            (mHeadAdapter = new HeadAndFooterRecyclerWrapperAdapter(mBodyAdapter) {
                @Override
                protected void onBindHeaderHolder(ViewHolder holder, int headerIndex, int pos, Object object) {
                    // Header 0 is the mutual-follow row; each bind builds a new single-select
                    // adapter and fills it from the model's mutual list.
                    if (headerIndex == 0) {

                        final MutualListModel item = (MutualListModel) object;
                        if (item == null)
                            return;

                        FRecyclerView recyclerView = (FRecyclerView) holder.getView(R.id.view_recycler);
                        final SelectFriendsAdapter adapter = new SelectFriendsAdapter(SelectHeadBodyView.this.getActivity());
                        adapter.setMutual(true);
                        adapter.setSelectManagerModel(SelectManager.Mode.SINGLE);
                        recyclerView.setAdapter(adapter);
                        adapter.getDataHolder().setData(item.getMutual_list());
                    }
                }
            }).clearHeaderView();
            // The same model is given as the header data and placed first in mSourceList, so
            // header position 0 lines up with the first entry the decoration reads.
            mHeadAdapter.setHeaderView(R.layout.base_view_recycler_wrap, mItem);
            rv_content.setAdapter(mHeadAdapter);
        } else {
            rv_content.setAdapter(mBodyAdapter);
        }

        /*构造数据源*/
        mDecoration = new SuspensionDecoration(getActivity(), mSourceList)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,35,getResources().getDisplayMetrics()))
                .setColorTitleBg(getContext().getResources().getColor(com.sd.lib.res.R.color.white))
                .setTitleFontSize((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,12, getResources().getDisplayMetrics()))
                .setColorTitleFont(getContext().getResources().getColor(com.sd.lib.res.R.color.res_text_gray_s))
                .setHeaderViewCount(0);

        // The decoration draws title strips 35dp high with 12sp text, both converted to pixels; at
        // a scale of 2.0 that gives 70px and 24px.
        rv_content.addItemDecoration(mDecoration);

        //设置右侧SideBar触摸监听
        view_index.setmPressedShowTextView(tv_hint)//设置HintTextView
                .setTextColor(getContext().getResources().getColor(com.sd.lib.res.R.color.res_text_gray_s))//右边字母的颜色
                .setTextSize((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,12, getResources().getDisplayMetrics()))//字体的大小
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // The index bar is shown only once data has been set.
        view_index.setVisibility(View.VISIBLE);


        /*添加实际数据*/
        view_index.getDataHelper().sortSourceDatas(sourceList);
        // The list was just sorted in place by pinyin, so the body rows, floating titles and index
        // letters all follow one order.
        mBodyAdapter.getDataHolder().setData(sourceList);
        if (mHeadAdapter != null) {
            // The wrapper adapter shows the body rows too, so it must be told that they changed.
            mHeadAdapter.notifyDataSetChanged();
        }

        // Body rows go after the header model, so each entry's index matches its adapter position.
        mSourceList.addAll(sourceList);

        // The decoration and the index bar both take the rebuilt list, and requestLayout lets the
        // bar measure itself again for the new set of letters.
        mDecoration.setmDatas(mSourceList);
        view_index.setmSourceDatas(mSourceList)//设置数据
                .invalidate();

        view_index.requestLayout();
    }

    public void setTextSearchHint(String text) {
        et_search.setHint(text);
    }

    public void setTextTip(String text) {
        tv_desc.setText(text);
    }

    public void addContentData(List<UserSortModel> lvItems) {
        // Appends to the body adapter only; mSourceList, the floating titles and the index bar
        // keep the entries from the last setData, and the new rows are not sorted.
        mBodyAdapter.getDataHolder().addData(lvItems);
    }
}
