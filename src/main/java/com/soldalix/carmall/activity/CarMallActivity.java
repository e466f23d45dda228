/*
 * Shows one vehicle's icon and name with a list of pricing options, and submits a purchase for the
 * chosen option. `start` opens it with a vehicle id as an extra. `onCreate` binds the views, reads
 * that id and requests the vehicle's data. When the data arrives, the views are filled and the
 * first option is selected. Tapping an option selects it and copies its money text into the price
 * view. Submit reads the price back from that view and sends it with the id, closing the screen on
 * success.
 */
package com.soldalix.carmall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.carmall.adapter.CarActMallAdapter;
import com.soldalix.carmall.common.CarMallCommonInterface;
import com.soldalix.carmall.model.CarVehicleShowResponse;
import com.soldalix.carmall.model.OpenTimeModel;
import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FPreferencesUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.views.FRecyclerView;

import java.util.List;

public class CarMallActivity extends BaseActivity
{
    public static final String EXTRA_ID = "extra_id";

    /**
     * An empty or null id returns without launching, so the screen is only opened with an id that
     * `request()` can send.
     */
    public static void start(Activity activity, String id)
    {
        if (TextUtils.isEmpty(id)){
            return;
        }

        Intent intent = new Intent(activity, CarMallActivity.class);
        intent.putExtra(CarMallActivity.EXTRA_ID, id);
        activity.startActivity(intent);
    }

    /**
     * Created by `onCreateTitleView` and used by `initTitle` to set the title text.
     */
    private FTitle mTitleView;

    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_money;
    private FRecyclerView view_recycler;
    private CarActMallAdapter mAdapter;
    private TextView tv_submit;
    private TextView tv_diamond_name;

    /**
     * Vehicle id from the launching intent; both the show request and the pay request send it.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_act_mall);
        // `getIntentParams` and `bindAdapter` must both run before `request()`, because its
        // callback uses `mId` and writes into `mAdapter`.
        initView();
        getIntentParams();
        initTitle();
        bindAdapter();
        initListener();
        request();
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void initView()
    {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_money = (TextView) findViewById(R.id.tv_money);
        view_recycler = (FRecyclerView) findViewById(R.id.view_recycler);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        view_recycler.setGridLayoutManager(0,1);

        tv_diamond_name = (TextView) findViewById(R.id.tv_diamond_name);
        // The currency label is filled once at startup.
        tv_diamond_name.setText(AppRuntimeWorker.getDiamondName());
    }

    private void initListener()
    {
        tv_submit.setOnClickListener(this);
    }

    private void getIntentParams()
    {
        mId = getIntent().getStringExtra(EXTRA_ID);
    }

    private void initTitle()
    {
        mTitleView.getItemMiddle().textTop().setText(getString(R.string.act_car_mall_text_1));
    }

    private void bindAdapter()
    {
        mAdapter = new CarActMallAdapter();
        // The adapter only reports clicks, so the selection change happens here. The price view is
        // updated here too, and it is what `clickSubmit` later sends as the amount.
        mAdapter.setItemClickCallback(new ItemClickCallback<OpenTimeModel>()
        {
            @Override
            public void onItemClick(int position, OpenTimeModel item, View view)
            {
                mAdapter.getSelectManager().performClick(position);
                tv_money.setText(item.getMoney());
            }
        });
        view_recycler.setAdapter(mAdapter);
    }

    private void request()
    {
        CarMallCommonInterface.requestVehicleShow(mId, new AppRequestCallback<CarVehicleShowResponse>()
        {
            @Override
            public void onSuccess()
            {
                CarVehicleShowResponse response = getActModel();
                // When `isOk()` is false, or the option list is null or empty, the price view
                // keeps its layout text and nothing is selected. Submit still stays clickable in
                // that state.
                if (response.isOk()) {
                    GlideUtil.load(response.getIcon()).into(iv_icon);
                    tv_name.setText(response.getName());

                    List<OpenTimeModel> list = response.getOpen_time();
                    if (list != null && list.size()!= 0) {
                        // The price is set to the first option, and the following
                        // `performClick(0)` selects that same option, so the highlighted item and
                        // the shown price agree from the start.
                        tv_money.setText(list.get(0).getMoney());
                        mAdapter.getDataHolder().setData(list);
                        mAdapter.getSelectManager().performClick(0);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Clicks on `tv_submit` arrive here because `initListener` registered this activity as its
        // listener. `super` handles any clicks the base class owns.
        super.onClick(v);
        if (v == tv_submit){
            clickSubmit();
        }
    }

    private void clickSubmit()
    {
        // The flag defaults to `true` when it was never stored. Only an explicit `false` blocks
        // the purchase with a toast, before any dialog or request is made.
        boolean isOpen = FPreferencesUtil.getBoolean("qsn_mode_open", true);
        if (!isOpen) {
            FToast.show("未成年模式下，无法购买");
            return;
        }

        showProgressDialog("");

        // The amount is the displayed text of the selected option. It is sent unchanged as a
        // string, with no parsing or validation.
        final String money = tv_money.getText().toString();
        CarMallCommonInterface.requestVehiclePay(mId, money, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                finish();
            }

            // Dismissing in `onFinish` rather than in `onSuccess` keeps the progress dialog from
            // staying open when `onSuccess` is not reached.
            @Override
            public void onFinish()
            {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
