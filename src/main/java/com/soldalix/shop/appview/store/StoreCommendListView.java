/*
 * Shows a paged, pull-to-refresh list of goods that can be put on sale for the current user, and
 * returns a chosen item to the calling activity. The constructor inflates the layout, sets up the
 * title and adapter, then loads page 1. Header pulls reload from page 1, and footer pulls fetch
 * the next page while the last response reports has_next of 1. The requests share the page counter
 * and actModel, which holds the latest successful response and decides whether more pages exist.
 */
package com.soldalix.shop.appview.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.activity.LiveWebViewActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.shop.adapter.store.RecommendViewAdapter;
import com.soldalix.shop.common.StoreCommonInterface;
import com.soldalix.shop.model.SellItemModel;
import com.soldalix.shop.model.StoreSellActModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.views.FRecyclerView;

import java.util.List;

/**
 * 可上架商品列表界面
 */
public class StoreCommendListView extends BaseAppView
{

	private RecommendViewAdapter mAdapter;

	private FRecyclerView mFrv;

	private FTitle mTitle;

	private StoreSellActModel actModel;

	private FPullToRefreshView refreshView;
	/**
	 * One-based page index sent with each request; refresh resets it to 1 and each load-more
	 * attempt moves it by one.
	 */
	private int page = 1;

	public StoreCommendListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		setContentView(R.layout.recommend_view_goods);
		initView();
		initTitle();
		bindAdapter();

		refresh();
	}

	private void initView()
	{
		mFrv = findViewById(R.id.rv_content);
		mFrv.setLinearLayoutManager(1);

		mTitle = findViewById(R.id.title_mall);

		refreshView = findViewById(R.id.view_pull_to_refresh);
		refreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback()
		{
			@Override
			public void onRefreshingFromHeader(PullToRefreshView view)
			{
				refresh();
			}

			@Override
			public void onRefreshingFromFooter(PullToRefreshView view)
			{
				loadMore();
			}
		});
	}

	private void loadMore()
	{
		// Before any successful response there is no paging info, so a footer pull falls back to a
		// full refresh.
		if (actModel != null)
		{
			if (actModel.getPage() != null)
			{
				//如果有下一页 请求下一页
				if (actModel.getPage().getHas_next() == 1)
				{
					// The page is advanced before the request; a failed request gives it back.
					page++;
					requestRecommendList(true);
				} else
				{
					FToast.show("没有更多数据了");
					refreshView.stopRefreshing();
				}
			}
		} else
		{
			refresh();
		}
	}

	private void refresh()
	{
		page = 1;
		requestRecommendList(false);
	}

	private void initTitle()
	{
		mTitle.getItemLeft().imageLeft().setImageResource(R.drawable.ic_back_black);
		mTitle.getItemMiddle().textTop().setText(getContext().getString(R.string.store_recommend_title));
		mTitle.getItemMiddle().textTop().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	}

	private void bindAdapter()
	{
		mAdapter = new RecommendViewAdapter(getActivity());
		// The recommend callback returns the item id, podcast flag and name as a RESULT_OK result
		// and closes the activity, while a plain item tap only opens the item's URL in a web view.
		mAdapter.setRecommendItemModelItemClickCallback(new ItemClickCallback<SellItemModel>()
		{
			@Override
			public void onItemClick(int position, SellItemModel sellItemModel, View v)
			{
				if (sellItemModel == null)
				{
					return;
				}

				Intent intent = new Intent();
				intent.putExtra("recommend_good_id", sellItemModel.getId());
				intent.putExtra("recommend_is_podcast", sellItemModel.getIs_podcast_goods());
				intent.putExtra("recommend_good_name", sellItemModel.getName());

				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});

		mAdapter.setItemClickCallback(new ItemClickCallback<SellItemModel>()
		{
			@Override
			public void onItemClick(int position, SellItemModel sellItemModel, View v)
			{
				Intent intent = new Intent(getActivity(), LiveWebViewActivity.class);
				intent.putExtra("extra_url", sellItemModel.getUrl());
				getActivity().startActivity(intent);
			}
		});

		mFrv.setAdapter(mAdapter);
	}

	private void requestRecommendList(final boolean isLoadMore)
	{
		// parseInt throws NumberFormatException if the stored user id is not numeric.
		StoreCommonInterface.requestSellGoodsList(Integer.parseInt(UserModelDao.getUserId()), page, new AppRequestCallback<StoreSellActModel>()
		{
			@Override
			public void onSuccess()
			{
				int status = getActModel().getStatus();
				// Only a status of 1 updates actModel and the list; any other status, or a missing
				// or empty list, leaves the shown items as they are.
				if (status == 1)
				{
					actModel = getActModel();

					if (actModel != null)
					{
						List<SellItemModel> list = actModel.getList();

						if (list != null && !list.isEmpty())
						{
							if (isLoadMore)
							{
								mAdapter.getDataHolder().addData(list);
							} else
							{
								mAdapter.getDataHolder().setData(list);
							}
						}
					}
				}
			}

			@Override
			public void onError(Exception e)
			{
				super.onError(e);
				if (isLoadMore)
				{
					// Undoes the increment from loadMore. For example, a failed request for page 3
					// leaves page at 2, so the next footer pull asks for page 3 again.
					page--;
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				// Runs after both success and error, so the header or footer spinner stops either
				// way.
				refreshView.stopRefreshing();
			}
		});
	}

}
