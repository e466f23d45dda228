/*
 * Screen for an opened store with two tappable frames. One frame opens a web page at the model's
 * podcast-goods URL, and the other starts ShopMyStoreActivity. The constructor stores the model
 * before inflating the layout, and both frames go through the single onClick switch on view id.
 */
package com.soldalix.shop.appview.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.soldalix.live.R;
import com.soldalix.live.activity.LiveWebViewActivity;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.App_InitH5Model;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.shop.activity.ShopMyStoreActivity;

/**
 * 已开通
 */
public class StoreAppliedView extends BaseAppView
{
	/** h5地址Key */
	public static final String EXTRA_KEY_H5_URL = "extra_key_h5_url";

	private FrameLayout flAdd;
	private FrameLayout flSelect;

	/**
	 * Supplies the URL opened by the select frame; when it is null, a tap on that frame does
	 * nothing.
	 */
	private App_InitH5Model mClickUrl;

	public StoreAppliedView(Context context, AttributeSet attrs, App_InitH5Model model)
	{
		super(context, attrs);
		this.mClickUrl = model;
		setContentView(R.layout.store_applied);

		initView();
	}

	private void initView()
	{
		flSelect = findViewById(R.id.fl_select);
		flAdd = findViewById(R.id.fl_add);

		flSelect.setOnClickListener(this);
		flAdd.setOnClickListener(this);

		// The add frame is made visible only when the runtime flag is 0; for any other value it
		// keeps the visibility set in the layout.
		if (AppRuntimeWorker.getOpen_podcast_goods() == 0)
		{
			flAdd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.fl_select:
				clickLlShowPodcastGoods();
				break;

			case R.id.fl_add:
				clickLlOpenPodcastGoods();
				break;
		}
	}

	private void clickLlShowPodcastGoods()
	{
		UserModelDao.query().getUser_id();
		if (this.mClickUrl == null)
		{
			return;
		}
		Intent intent = new Intent(getActivity(), LiveWebViewActivity.class);
		intent.putExtra("extra_url", this.mClickUrl.getUrl_podcast_goods());
		getActivity().startActivity(intent);
	}

	private void clickLlOpenPodcastGoods()
	{
		Intent intent = new Intent(getActivity(), ShopMyStoreActivity.class);
		getActivity().startActivity(intent);
	}
}
