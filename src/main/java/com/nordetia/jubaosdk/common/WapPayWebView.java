package com.nordetia.jubaosdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nordetia.jubaosdk.util.ResourceUtil;
import com.nordetia.jubaosdk.util.ToastUtil;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;

/**
 * WebView 封装
 */
public class WapPayWebView extends WebView {

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000 && !handled) {
                String intent = "intent://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode="
                        + "https%3A%2F%2Fqr.alipay.com%2F{urlCode}%3F_s%3Dweb-other&_t={time}"
                        + "#Intent;scheme=alipayqr;package=com.eg.android.AlipayGphone;end";
                intent = intent.replace("{urlCode}", (String) msg.obj).replace("{time}", String.valueOf(System.currentTimeMillis()));
                launchIntent(intent);
            }
        }
    };
    private final Context context;
    private QueryOrderListener queryOrderListener;
    private PageFinishedListener pageFinishedListener;
    /**
     * Set by launchIntent whether or not the launch worked, and never reset. It stops the queued
     * message 1000 and the platformapi branch from launching a second time.
     */
    private volatile boolean handled;


    public WapPayWebView(Context context) {
        super(context);
        this.context = context;
        initSettings();
    }

    public WapPayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public WapPayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSettings();
    }

    /**
     * Shared by all three constructors. JavaScript is on for the pay pages, and the mixed-content
     * call exists only from Lollipop on, hence the version check. The appended user-agent token
     * lets pages see that they run inside this view.
     */
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setWebChromeClient(new DialogChromeClient());

        // 在 UA 末尾追加自定义标识
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + " Fanwei_WXShare");
    }

    /**
     * Parses url as an intent: URI. Adding the BROWSABLE category and clearing the component limit
     * the launch to activities that accept browsable intents, instead of a component named in the
     * URI. Any parse or start failure shows the not-installed toast and finishes the activity, and
     * handled is set last after success or failure alike.
     */
    private void launchIntent(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);

            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishWithToast("未安装支付宝客户端");
        }

        handled = true;
    }

    /**
     * 判断内容是否以指定前缀开头
     *
     * @param pre     前缀
     * @param content 判断的内容
     * @return 是否匹配
     */
    private boolean matchesPrefix(String pre, String content) {
        // Returns false when either string is null or empty, so a channel without a success URL
        // never matches.
        return !TextUtils.isEmpty(pre) && !TextUtils.isEmpty(content) && content.startsWith(pre);
    }

    /**
     * 结束当前页面
     *
     * @param msg 提示的消息，为null不提示
     */
    private void finishWithToast(String msg) {
        // Acts only for an Activity context. With any other context, neither the toast nor the
        // finish happens.
        if (context != null && context instanceof Activity) {
            if (msg != null) {
                ToastUtil.showColored(context, msg, Toast.LENGTH_SHORT);
            }
            ((Activity) context).finish();
        }
    }

    /**
     * 加载 wap 页面地址
     *
     * @param url 支付链接地址
     */
    public void loadPayPage(final String url, final PayOrder order, final AvailableChannelResponse.SDKChannel channel) {

        // A new client is installed on every call, each capturing its own order and channel. The
        // page is loaded only after the client is in place, so the first navigation is already
        // intercepted.
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageFinishedListener != null) {
                    pageFinishedListener.onPageFinished2(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (failingUrl.startsWith("weixin://")
                        || failingUrl.startsWith("alipayqr")
                        || failingUrl.startsWith("alipays")
                        || failingUrl.startsWith("mqqapi://")) {
                    try {
                        if (context != null) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri url2 = Uri.parse(failingUrl);
                            intent.setData(url2);
                            context.startActivity(intent);
                        }

                        // The listener is notified even when context is null, in which case no
                        // activity was started and finishWithToast does nothing.
                        if (queryOrderListener != null) {
                            queryOrderListener.onQueryOrder(order, channel);
                        }
                        finishWithToast(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The outer condition guarantees that one of the three prefixes matches,
                        // so the empty string is always replaced.
                        String toastMsg = "";
                        if (failingUrl.startsWith("weixin:")) {
                            toastMsg = "未安装微信客户端";
                        } else if (failingUrl.startsWith("alipayqr") || failingUrl.startsWith("alipays")) {
                            toastMsg = "未安装支付宝客户端";
                        } else if (failingUrl.startsWith("mqqapi://")) {
                            toastMsg = "未安装手机QQ客户端";
                        }
                        finishWithToast(toastMsg);
                    }
                } else if (failingUrl.startsWith("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(failingUrl, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        if (context != null) {
                            context.startActivity(intent);
                        }

                        if (queryOrderListener != null) {
                            queryOrderListener.onQueryOrder(order, channel);
                        }
                        finishWithToast(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finishWithToast("未安装客户端");
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // The QR URL is not blocked, since false is returned at the end and the page still
                // loads. Message 1000 queues the app launch, immediately above Marshmallow (API
                // 23) and after 2000 ms on older versions.
                if (url.startsWith("https://qr.alipay.com/")) {
                    String urlCode = url.replace("https://qr.alipay.com/", "");

                    Message msg = Message.obtain();
                    msg.what = 1000;
                    msg.obj = urlCode;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        handler.sendMessage(msg);
                    } else {
                        handler.sendMessageDelayed(msg, 2000);
                    }
                } else if (url.startsWith("intent://platformapi/startapp") || url.startsWith("alipays://platformapi/startapp")) {
                    if (!handled) {
                        launchIntent(url);
                        if (queryOrderListener != null) {
                            queryOrderListener.onQueryOrder(order, channel);
                        }
                        finishWithToast(null);
                    }
                    return true;
                } else if (url.startsWith("intent://") && url.contains("com.tencent.mm")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);

                        if (context != null) {
                            context.startActivity(intent);
                        }
                        if (queryOrderListener != null) {
                            queryOrderListener.onQueryOrder(order, channel);
                        }
                        finishWithToast(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finishWithToast("未安装微信客户端");
                    }
                    return true;
                } else if (url.startsWith("weixin://")
                        || url.startsWith("alipayqr")
                        || url.startsWith("alipays")
                        || url.startsWith("mqqapi://")) {
                    // A plain ACTION_VIEW intent with the URL as data opens whatever app handles
                    // the scheme. A failure such as ActivityNotFoundException picks the
                    // not-installed toast by prefix.
                    try {
                        if (context != null) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri url2 = Uri.parse(url);
                            intent.setData(url2);
                            context.startActivity(intent);
                        }

                        if (queryOrderListener != null) {
                            queryOrderListener.onQueryOrder(order, channel);
                        }
                        finishWithToast(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String toastMsg = "";
                        if (url.startsWith("weixin:")) {
                            toastMsg = "未安装微信客户端";
                        } else if (url.startsWith("alipayqr") || url.startsWith("alipays")) {
                            toastMsg = "未安装支付宝客户端";
                        } else if (url.startsWith("mqqapi://")) {
                            toastMsg = "未安装手机QQ客户端";
                        }
                        finishWithToast(toastMsg);
                    }
                    return true;
                } else if (matchesPrefix(channel.getSuccessUrl(), url)) {     // 检查是否支付成功
                    if (queryOrderListener != null) {
                        queryOrderListener.onQueryOrder(order, channel);
                    }
                    // 延时结束页面
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishWithToast(null);
                        }
                    }, 3000);
                }
                return false;
            }
        });

        loadUrl(url);
    }

    @Override
    public void destroy() {
        // Removing all callbacks and messages drops a pending delayed finish and any queued
        // message 1000, so neither runs after destroy. The query listener is cleared as well.
        super.destroy();
        handler.removeCallbacksAndMessages(null);
        queryOrderListener = null;
    }

    /**
     * WebView 加载完成监听器
     */
    public interface PageFinishedListener {
        /**
         * Called from the client's onPageFinished for each finished page, when a listener is set.
         */
        void onPageFinished2(WebView view, String url);
    }

    /**
     * 设置页面加载完成监听器
     *
     * @param pageFinishedListener 页面加载完成监听器
     */
    public void setOnPageFinishedListener(PageFinishedListener pageFinishedListener) {
        this.pageFinishedListener = pageFinishedListener;
    }

    /**
     * 查询订单监听
     */
    public interface QueryOrderListener {
        /**
         * Called with the order and channel given to loadPayPage once an app launch has been tried
         * for a payment URL, and when the success URL is seen. It is not called from the
         * message-1000 path.
         */
        void onQueryOrder(PayOrder order, AvailableChannelResponse.SDKChannel channel);
    }

    /**
     * 设置查询订单监听器
     *
     * @param listener 查询监听器
     */
    public void setOnQueryOrderListener(QueryOrderListener listener) {
        queryOrderListener = listener;
    }

    /**
     * Static, so it holds no reference to the view. Returning true from both hooks means the
     * page's dialog is shown here instead of by the WebView, and the JsResult is settled by the
     * button the user presses.
     */
    private static class DialogChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            if (view == null) return false;

            new AlertDialog.Builder(view.getContext())
                    .setTitle(ResourceUtil.getStringId(view.getContext(), "string_tip_fanwei"))
                    .setMessage(message)
                    .setPositiveButton(ResourceUtil.getStringId(view.getContext(), "string_submit_fanwei"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(true)
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The negative button cancels and the positive one confirms, so the script's confirm()
            // gets false or true respectively.
            if (view == null) return false;
            new AlertDialog.Builder(view.getContext())
                    .setTitle(ResourceUtil.getStringId(view.getContext(), "string_tip_fanwei"))
                    .setMessage(message)
                    .setNegativeButton(ResourceUtil.getStringId(view.getContext(), "string_cancel_fanwei"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setPositiveButton(ResourceUtil.getStringId(view.getContext(), "string_submit_fanwei"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(true)
                    .create()
                    .show();
            return true;
        }
    }

}
