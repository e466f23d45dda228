package com.soldalix.live.module.smv.publish.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.adapter.SmvLocationAdapter;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.title.FTitle;
import com.sd.lib.title.FTitleItem;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.views.FRecyclerView;

import java.util.List;

/**
 * Location picker: lists nearby places from reverse geocoding when the search box is empty, or
 * from a keyword search nearby when it is not, and returns the chosen item.
 */
public class SmvLocationActivity extends BaseActivity
{
    public static final String EXTRA_KEY_LOCATION = "extra_key_location";

    private FTitle mTitleView;
    private FRecyclerView rv_content;
    private EditText et_search;

    protected FPullToRefreshView mPullToRefreshView;

    private SmvLocationAdapter mAdapter;
    private GeoCoder mGeoCoder;
    private PoiSearch mPoiSearch;

    /**
     * Page index sent with the next request; 0 means the list is replaced, above 0 means results
     * are appended.
     */
    private int mPageNum = 0;

    private OnGetPoiSearchResultListener mPotListener = new OnGetPoiSearchResultListener()
    {
        @Override
        public void onGetPoiResult(PoiResult poiResult)
        {
            // Refreshing stops before any early return so the spinner never stays visible.
            mPullToRefreshView.stopRefreshing();

            List<PoiInfo> poiInfoList = poiResult.getAllPoi();

            if (FCollectionUtil.isEmpty(poiInfoList))
            {
                // An empty page only gives the no-more-data message after page 10; below that the
                // empty list still passes on to the adapter.
                if (mPageNum > 10)
                {
                    FToast.show("没有更多数据！");
                    return;
                }
            }

            // Load-more increments mPageNum before asking, so any page after the first is appended
            // to the list.
            if (mPageNum > 0)
            {
                mAdapter.getDataHolder().addData(poiInfoList);
            } else
            {
                mAdapter.getDataHolder().setData(poiInfoList);
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult)
        {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult)
        {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult)
        {
        }
    };

    private OnGetGeoCoderResultListener mGeoCoderListener = new OnGetGeoCoderResultListener()
    {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult)
        {
            // Forward geocoding is never started here, so this branch only reports errors.
            mPullToRefreshView.stopRefreshing();

            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)
            {
                FToast.show("onGetGeoCodeResult error");
            }

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult)
        {
            // Stopped first so the spinner ends on errors as well.
            mPullToRefreshView.stopRefreshing();

            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)
            {
                FToast.show("onGetReverseGeoCodeResult error");
                return;
            }

            List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();

            // Same paging rule as the keyword search: the message appears only past page 10.
            if (FCollectionUtil.isEmpty(poiInfoList))
            {
                if (mPageNum > 10)
                {
                    FToast.show("没有更多数据！");
                    return;
                }
            }

            if (mPageNum > 0)
            {
                mAdapter.getDataHolder().addData(poiInfoList);
            } else
            {
                mAdapter.getDataHolder().setData(poiInfoList);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smv_act_location);

        mTitleView.getItemMiddle().textTop().setText(getString(R.string.smv_location_tip1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        ((FTitleItem.ItemTextViewConfig) mTitleView.getItemRight().textTop().setText(getString(R.string.smv_power_tip3)).setMinimumWidth(FResUtil.dp2px(40))).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // mTitleView is already set because onCreateTitleView runs during setContentView.
        mTitleView.getItemRight().textTop().setTextColor(getResources().getColor(R.color.res_main_color));
        mTitleView.getItemRight().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The confirm button does nothing until an item is selected.
                String item = mAdapter.getSelected();
                if (item != null)
                {
                    Intent intent = new Intent();
                    // The result extra is the adapter's selected string, not a PoiInfo.
                    intent.putExtra(EXTRA_KEY_LOCATION, item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        rv_content = (FRecyclerView) findViewById(R.id.rv_content);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint(getString(R.string.smv_location_tip2));

        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback()
        {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView pullToRefreshView)
            {
                String searchWord = et_search.getText().toString();
                refreshSearch(searchWord);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView pullToRefreshView)
            {
                String searchWord = et_search.getText().toString();

                // The position is read again on each request, so the results follow the latest
                // location the manager holds.
                double lat = BaiduMapManager.getInstance().getLatitude();
                double lnt = BaiduMapManager.getInstance().getLongitude();

                if (TextUtils.isEmpty(searchWord))
                {
                    // Caps paging; once mPageNum passes 10 the footer stops sending requests.
                    if (mPageNum > 10)
                        return;

                    mPageNum++;
                    mGeoCoder.reverseGeoCode(getReverseGeoCodeOption(lat, lnt));
                } else
                {
                    if (mPageNum > 10)
                        return;

                    mPageNum++;
                    mPoiSearch.searchNearby(getPoiNearbyOption(searchWord.toString(), lat, lnt));
                }
            }
        });

        mAdapter = new SmvLocationAdapter();
        rv_content.setAdapter(mAdapter);

        double lat = BaiduMapManager.getInstance().getLatitude();
        double lnt = BaiduMapManager.getInstance().getLongitude();

        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(mGeoCoderListener);
        // The first list comes from reverse geocoding the current position, with mPageNum at 0.
        mGeoCoder.reverseGeoCode(getReverseGeoCodeOption(lat, lnt));

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(mPotListener);

        et_search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Every keystroke starts a new search at page 0, replacing the list.
                refreshSearch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    /**
     * Starts again from page 0; the option builders read mPageNum, so it must be reset before they
     * are called.
     */
    private void refreshSearch(String searchWord)
    {
        double lat = BaiduMapManager.getInstance().getLatitude();
        double lnt = BaiduMapManager.getInstance().getLongitude();
        if (TextUtils.isEmpty(searchWord))
        {
            mPageNum = 0;
            mGeoCoder.reverseGeoCode(getReverseGeoCodeOption(lat, lnt));
        } else
        {
            mPageNum = 0;
            mPoiSearch.searchNearby(getPoiNearbyOption(searchWord, lat, lnt));
        }
    }

    private PoiNearbySearchOption getPoiNearbyOption(String keyword, double latitude, double longitude)
    {
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.keyword(keyword);
        poiNearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);// 设置检索的排序类型
        poiNearbySearchOption.location(new LatLng(latitude, longitude));
        // Search radius in metres, 100000 meaning 100 km, and results come nearest first.
        poiNearbySearchOption.radius(100000);
        // Uses the current page field, so callers set mPageNum before they build the option.
        poiNearbySearchOption.pageNum(mPageNum);
        return poiNearbySearchOption;
    }

    private ReverseGeoCodeOption getReverseGeoCodeOption(double latitude, double longitude)
    {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(new LatLng(latitude, longitude));
        option.pageNum(mPageNum);
        return option;
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Both searchers are released and set to null so they are not used after the activity is
        // destroyed.
        if (mGeoCoder != null)
        {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }

        if (mPoiSearch != null)
        {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }
}
