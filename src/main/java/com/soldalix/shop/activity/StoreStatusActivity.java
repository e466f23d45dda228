/*
 * Shows the user's store application state by choosing one of four views from a status code
 * fetched from the server. Each resume sends a status request with type 2, and on success cutover
 * maps the code to a view and swaps it into the container. Views are created on first need and
 * kept in fields, so later resumes reuse the same instances. Of these, only the apply view gets
 * fresh data on reuse. The H5 model from the intent is needed only to build the applied view.
 */
package com.soldalix.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.soldalix.live.R;
import com.soldalix.live.model.App_InitH5Model;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.shop.appview.store.StoreAppliedView;
import com.soldalix.shop.appview.store.StoreApplyFailedView;
import com.soldalix.shop.appview.store.StoreApplyView;
import com.soldalix.shop.appview.store.StoreApplyingView;
import com.soldalix.shop.common.StoreCommonInterface;
import com.soldalix.shop.model.StoreStatusModel;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.FViewUtil;

public class StoreStatusActivity extends BaseActivity {

    /**
     * Key for the serializable App_InitH5Model that start() puts into the intent.
     */
    public static final String EXTRA_KEY_H5_URL = "extra_key_h5_url";
    private FrameLayout flContainer;
    private StoreApplyView storeApplyView;
    private StoreApplyingView storeApplyingView;
    private StoreAppliedView storeAppliedView;
    private StoreApplyFailedView storeApplyFailedView;
    /**
     * Read once in initView; while it is null the applied view is never built.
     */
    private App_InitH5Model mClickUrl;


    public static void start(Activity activity, App_InitH5Model clickUrl) {
        Intent intent = new Intent(activity, StoreStatusActivity.class);
        intent.putExtra(EXTRA_KEY_H5_URL, clickUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_status);
        initView();
        initTitle();
    }

    private void initTitle() {
        mTitle.getItemMiddle().textTop().setText(getResources().getString(R.string.shop_my_shop));
        mTitle.getItemMiddle().textTop().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    private void initView() {
        flContainer = (FrameLayout) findViewById(R.id.fl_container);
        // Null when the activity is launched without this extra.
        mClickUrl = (App_InitH5Model) getIntent().getSerializableExtra(EXTRA_KEY_H5_URL);
    }

    /**
     * 请求店铺的最新状态
     */
    private void requestStoreStatus() {
        //获取到申请状态的json type=2
        StoreCommonInterface.requestStoreStatus(2, new AppRequestCallback<StoreStatusModel>() {
            @Override
            public void onSuccess() {
                // The container only changes when the response reports ok; otherwise it keeps its
                // current view, which on the first load is whatever the layout holds.
                if (getActModel().isOk()) {
                    StoreStatusModel model = getActModel();
                    int status = model.getStore_status();
                    cutover(status, model.getStatus_array(), model.getStatus_str());
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    private FTitle mTitle;

    @Override
    protected View onCreateTitleView() {
        mTitle = new FTitle(this);
        return mTitle;
    }

    /**
     * 切换状态
     */
    private void cutover(int status, StoreStatusModel.StatusArrayBean model, String statusStr) {
        // Codes outside 0 to 3 leave the container unchanged. Example: status 3 with a reason
        // string shows the failed view built with that string.
        if (status == 1) { //审核中
            FViewUtil.toggleView(flContainer, getStoreApplyingView());
        } else if (status == 0) { //申请入驻
            FViewUtil.toggleView(flContainer, getStoreApplyView(model));
        } else if (status == 2) { //入驻
            FViewUtil.toggleView(flContainer, getStoreAppliedView());
        } else if (status == 3) { //审核失败
            FViewUtil.toggleView(flContainer, getStoreApplyFailedView(statusStr));
        }
    }

    private View getStoreApplyingView() {
        if (storeApplyingView == null) {
            storeApplyingView = new StoreApplyingView(this, null);
        }
        return storeApplyingView;
    }


    private View getStoreApplyView(StoreStatusModel.StatusArrayBean model) {
        if (storeApplyView == null) {
            storeApplyView = new StoreApplyView(this, null, model);
        } else {
            // A reused apply view gets the latest status array on each refresh instead of being
            // rebuilt.
            storeApplyView.setData(model);
        }
        return storeApplyView;
    }

    private View getStoreAppliedView() {
        // Built only once a click model exists; until then this returns the field as it stands.
        if (storeAppliedView == null && mClickUrl != null) {
            storeAppliedView = new StoreAppliedView(this, null, mClickUrl);
        }
        return storeAppliedView;
    }

    private View getStoreApplyFailedView(String statusStr) {
        if (storeApplyFailedView == null) {
            // statusStr is used only when this view is first created; later calls return the
            // existing instance without passing the new string.
            storeApplyFailedView = new StoreApplyFailedView(this, null, statusStr);
        }
        return storeApplyFailedView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate makes the shown state follow the server each
        // time the user returns to the screen.
        requestStoreStatus();
    }
}
