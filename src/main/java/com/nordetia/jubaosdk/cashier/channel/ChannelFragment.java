/*
 * Shows the payment channels for an order and passes the user's pick to the presenter. initData
 * asks the presenter to load channels. showChannels either pays at once when there is exactly one
 * channel, or fills the grid, centres it for fewer than four items and animates the container in.
 * The embedded WapPayWebView reports when order polling can start, and the cancel button plays an
 * exit animation before the host finishes.
 */
package com.nordetia.jubaosdk.cashier.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordetia.jubaosdk.base.BaseFragment;
import com.nordetia.jubaosdk.common.WapPayWebView;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.DensityUtil;
import com.nordetia.jubaosdk.util.DialogUtil;
import com.nordetia.jubaosdk.util.ResourceUtil;
import com.nordetia.jubaosdk.util.ToastUtil;
import com.nordetia.jubaosdk.wap.WapActivity;

import java.util.List;

public class ChannelFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ChannelContract.ChannelView,
        WapPayWebView.QueryOrderListener {

    /**
     * Kept from the arguments so showChannels and onItemClick can pay for it later. It stays null
     * if no arguments were set.
     */
    private PayOrder payOrder;
    private ViewGroup container;
    private AdapterView channelList;
    private ChannelContract.ChannelPresenter presenter;
    private ChannelItemAdapter adapter;
    private ImageView loadingView;
    private WapPayWebView webView;
    /**
     * Held so that repeated cancel taps do not restart the exit animation while it runs.
     */
    private Animation exitAnimation;

    public static ChannelFragment newInstance(PayOrder payOrder) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putParcelable("payOrder", payOrder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View rootView = inflater.inflate(ResourceUtil.getLayoutId(context, "layout_cashier_fanwei"), viewGroup, false);
        container = (ViewGroup) rootView.findViewById(ResourceUtil.getViewId(context, "rl_container"));
        ImageView emptyView = (ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "iv_empty"));
        Button cancelBtn = (Button) rootView.findViewById(ResourceUtil.getViewId(context, "btn_cancel"));
        cancelBtn.setOnClickListener(this);
        loadingView = (ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "iv_loading"));
        Animation anim = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "anim_dialog_loading_fanwei"));
        loadingView.startAnimation(anim);
        webView = (WapPayWebView) rootView.findViewById(ResourceUtil.getViewId(context, "webView"));
        webView.setOnQueryOrderListener(this);
        channelList = (AdapterView) rootView.findViewById(ResourceUtil.getViewId(context, "pay_method_adapter"));
        channelList.setEmptyView(emptyView);
        channelList.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            payOrder = bundle.getParcelable("payOrder");
            // The presenter must be set before this runs. false is sent as the use-api flag.
            presenter.loadChannels(context, payOrder, false);
        }
    }

    @Override
    public void setPresenter(ChannelContract.ChannelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onQueryOrder(PayOrder computedOrder, AvailableChannelResponse.SDKChannel channel) {
        presenter.queryOrder(context, computedOrder, channel);
        // This stops the spinner that has run since creation, including in the single-channel
        // case, where no list was ever shown.
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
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
    public void showChannels(List<AvailableChannelResponse.SDKChannel> list) {
        int imgCount = list.size();
        // With exactly one channel the list is never shown, and the spinner keeps running while
        // that channel is paid directly.
        if (imgCount == 1) {
            presenter.startPay(context, list.get(0), payOrder);
            return;
        }
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        int itemId = ResourceUtil.getLayoutId(context, "layout_channel_item_fanwei");
        adapter = new ChannelItemAdapter(context, list, itemId, orientation);
        channelList.setAdapter(adapter);
        if (channelList instanceof GridView) {
            // Only fewer than four items are centred; more items keep the grid's existing column
            // count and padding.
            if (imgCount < 4) {
                GridView gridView = (GridView) channelList;
                gridView.setNumColumns(imgCount);
                int screenWidth = DensityUtil.getScreenWidth(context);
                int width = DensityUtil.dpToPx(context, 41.0F);
                int size = DensityUtil.dpToPx(context, 85.0F);
                // spacing only between items, items themselves all count
                int gaps = imgCount - 1;
                // Example: if 41dp and 85dp come to 123 and 255 pixels on a 1080-pixel screen,
                // three items give 2 × 123 + 3 × 255 = 1011. Each side then gets (1080 − 1011) / 2
                // = 34 pixels of padding. Gaps is floored at 0, so an empty list adds no negative
                // width.
                int totalWidth = (gaps <= 0 ? 0 : gaps) * width + imgCount * size;
                int remainSpace = (screenWidth - totalWidth) / 2;
                gridView.setPadding(remainSpace, 0, remainSpace, 0);
            }
        }
        // The container is made visible only here, after the adapter is filled.
        container.setVisibility(View.VISIBLE);
        Animation enterAnim = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "anim_dialog_enter_fanwei"));
        container.startAnimation(enterAnim);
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

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(context, "btn_cancel")) {
            // hasStarted stays true once the animation begins, so a second tap during the exit
            // does nothing.
            if (exitAnimation != null && exitAnimation.hasStarted()) {
                return;
            }
            exitAnimation = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "anim_dialog_exit_fanwei"));
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The host finishes only when the exit animation ends, not at the tap itself.
                    finishHost();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            container.startAnimation(exitAnimation);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is set only in showChannels, and items exist to click only after it is set.
        AvailableChannelResponse.SDKChannel sdkChannel = adapter.getItem(position);
        presenter.startPay(context, sdkChannel, payOrder);
    }

}
