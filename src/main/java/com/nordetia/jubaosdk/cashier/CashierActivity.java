/*
 * Cashier screen that hosts one payment fragment in the cashierFrame container and pairs it with a
 * presenter. initViews reads the launch extras: when useApi is true it shows ApiFragment for the
 * channel type and channel response, otherwise ChannelFragment for the order. initData, which
 * BaseActivity2 calls after initViews, creates the matching presenter around that fragment. A
 * result with request code 1356 becomes a success or failure report to OrderQueryManager before
 * the activity closes. onDestroy runs each presenter's execute once and drops it.
 */
package com.nordetia.jubaosdk.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.nordetia.jubaosdk.base.BaseActivity2;
import com.nordetia.jubaosdk.base.BaseFragment;
import com.nordetia.jubaosdk.cashier.api.ApiContract;
import com.nordetia.jubaosdk.cashier.api.ApiFragment;
import com.nordetia.jubaosdk.cashier.api.ApiPresenterImpl;
import com.nordetia.jubaosdk.cashier.channel.ChannelContract;
import com.nordetia.jubaosdk.cashier.channel.ChannelFragment;
import com.nordetia.jubaosdk.cashier.channel.ChannelPresenterImpl;
import com.nordetia.jubaosdk.common.OrderQueryManager;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.FragmentUtil;
import com.nordetia.jubaosdk.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierActivity extends BaseActivity2 {
	private ChannelFragment quickPayFragment;
	private ApiFragment channelPayFragment;
	private ChannelContract.ChannelPresenter quickPayPresenter;
	private ApiContract.ApiPresenter channelPayPresenter;
	private boolean useApi;
	private PayOrder payOrder;

	@Override
	protected void initViews() {
		// Makes the window full width but only as tall as its content.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		FragmentManager fm;
		BaseFragment fragment;

		Bundle extras = getIntent().getExtras();
		// Without extras no fragment is added and useApi keeps its default value of false.
		if (extras != null) {
			useApi = extras.getBoolean("useApi");
			payOrder = extras.getParcelable("payOrder");

			int channelType =
					extras.getInt("channelType");
			AvailableChannelResponse availableChannelResponse = extras.getParcelable("availableChannelResponse");

			// The container id is resolved by name at runtime instead of through the generated R
			// class.
			final int activityId = ResourceUtil.getViewId(this, "cashierFrame");
			if (useApi) {
				channelPayFragment = ApiFragment.newInstance(payOrder, channelType, availableChannelResponse);
				fm = getSupportFragmentManager();
				fragment = channelPayFragment;
			} else {
				quickPayFragment = ChannelFragment.newInstance(payOrder);
				fm = getSupportFragmentManager();
				fragment = quickPayFragment;
			}
			FragmentUtil.addFragment(fm, fragment, activityId);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Depends on initViews having run first, which BaseActivity2.onCreate ensures, so the
		// fragment fields are already set.
		if (useApi) {
			channelPayPresenter = new ApiPresenterImpl(channelPayFragment);
		} else {
			quickPayPresenter = new ChannelPresenterImpl(quickPayFragment);
		}
	}

	@Override
	public int getLayoutId() {
		return ResourceUtil.getLayoutId(this, "activity_cashier_fanwei");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (1356 == requestCode) {

			if (data != null) {
				// Stays null when the extra is missing or the JSON cannot be parsed or lacks the
				// key, and that case takes the failure branch.
				String payResultExteral = null;
				try {
					String result = data.getStringExtra("result");
					if (result != null) {
						JSONObject json = new JSONObject(result);
						payResultExteral = json.getString("allinpay_pay_res");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (payResultExteral != null && payResultExteral.equals("allinpay_pay_success")) {
					// Status 0 reports success and status 1 reports failure, both tagged with the
					// order's pay id.
					OrderQueryManager.getInstance().notifyPayResult(0, "支付成功", payOrder.getPayId());
				} else {
					OrderQueryManager.getInstance().notifyPayResult(1, "支付失败", payOrder.getPayId());
				}
			}
			// Finishes for request 1356 even when data is null; in that case no result is
			// reported.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each presenter's execute runs once on destroy, and clearing the field prevents a second
		// call.
		if (quickPayPresenter != null) {
			quickPayPresenter.execute();
			quickPayPresenter = null;
		}
		if (channelPayPresenter != null) {
			channelPayPresenter.execute();
			channelPayPresenter = null;
		}
	}
}
