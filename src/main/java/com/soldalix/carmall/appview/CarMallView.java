/*
 * Shows the vehicles for sale in a two-column grid under a transparent custom title. Building the
 * view inflates the layout, styles the title, attaches the adapter and requests the list at once.
 * A successful response replaces the adapter data. Tapping a vehicle opens `CarMallActivity` with
 * that vehicle's id, where the purchase itself happens.
 */
package com.soldalix.carmall.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.soldalix.carmall.activity.CarMallActivity;
import com.soldalix.carmall.adapter.CarViewMallAdapter;
import com.soldalix.carmall.common.CarMallCommonInterface;
import com.soldalix.carmall.model.CarVehicleItemModel;
import com.soldalix.carmall.model.CarVehicleResponse;
import com.soldalix.live.R;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.title.FTitle;
import com.sd.lib.views.FRecyclerView;

public class CarMallView extends BaseAppView
{
    private FRecyclerView view_recycler;
    private CarViewMallAdapter mAdapter;
    private FTitle title_mall;

    public CarMallView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // All setup and the first network request run from the constructor, so the list starts
        // loading as soon as the view is inflated.
        init();
    }

    private void init()
    {
        setContentView(R.layout.car_view_mall);
        // `initView` must run first, since `initTitle` and `bindAdapter` use the views it finds.
        initView();
        initTitle();
        bindAdapter();

        requestVehicleList();
    }

    private void initTitle()
    {
        // Only the back icon is set here; no click handling for it is attached in this view.
        title_mall.getItemLeft().imageLeft().setImageResource(R.drawable.smv_ic_back);
        title_mall.getItemMiddle().textTop().setText(getContext().getString(R.string.view_car_mall_text_1));
        title_mall.getItemMiddle().textTop().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title_mall.getItemMiddle().textTop().setTextColor(getContext().getResources().getColor(com.sd.lib.res.R.color.white));
        title_mall.setBackgroundColor(getContext().getResources().getColor(com.sd.lib.res.R.color.transparent));
    }

    private void initView()
    {
        view_recycler = (FRecyclerView) findViewById(R.id.view_recycler);
        view_recycler.setGridLayoutManager(1, 2);
        title_mall = (FTitle) findViewById(R.id.title_mall);
    }

    private void bindAdapter()
    {
        mAdapter = new CarViewMallAdapter(getActivity());
        view_recycler.setAdapter(mAdapter);

        mAdapter.setItemClickCallback(new ItemClickCallback<CarVehicleItemModel>()
        {
            @Override
            public void onItemClick(int position, CarVehicleItemModel carVehicleItemModel, View view)
            {
                // If the item's vehicle id is empty, `start` returns without opening anything, so
                // the tap has no effect.
                CarMallActivity.start(getActivity(),carVehicleItemModel.getVehicle_id());
            }
        });
    }

    private void requestVehicleList()
    {
        CarMallCommonInterface.requestVehicleList(new AppRequestCallback<CarVehicleResponse>()
        {
            @Override
            public void onSuccess()
            {
                CarVehicleResponse response = getActModel();
                // On a non-ok response the adapter keeps its previous data, which on the first
                // load is an empty list.
                if (response.isOk() ) {
                    // `setData` replaces the whole list rather than appending, so repeated loads
                    // do not duplicate items.
                    mAdapter.getDataHolder().setData(response.getList());
                }
            }
        });
    }
}
