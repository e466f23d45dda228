/*
 * Shows a payment page in a WebView, with a loading image until a page finishes loading, and
 * exposes JsBridge to the page as "fwExtention". Its arguments carry the page URL, the order and
 * the channel. The channel's useHistory decides whether back navigation walks the WebView history
 * before the host closes. The presenter arrives through onSuccess when WapActivity builds
 * WapPresenter with this fragment. Order queries go through it from the WebView listener, after a
 * share and on every onStop, the last two also finishing the host. Long-pressing an image offers
 * to save it on a background thread.
 */
package com.nordetia.jubaosdk.wap;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nordetia.jubaosdk.base.BaseFragment;
import com.nordetia.jubaosdk.common.WapPayWebView;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.DialogUtil;
import com.nordetia.jubaosdk.util.ResourceUtil;
import com.nordetia.jubaosdk.util.ToastUtil;

public class WapFragment extends BaseFragment implements
        View.OnClickListener,
        View.OnLongClickListener,
        WapPayWebView.PageFinishedListener,
        WapPayWebView.QueryOrderListener,
        WapActivity.BackHandler,
        JsBridge.ShareCallback,
        WapContract.View2 {

    /**
     * Copied from the channel; only the value 1 lets back walk WebView history. It stays 0 when no
     * channel is passed.
     */
    private int useHistory;
    private PayOrder payOrder;
    private WapPayWebView webView;
    private JsBridge jsBridge;
    private ImageView loadingView;
    private AvailableChannelResponse.SDKChannel channel;

    /**
     * Null until WapPresenter's constructor calls onSuccess. onQueryOrder, onShared and onStop
     * dereference it without a check.
     */
    private WapContract.Presenter presenter;

    public static WapFragment newInstance(Bundle arguments) {
        WapFragment fragment = new WapFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "layout_wap_fanwei"), container, false);

        // The spinning image stays until onPageFinished2 clears the animation and hides it.
        loadingView = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "iv_loading"));
        loadingView.startAnimation(AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "anim_dialog_loading_fanwei")));

        webView = (WapPayWebView) view.findViewById(ResourceUtil.getViewId(context, "webView"));
        webView.setOnQueryOrderListener(this);
        webView.setOnPageFinishedListener(this);

        jsBridge = new JsBridge(context);
        jsBridge.setCallback(this);
        // Pages reach JsBridge's annotated methods under the name "fwExtention"; onDestroy removes
        // it by the same name.
        webView.addJavascriptInterface(jsBridge, "fwExtention");
        webView.setOnLongClickListener(this);

        ImageButton backImageButton = (ImageButton) view.findViewById(ResourceUtil.getViewId(context, "backImageButton"));
        backImageButton.setOnClickListener(this);

        // Registration happens only when the fragment is hosted by WapActivity; other hosts keep
        // their default back behavior.
        if (context instanceof WapActivity) {
            ((WapActivity) context).setBackHandler(this);
        }

        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Expects the keys "payUrl", "payOrder" and "sdkChannel". Without arguments nothing is
        // loaded.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String payUrl = arguments.getString("payUrl");
            payOrder = arguments.getParcelable("payOrder");
            channel = arguments.getParcelable("sdkChannel");
            if (channel != null) {
                useHistory = channel.getUseHistory();
            }
            webView.loadPayPage(payUrl, payOrder, channel);
        }
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onQueryOrder(PayOrder order, AvailableChannelResponse.SDKChannel channel) {
        presenter.queryOrder(context, order, channel);
    }

    @Override
    public void onSuccess(WapContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String error) {
        ToastUtil.showColored(context, error, 0);
    }

    @Override
    public boolean canHandleBack() {
        // With useHistory 1 and a previous page, back goes one page back in the WebView and
        // returns true, so the activity is not finished.
        if (useHistory == 1 && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onShared() {
        // Called by JsBridge after an external share activity starts. It starts the order query,
        // then closes the host.
        presenter.queryOrder(context, payOrder, channel);
        finishHost();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ResourceUtil.getViewId(context, "backImageButton")) {
            finishHost();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bridge is unregistered and released before the WebView is destroyed, so no queued
        // share can run against a released context.
        webView.removeJavascriptInterface("fwExtention");
        jsBridge.release();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onLongClick(View v) {
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // Only image and image-link hits open the dialog; returning false leaves other long
        // presses to the default handling.
        if (hitTestResult == null || hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE && hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
            return false;

        DialogUtil.showListDialog(context, new String[]{getString(ResourceUtil.getStringId(context, "save_picture_to_local_fanwei"))}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String imgUrl = hitTestResult.getExtra();
                // saveImage may block on a network download, so it runs on a new thread. Channel
                // -1 with share false only saves the image.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        jsBridge.saveImage(imgUrl, false, -1);
                    }
                }).start();
            }
        }, true);
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every stop, including leaving the screen for an app started by a share, queries the
        // order and finishes the host.
        presenter.queryOrder(context, payOrder, channel);
        finishHost();
    }
}
