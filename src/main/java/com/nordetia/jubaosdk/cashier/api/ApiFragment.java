/*
 * Runs a payment for a preselected channel type without showing a channel list. Its arguments
 * carry the order, channel type and optional channel response, which initData hands to the
 * presenter. The presenter answers through the view methods: it loads a pay URL into the embedded
 * WapPayWebView, opens WapActivity, or shows a message and finishes the host. When the web view
 * reports that querying can start, the spinner stops and polling goes back to the presenter.
 */
package com.nordetia.jubaosdk.cashier.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordetia.jubaosdk.base.BaseFragment;
import com.nordetia.jubaosdk.common.WapPayWebView;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.DialogUtil;
import com.nordetia.jubaosdk.util.ResourceUtil;
import com.nordetia.jubaosdk.util.ToastUtil;
import com.nordetia.jubaosdk.wap.WapActivity;

public class ApiFragment extends BaseFragment implements ApiContract.ApiView,
        WapPayWebView.QueryOrderListener {

    private ImageView loadingView;
    private WapPayWebView webView;
    private ApiContract.ApiPresenter presenter;

    /**
     * Arguments use the keys that initData reads back. A null availableChannelResponse is allowed
     * and makes the presenter send a direct pay request instead of looking up a channel.
     */
    public static ApiFragment newInstance(PayOrder payOrder, int channelType, AvailableChannelResponse availableChannelResponse) {
        ApiFragment fragment = new ApiFragment();
        Bundle args = new Bundle();
        args.putInt("channelType", channelType);
        args.putParcelable("payOrder", payOrder);
        args.putParcelable("availableChannelResponse", availableChannelResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(ResourceUtil.getLayoutId(context, "layout_cashier_api_fanwei"), container, false);
        loadingView = (ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "iv_loading"));
        Animation anim = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "anim_dialog_loading_fanwei"));
        // The spinner runs from creation until onQueryOrder, so it stays up while the pay request
        // and the web page are in progress.
        loadingView.startAnimation(anim);
        webView = (WapPayWebView) rootView.findViewById(ResourceUtil.getViewId(context, "webView"));
        webView.setOnQueryOrderListener(this);
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            PayOrder order = bundle.getParcelable("payOrder");
            int channelType = bundle.getInt("channelType");
            AvailableChannelResponse channelResponse = bundle.getParcelable("availableChannelResponse");
            // The presenter must already be set through setPresenter, which ApiPresenterImpl's
            // constructor does, or this line throws a NullPointerException. A missing channelType
            // argument reads as 0.
            presenter.startPay(context, order, channelType, channelResponse);
        }
    }

    @Override
    public void setPresenter(ApiContract.ApiPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onQueryOrder(PayOrder computedOrder, AvailableChannelResponse.SDKChannel channel) {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        presenter.queryOrder(context, computedOrder, channel);
    }

    @Override
    public void onFailure(String message) {
        ToastUtil.showColored(context, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void startPay(String url, PayOrder order, AvailableChannelResponse.SDKChannel channel) {
        webView.loadPayPage(url, order, channel);
    }

    @Override
    public void showLoading() {
        DialogUtil.showLoadingDialog(context,
                ResourceUtil.getDrawableId(context, "pic_loading_fanwei"), true);
    }

    @Override
    public void hideLoading() {
        DialogUtil.dismissDialog();
    }

    @Override
    public void startPayApi(String url, PayOrder order, AvailableChannelResponse.SDKChannel sdkChannel) {
        // The keys payUrl, payOrder and sdkChannel match the ones ChannelFragment builds. The
        // fragment does not finish itself here; ApiPresenterImpl calls dismiss right after this.
        Bundle bundle = new Bundle();
        bundle.putString("payUrl", url);
        bundle.putParcelable("payOrder", order);
        bundle.putParcelable("sdkChannel", sdkChannel);
        WapActivity.startActivity(getActivity(), bundle, WapActivity.class);
    }

    @Override
    public void dismiss() {
        finishHost();
    }
}
