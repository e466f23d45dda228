/*
 * Lists the conditions a user must meet before applying for a store, and sends the application
 * once all of them pass. The conditions come from the constructor or setData, fill the adapter,
 * and set the submit text to full or faded opacity. Tapping a condition leads to video publishing
 * or identity authentication. Tapping submit checks the conditions again before requesting, and a
 * successful response replaces this view with StoreApplyingView in the parent.
 */
package com.soldalix.shop.appview.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.activity.LiveUserCenterAuthentActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.smv.stream.SMVStreamPageLauncher;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.shop.adapter.store.StoreConditionAdapter;
import com.soldalix.shop.common.StoreCommonInterface;
import com.soldalix.shop.model.StoreStatusModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.views.FRecyclerView;

import java.util.List;

/**
 * 去申请界面
 */
public class StoreApplyView extends BaseAppView
{
	private TextView tvTitle;
	private TextView tvSubmit;
	private FRecyclerView frv;
	private StoreConditionAdapter mAdapter;
	/**
	 * Holds the title and condition list; while it is null nothing is shown and submit only shows
	 * a toast.
	 */
	private StoreStatusModel.StatusArrayBean list;

	public StoreApplyView(Context context, AttributeSet attrs, StoreStatusModel.StatusArrayBean list)
	{
		super(context, attrs);
		this.list = list;
		setContentView(R.layout.store_apply);
		// initView must run first because initData writes to tvTitle, tvSubmit and mAdapter.
		initView();
		initData();
	}

	private void initData()
	{
		if (list != null)
		{
			tvTitle.setText(list.getTitle());
			List<StoreStatusModel.StatusArrayBean.ListBean> conditions = list.getList();
			// When the list is null or empty, the adapter data and submit opacity keep their
			// previous values, and this also holds for later setData calls.
			if (conditions != null && !conditions.isEmpty())
			{
				mAdapter.getDataHolder().setData(conditions);
				//所有项都通过时提交按钮高亮
				if (judge(conditions))
				{
					tvSubmit.setAlpha(1f);
				} else
				{
					tvSubmit.setAlpha(0.4f);
				}
			}
		}
	}

	/**
	 * 判断所有项是否全部通过
	 *
	 * @param conditions 所有展示的列表
	 * @return 只要有一项不通过就返回false
	 */
	private boolean judge(List<StoreStatusModel.StatusArrayBean.ListBean> conditions)
	{
		// Stops at the first statusX of 0, so for statuses 1, 0, 1 it returns false at the second
		// item. Any nonzero status counts as passed.
		if (conditions == null || conditions.isEmpty())
		{
			return false;
		} else
		{
			for (StoreStatusModel.StatusArrayBean.ListBean listBean : conditions)
			{
				if (listBean.getStatusX() == 0)
				{
					return false;
				}
			}
		}
		return true;
	}

	public void setData(StoreStatusModel.StatusArrayBean list)
	{
		this.list = list;
		initData();
	}

	private void initView()
	{
		frv = findViewById(R.id.frv);
		mAdapter = new StoreConditionAdapter(getActivity());
		frv.setLinearLayoutManager(1);
		frv.setAdapter(mAdapter);
		mAdapter.setItemClickCallback(new ItemClickCallback<StoreStatusModel.StatusArrayBean.ListBean>()
		{
			@Override
			public void onItemClick(int position, StoreStatusModel.StatusArrayBean.ListBean listBean, View v)
			{
				int type = listBean.getType();
				// Type 1 opens the video publisher and type 2 the authentication screen; any other
				// type ignores the tap.
				if (type == 1)
				{
					goPostVideo();
				} else if (type == 2)
				{
					goAuth();
				}
			}
		});
		tvTitle = findViewById(R.id.tv_title);
		tvSubmit = findViewById(R.id.tv_submit);

		tvSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if(v.getId() == R.id.tv_submit)
		{
			apply();
		}
	}

	private void goAuth()
	{
		Intent intent = new Intent(getActivity(), LiveUserCenterAuthentActivity.class);
		getActivity().startActivity(intent);
	}

	private void goPostVideo()
	{
		SMVStreamPageLauncher.DEFAULT.smvOpenPublishVideo(getActivity());
	}

	private void apply()
	{
		//申请
		if(list != null && judge(list.getList()))
		{
			StoreCommonInterface.requestStoreApply(new AppRequestCallback<BaseResponse>()
			{
				@Override
				public void onSuccess()
				{
					if (getActModel().isOk())
					{
						FViewUtil.toggleView((ViewGroup) getParent(), new StoreApplyingView(getActivity(), null));
					}
				}
			});
		}else
		{
			FToast.show("请先完成对应的申请条件");
		}
	}
}
