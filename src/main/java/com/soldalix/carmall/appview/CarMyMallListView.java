/*
 * Shows the user's vehicles in a two-column grid and lets them pick which one to use. The
 * constructor inflates the layout, styles the title, attaches the adapter and loads the list.
 * Tapping a row's button sends a use request for that vehicle. After an ok reply the whole list is
 * fetched again, so every row's button label is redrawn from the server's `current_vehicle` values
 * rather than changed locally.
 */
package com.soldalix.carmall.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.soldalix.carmall.adapter.CarViewMyMallAdapter;
import com.soldalix.carmall.common.CarMallCommonInterface;
import com.soldalix.carmall.model.UserVehicleModel;
import com.soldalix.carmall.model.UserVehicleResponse;
import com.soldalix.live.R;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.title.FTitle;
import com.sd.lib.views.FRecyclerView;

public class CarMyMallListView extends BaseAppView
{
    private FRecyclerView view_recycler;
    private FTitle title_my_mall;

    private CarViewMyMallAdapter mAdapter;

    public CarMyMallListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The layout must be set before `initView`, because the `findViewById` calls look inside
        // it.
        setContentView(R.layout.car_view_my_mall_list);

        initView();
        initTitle();
        bindAdapter();
        // The list is requested as soon as the view is constructed, with no later refresh unless a
        // use request succeeds.
        requestUserVehicle();
    }

    private void initView()
    {
        title_my_mall = (FTitle) findViewById(R.id.title_my_mall);
        view_recycler = (FRecyclerView) findViewById(R.id.view_recycler);
        view_recycler.setGridLayoutManager(1, 2);
    }

    private void initTitle()
    {
        title_my_mall.getItemMiddle().textTop().setText(getContext().getString(R.string.car_my_mall_list_text_1));
        title_my_mall.getItemMiddle().textTop().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title_my_mall.getItemMiddle().textTop().setTextColor(getContext().getResources().getColor(com.sd.lib.res.R.color.res_text_gray_l));
    }

    private void bindAdapter()
    {
        mAdapter = new CarViewMyMallAdapter();
        view_recycler.setAdapter(mAdapter);

        mAdapter.setItemClickCallback(new ItemClickCallback<UserVehicleModel>()
        {
            @Override
            public void onItemClick(int position, UserVehicleModel userVehicleModel, View view)
            {
                // The click comes only from a row's use button, as wired in
                // `CarViewMyMallAdapter`.
                requestEmployVehicle(userVehicleModel);
            }
        });
    }

    private void requestUserVehicle()
    {
        CarMallCommonInterface.requestUserVehicle(new AppRequestCallback<UserVehicleResponse>()
        {
            @Override
            public void onSuccess()
            {
                UserVehicleResponse response = getActModel();
                // A non-ok response leaves the current list on screen unchanged.
                if (response.isOk()) {
                    mAdapter.getDataHolder().setData(response.getList());
                }

            }
        });
    }

    /**
     * Nothing here stops repeated taps, so each one sends its own request. Each success triggers
     * its own full reload.
     */
    private void requestEmployVehicle(final UserVehicleModel model)
    {
        CarMallCommonInterface.requestEmployVehicle(model.getVehicle_id(), new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                BaseResponse response = getActModel();
                if (response.isOk()) {
                    // Re-fetching instead of editing rows locally keeps exactly the server's
                    // chosen vehicle marked as current. For example, switching from vehicle A to B
                    // reloads both labels at once.
                    requestUserVehicle();
                }
            }
        });
    }
}
