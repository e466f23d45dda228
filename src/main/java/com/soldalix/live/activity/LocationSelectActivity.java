/*
 * Lets the user pick a region and a sex filter for the live listing, then saves them and
 * broadcasts the result. onCreate builds the views, wires clicks and requests the region list for
 * the saved sex. A lazily cached LiveFilterModel is the state that the handlers read and write.
 * Choosing the current location clears the grid selection, and clicking a grid city deselects the
 * current location; either way the chosen name goes into the model's city. Changing sex saves the
 * model and reloads the grid, while tapping the title's right item saves, posts an
 * ESelectLiveFinish event carrying the model and closes the screen.
 */
package com.soldalix.live.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.live.adapter.SelectCityRecyclerAdapter;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.event.ESelectLiveFinish;
import com.soldalix.live.model.IndexSearch_areaActModel;
import com.soldalix.live.model.LiveFilterModel;
import com.soldalix.live.model.SelectCityModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.view.LiveSelectSexViewNew;
import com.soldalix.live.view.LocationSelectView;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.ImageViewProperties;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.views.FRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemClickCallback so city clicks from SelectCityRecyclerAdapter arrive in
 * onItemClick.
 */
public class LocationSelectActivity extends BaseActivity implements ItemClickCallback<SelectCityModel>
{
    /**
     * Column count shared by the GridLayoutManager and the item decoration's column math, so
     * changing it changes both together.
     */
    private static final int LOCATION_SPAN_COUNT = 3;

    private FTitle mTitleView;

    private LocationSelectView mTvCurrentLocation;
    private TextView mTvRefreshLocation;

    private LiveSelectSexViewNew mSexAll;
    private LiveSelectSexViewNew mSexFemale;
    private LiveSelectSexViewNew mSexMale;

    private FRecyclerView mRvLocationList;

    /**
     * Created in initLocation; each successful requestData response replaces its data through the
     * data holder.
     */
    private SelectCityRecyclerAdapter mLocationAdapter;

    /**
     * Groups the three sex views; its callback turns a selection into a sex code in the filter
     * model.
     */
    private FSelectViewManager<LiveSelectSexViewNew> mSexManager = new FSelectViewManager<>();
    /**
     * Loaded lazily; read it only through getFilterModel so it is never null.
     */
    private LiveFilterModel mFilterModel;

