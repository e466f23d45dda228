/*
 * Shows a menu of up to four shop and vehicle entries, each shown or hidden by flags, and routes
 * each tap to the matching screen. The user model and H5 URL model come in as serializable intent
 * extras. The user's is_show_shop value controls the shop and order rows. The stored init model's
 * open_vehicle_module value controls the two vehicle rows. Views must be bound before the extras
 * are applied, because applying them toggles those views.
 */
package com.soldalix.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.soldalix.carmall.activity.CarMallListActivity;
import com.soldalix.carmall.activity.CarMyMallListActivity;
import com.soldalix.live.R;
import com.soldalix.live.model.App_InitH5Model;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.shop.activity.ShopMyStoreActivity;
import com.soldalix.shop.activity.StoreStatusActivity;
import com.sd.lib.title.FTitle;

public class LiveMeShopActivity extends BaseActivity {

	/**
	 * 传入 {@link UserModel} 类型的数据
	 */
	public static final String EXTRA_KEY_USER = "extra_key_user";
	/**
	 * 传入App_InitH5Model类型的数据
	 */
	public static final String EXTRA_KEY_H5_URL = "extra_key_h5_url";

	private LinearLayout ll_my_shop;
	private LinearLayout ll_my_order;
	private LinearLayout ll_mounts_shop;
	private LinearLayout ll_my_mounts;
	private FTitle mTitle;
	/**
	 * Required. Without it the activity finishes before any row visibility is set.
	 */
	private UserModel mUser;
	/**
	 * May be null. The shop and order taps then do nothing.
	 */
	private App_InitH5Model mClickUrl;

	/**
	 * Both models are read back with getSerializableExtra under these same keys, so the key names
	 * must stay in step with getIntentData.
	 */
	public static void start(Activity activity, UserModel user, App_InitH5Model clickUrl)
	{
		Intent intent = new Intent(activity, LiveMeShopActivity.class);
		intent.putExtra(EXTRA_KEY_USER, user);
		intent.putExtra(EXTRA_KEY_H5_URL, clickUrl);
		activity.startActivity(intent);
	}

	@Override
	protected View onCreateTitleView() {
		// Kept in a field so initView can style the title. This means onCreateTitleView must have
		// run before initView.
		mTitle = new FTitle(this);
		return mTitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_me_shop);
		// initView must come first: getIntentData passes the bound LinearLayouts to notifyLayout,
		// and calling it earlier would hit null fields.
		initView();
		getIntentData();
	}

	private void initView() {
		mTitle.getItemMiddle().textTop().setText(getString(R.string.view_shop_title));
		mTitle.getItemMiddle().textTop().setTextColor(getResources().getColor(R.color.res_text_gray_l));
		mTitle.getItemMiddle().textTop().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		ll_my_shop = (LinearLayout) findViewById(R.id.ll_shop_my_shop);
		ll_my_order = (LinearLayout) findViewById(R.id.ll_shop_my_order);
		ll_mounts_shop = (LinearLayout) findViewById(R.id.ll_mounts_shop);
		ll_my_mounts = (LinearLayout) findViewById(R.id.ll_my_mounts);
		// The activity itself is the listener, and onClick dispatches by view id.
		ll_my_shop.setOnClickListener(this);
		ll_my_order.setOnClickListener(this);
		ll_mounts_shop.setOnClickListener(this);
		ll_my_mounts.setOnClickListener(this);
	}

	private void getIntentData() {
		mUser = (UserModel) getIntent().getSerializableExtra(EXTRA_KEY_USER);
		// With no user there are no visibility flags to apply, so the screen closes and returns at
		// once.
		if (mUser == null) {
			finish();
			return;
		}
		mClickUrl = (App_InitH5Model) getIntent().getSerializableExtra(EXTRA_KEY_H5_URL);
		// Only the exact value 1 shows these two rows. For example, 0 or 2 both hide them.
		notifyLayout(ll_my_shop, mUser.getIs_show_shop()==1);
		notifyLayout(ll_my_order, mUser.getIs_show_shop()==1);
		// When no init record is stored, the value defaults to 0, so both vehicle rows are hidden.
		boolean isOpen = getOpen_vehicle_module()==1;
		notifyLayout(ll_mounts_shop, isOpen);
		notifyLayout(ll_my_mounts, isOpen);
	}
	private int getOpen_vehicle_module() {
		InitActModel init = InitActModelDao.query();
		// Falls back to 0 when the DAO returns null.
		return init!=null?init.getOpen_vehicle_module():0;
	}

	private void notifyLayout(LinearLayout linearLayout, boolean is_show_shop)
	{
		if (is_show_shop)
		{
			linearLayout.setVisibility(View.VISIBLE);
		} else
		{
			// GONE rather than INVISIBLE, so hidden rows take up no space in the layout.
			linearLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Base-class click handling runs before the id switch.
		super.onClick(v);
		// Ids not listed here fall through with no action.
		switch (v.getId()) {
			case R.id.ll_shop_my_shop:
				clickLlMyShop();
				break;
			case R.id.ll_shop_my_order:
				clickLlMyOrders();
				break;
			case R.id.ll_my_mounts:
				clickLlMyMounts();
				break;
			case R.id.ll_mounts_shop:
				clickLlMountsShop();
				break;
		}
	}

	/**
	 * Opens the in-app web view with the podcast order URL under "extra_url". It does nothing when
	 * no URL model was passed.
	 */
	private void clickLlShowPodcastOrder() {
		if (mClickUrl == null)
			return;
		Intent intent = new Intent(LiveMeShopActivity.this.getActivity(), LiveWebViewActivity.class);
		intent.putExtra("extra_url", mClickUrl.getUrl_podcast_order());
		getActivity().startActivity(intent);
	}

	private void clickLlShowPodcastGoods() {
		if (mClickUrl == null)
			return;
		Intent intent = new Intent(LiveMeShopActivity.this.getActivity(), LiveWebViewActivity.class);
		intent.putExtra("extra_url", mClickUrl.getUrl_podcast_goods());
		getActivity().startActivity(intent);
	}

	private void clickLlMyShop() {
		if (mClickUrl == null)
			return;
		// Hands the whole H5 model to the store status screen rather than a single URL.
		StoreStatusActivity.start(this, mClickUrl);
	}

	private void clickLlMyOrders() {
		if (mClickUrl == null)
			return;
		Intent intent = new Intent(LiveMeShopActivity.this.getActivity(), LiveWebViewActivity.class);
		// Uses the user order URL, passed under the same "extra_url" key as the podcast pages.
		intent.putExtra("extra_url", mClickUrl.getUrl_user_order());
		getActivity().startActivity(intent);
	}

	private void clickLlOpenPodcastGoods() {
		// Needs no URL data, so it does not check mClickUrl.
		Intent intent = new Intent(LiveMeShopActivity.this.getActivity(), ShopMyStoreActivity.class);
		getActivity().startActivity(intent);
	}

	private void clickLlMyMounts(){
		// The vehicle list screens take no extras from this activity.
		CarMyMallListActivity.start(this);
	}

	private void clickLlMountsShop(){
		CarMallListActivity.start(this);
	}


}
