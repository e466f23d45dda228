/*
 * Shows why a store application was rejected and lets the user resubmit it. The reason text is set
 * once in initView. A tap on the submit text sends the application request, and when the response
 * reports success this view is swapped for a StoreApplyingView inside its parent.
 */
package com.soldalix.shop.appview.store;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.shop.common.StoreCommonInterface;
import com.sd.lib.utils.FViewUtil;

/**
 * 申请失败界面
 */
public class StoreApplyFailedView extends BaseAppView
{
	private TextView mReason;
	private TextView mSubmit;

	private String reason;

	public StoreApplyFailedView(Context context, AttributeSet attrs, String reason)
	{
		super(context, attrs);
		this.reason = reason;
		setContentView(R.layout.store_apply_failed);

		initView();
	}

	private void initView()
	{
		mReason = findViewById(R.id.tv_reason);
		// A null or empty reason leaves the text from the layout in place.
		if (!TextUtils.isEmpty(reason))
		{
			mReason.setText(reason);
		}
		mSubmit = findViewById(R.id.tv_submit);

		mSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == mSubmit)
		{
			//重新提交申请 成功后切换到申请中界面
			StoreCommonInterface.requestStoreApply(new AppRequestCallback<BaseResponse>()
			{
				@Override
				public void onSuccess()
				{
					if (getActModel().isOk())
					{
						// getParent must be a ViewGroup here, so the view has to still be attached
						// when the response arrives.
						FViewUtil.toggleView((ViewGroup) getParent(), new StoreApplyingView(getActivity(), null));
					}
				}
			});
		}
	}
}