    /**
     * Only the initial backing list handed to the adapter; later results go through the adapter's
     * data holder instead.
     */
    private List<SelectCityModel> mModelList = new ArrayList<SelectCityModel>();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and requestData runs last because
        // its callback uses mLocationAdapter and mTvCurrentLocation.
        setContentView(R.layout.activity_location_select);
        initView();
        initListener();
        requestData();
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);

        mTitleView.getItemMiddle().textTop().setText("地区");

        mTitleView.getItemRight().textBottom().setText("完成").item()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // City choices are only held in memory until this save, so leaving the
                        // screen any other way keeps the previously saved city.
                        LiveFilterModel model = getFilterModel();
                        model.save();
                        ESelectLiveFinish event = new ESelectLiveFinish();
                        event.model = model;
                        FEventBus.getDefault().post(event);
                        finish();
                    }
                });

        // Enlarges the middle title text to 20sp after its text was set above.
        TextView textView = mTitleView.getItemMiddle().textTop();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

        return mTitleView;
    }

    private void initView()
    {
        mTvCurrentLocation = (LocationSelectView) findViewById(R.id.tv_current_location);
        mTvRefreshLocation = (TextView) findViewById(R.id.tv_refresh_location);

        mSexAll = (LiveSelectSexViewNew) findViewById(R.id.sex_all);
        mSexFemale = (LiveSelectSexViewNew) findViewById(R.id.sex_female);
        mSexMale = (LiveSelectSexViewNew) findViewById(R.id.sex_male);

        mRvLocationList = (FRecyclerView) findViewById(R.id.rv_location_list);
        mRvLocationList.setGridLayoutManager(1, LOCATION_SPAN_COUNT);

        // Spacing depends on the column: with the 3 columns, column 0 gets left 0 and right 60dp,
        // column 1 gets 30dp each side, column 2 gets left 60dp and right 0, so every gap between
        // neighbours is 90dp and the outer edges get none.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);

                final int columnSpace = FResUtil.dp2px(30);
                final int rowSpace = FResUtil.dp2px(5);

                int left, top, right, bottom;
                top = bottom = rowSpace;

                // The column comes from the layout position, e.g. position 7 gives 7 % 3 = 1, a
                // middle column.
                int position = parent.getChildLayoutPosition(view);
                int column = position % LOCATION_SPAN_COUNT;

                if (column == 0)
                {
                    right = columnSpace + columnSpace;
                    left = 0;
                } else
                {
                    right = left = columnSpace;
                }

                // last column: no right offset
                if (column == LOCATION_SPAN_COUNT - 1)
                {
                    // The else branch already set left to columnSpace, so the last column ends
                    // with twice that on its left.
                    left = left + columnSpace;
                    right = 0;
                }

                outRect.set(left, top, right, bottom);
            }
        };
        mRvLocationList.addItemDecoration(itemDecoration);

        // initLocation must run before initSexSelect because the sex callback uses
        // mLocationAdapter.
        initLocation();
        initSexSelect();
    }

    private void initListener()
    {
        mTvCurrentLocation.setOnClickListener(this);
        mTvRefreshLocation.setOnClickListener(this);
    }

    private void initLocation()
    {
        mTvCurrentLocation.init();
        // Fills the current location first so the comparison below sees the fresh province.
        refreshLocation();

        mLocationAdapter = new SelectCityRecyclerAdapter(mModelList, getActivity());
        mLocationAdapter.setItemClickCallback(this);
        mRvLocationList.setAdapter(mLocationAdapter);

        // When the saved city equals the province shown as current location, that view starts
        // selected and the grid starts cleared; requestData then leaves the grid unselected.
        String city = getFilterModel().getCity();
        if (!TextUtils.isEmpty(city) && city.equals(mTvCurrentLocation.getLocation()))
        {
            mTvCurrentLocation.setSelected(true);
            mLocationAdapter.getSelectManager().clearSelected();
        }
    }

    private void initSexSelect()
    {
        // Shared colour and background configs; each sex view below also gets its own normal and
        // selected icon pair.
        final PropertiesConfig<TextViewProperties> textViewConfig = new PropertiesConfig<TextViewProperties>()
        {
            @Override
            public void config(TextViewProperties normal, TextViewProperties selected)
            {
                normal.setTextColor(getResources().getColor(R.color.gray_6));
                selected.setTextColor(getResources().getColor(R.color.white));
            }
        };

        final PropertiesConfig<ViewProperties> viewsConfig = new PropertiesConfig<ViewProperties>()
        {
            @Override
            public void config(ViewProperties normal, ViewProperties selected)
            {
                normal.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_category_shape));
                selected.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_category_selected_shape));
            }
        };

        mSexAll.tvSex.setText("全部");
        mSexAll.ivSex.setImageResource(R.drawable.icon_sex_all);
        FViewSelection.ofView(mSexAll).setConfig(viewsConfig);
        FViewSelection.ofTextView(mSexAll.tvSex).setConfig(textViewConfig);
        FViewSelection.ofImageView(mSexAll.ivSex).setConfig(new PropertiesConfig<ImageViewProperties>()
        {
            @Override
            public void config(ImageViewProperties normal, ImageViewProperties selected)
            {
                normal.setImageResId(R.drawable.icon_sex_all);
                selected.setImageResId(R.drawable.icon_sex_all_selected);
            }
        });

        mSexFemale.tvSex.setText(" 女 ");
        mSexFemale.ivSex.setImageResource(R.drawable.icon_sex_female);
        FViewSelection.ofView(mSexFemale).setConfig(viewsConfig);
        FViewSelection.ofTextView(mSexFemale.tvSex).setConfig(textViewConfig);
        FViewSelection.ofImageView(mSexFemale.ivSex).setConfig(new PropertiesConfig<ImageViewProperties>()
        {
            @Override
            public void config(ImageViewProperties normal, ImageViewProperties selected)
            {
                normal.setImageResId(R.drawable.icon_sex_female);
                selected.setImageResId(R.drawable.icon_sex_female_selected);
            }
        });

        mSexMale.tvSex.setText(" 男 ");
        mSexMale.ivSex.setImageResource(R.drawable.icon_sex_male);
        FViewSelection.ofView(mSexMale).setConfig(viewsConfig);
        FViewSelection.ofTextView(mSexMale.tvSex).setConfig(textViewConfig);
        FViewSelection.ofImageView(mSexMale.ivSex).setConfig(new PropertiesConfig<ImageViewProperties>()
        {
            @Override
            public void config(ImageViewProperties normal, ImageViewProperties selected)
            {
                normal.setImageResId(R.drawable.icon_sex_male);
                selected.setImageResId(R.drawable.icon_sex_male_selected);
            }
        });

        mSexManager.addCallback(new SelectManager.Callback<LiveSelectSexViewNew>()
        {
            @Override
            public void onSelectedChanged(boolean selected, LiveSelectSexViewNew item)
            {
                // Deselection is ignored; only the newly selected view writes a code: 0 for all, 2
                // for female, 1 for anything else, which is the male view.
                if (selected)
                {
                    if (item == mSexAll)
                    {
                        getFilterModel().setSex(0);
                    } else if (item == mSexFemale)
                    {
                        getFilterModel().setSex(2);
                    } else
                    {
                        getFilterModel().setSex(1);
                    }
                    getFilterModel().save();

                    // Clears the grid before reloading so cities for the previous sex do not
                    // linger while the new list is requested.
                    mLocationAdapter.getDataHolder().setData(null);
                    requestData();
                }
            }
        });

        mSexManager.setItems(new LiveSelectSexViewNew[]{
                mSexAll,
                mSexFemale,
                mSexMale,
        });

        initSelectedSex();
    }

    /**
     * Maps the saved code back to a view; any code other than 1 or 2 falls back to the all view.
     */
    private void initSelectedSex()
    {
        LiveFilterModel model = getFilterModel();
        final int sex = model.getSex();

        switch (sex)
        {
            case 0:
                mSexManager.setSelected(mSexAll, true);
                break;
            case 1:
                mSexManager.setSelected(mSexMale, true);
                break;
            case 2:
                mSexManager.setSelected(mSexFemale, true);
                break;
            default:
                mSexManager.setSelected(mSexAll, true);
        }
    }

    /**
     * Caches the model from LiveFilterModel.get() on first use, so every later call in this
     * activity edits the same instance.
     */
    public LiveFilterModel getFilterModel()
    {
        if (mFilterModel == null)
        {
            mFilterModel = LiveFilterModel.get();
        }
        return mFilterModel;
    }

    private void requestData()
    {
        // Fetches the area list filtered by the current sex code.
        CommonInterface.requestIndexSearch_area(getFilterModel().getSex(), new AppRequestCallback<IndexSearch_areaActModel>()
        {
            @Override
            public void onSuccess()
            {
                IndexSearch_areaActModel actModel = getActModel();

                // Results are applied only when the response reports success.
                if (actModel.isOk())
                {
                    final List<SelectCityModel> list = actModel.getList();
                    mLocationAdapter.getDataHolder().setData(list);

                    String cityStr = getFilterModel().getCity();
                    // If the current location is not selected, the saved city is reselected in the
                    // new list; when it is missing and the list is non-empty, the first city
                    // becomes the filter city, e.g. saved X with list [A, B] sets city A and
                    // selects index 0.
                    if (!mTvCurrentLocation.isSelected())
                    {
                        int index = findCityIndex(cityStr);
                        if (index < 0 && !list.isEmpty())
                        {
                            getFilterModel().setCity(list.get(0).getCity());
                            index = 0;
                        }
                        mLocationAdapter.getSelectManager().setSelected(index, true);
                    }
                }
            }

            @Override
            public void onError(Exception e)
            {
                super.onError(e);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
            }
        });
    }

    /**
     * Linear search over the adapter's current data; returns the first matching index, or -1 when
     * the city is null, the data is empty or nothing matches.
     */
    private int findCityIndex(String city)
    {
        final List<SelectCityModel> list = mLocationAdapter.getDataHolder().getData();
        if (!FCollectionUtil.isEmpty(list) && city != null)
        {
            for (int i = 0; i < list.size(); i++)
            {
                if (city.equals(list.get(i).getCity()))
                    return i;
            }
        }
        return -1;
    }

    private void refreshLocation()
    {
        // Province and short city are read from the manager right after starting location, so they
        // reflect whatever values it holds at that moment.
        BaiduMapManager.getInstance().startLocation(null);

        String province = BaiduMapManager.getInstance().getProvince();
        String cityShort = BaiduMapManager.getInstance().getCityShort();
        // Text is province, a dot, then city, with empty parts skipped but the dot always kept,
        // e.g. province P and city C give "P·C", city C alone gives "·C".
        StringBuilder stringBuilder = new StringBuilder();
        if (!android.text.TextUtils.isEmpty(province))
        {
            stringBuilder.append(province);
            // Only the province becomes the selectable location value, and it is left unchanged
            // when the province is empty.
            this.mTvCurrentLocation.setLocation(province);
        }
        stringBuilder.append("·");
        if (!android.text.TextUtils.isEmpty(cityShort))
        {
            stringBuilder.append(cityShort);
        }
        this.mTvCurrentLocation.setText(stringBuilder);
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id between re-reading the location and choosing it as the filter.
        int viewId = v.getId();
        if (viewId == mTvRefreshLocation.getId())
        {
            refreshLocation();
        } else if (viewId == mTvCurrentLocation.getId())
        {
            selectLocation();
        }
    }

    /**
     * Makes the current location the filter city and clears the grid so only one choice appears
     * selected; the model is not saved here.
     */
    private void selectLocation()
    {
        mTvCurrentLocation.setSelected(true);
        getFilterModel().setCity(mTvCurrentLocation.getLocation());
        mLocationAdapter.getSelectManager().clearSelected();
    }

    /**
     * Stores the clicked city in the model without saving and deselects the current-location view.
     */
    @Override
    public void onItemClick(int position, SelectCityModel model, View view)
    {
        final String curCity = model.getCity();
        getFilterModel().setCity(curCity);
        mTvCurrentLocation.setSelected(false);
    }
}
