/*
 * Exposes JavaScript-callable methods that let a web page copy text to the clipboard, save images,
 * and hand images, links or text to external apps through explicit intents. An image arrives
 * either as a data URI, which is decoded and written locally, or as a URL, which is downloaded
 * synchronously. Both paths end in saveImageAndNotify, which posts to the main thread to share the
 * file or report where it was saved. Toasts and intent launches go through a main-looper Handler,
 * because the JavaScript entry points run off the UI thread. A ShareCallback, if set, is told
 * after each share activity starts, and release drops pending posts, the callback and the context.
 */
package com.nordetia.jubaosdk.wap;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import com.nordetia.jubaosdk.api.ApiClient;
import com.nordetia.jubaosdk.util.FanweiLog;
import com.nordetia.jubaosdk.util.FileUtil;
import com.nordetia.jubaosdk.util.PermissionUtil;
import com.nordetia.jubaosdk.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

class JsBridge {

    /**
     * Bound to the main looper, so toasts and activity starts issued from the JavaScript thread or
     * a worker thread run on the UI thread. release clears whatever is still queued here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Context context;
    /**
     * Set through setCallback and nulled by release; every caller checks it for null before use.
     */
    private ShareCallback callback;

    JsBridge(Context context) {
        this.context = context;
    }

    /**
     * Posts instead of showing directly, so it can be called from any thread; the toast text is
     * looked up by resource name.
     */
    private void showToast(final Context context, final String name, final boolean isError) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showByName(context, name, isError);
            }
        });
    }

    /**
     * Runs on the main thread, from saveImageAndNotify's posted runnable. Channel 0 and 1 each
     * pick one fixed share activity; any other channel returns without a message.
     */
    private void shareImage(String path, int channel) {
        try {
            Intent intent = new Intent();
            ComponentName componentName;
            if (channel == 0) {
                componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            } else if (channel == 1) {
                componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            } else {
                return;
            }
            intent.setComponent(componentName);
            intent.setAction("android.intent.action.SEND");
            intent.setType("image/*");

            File file = new File(path);
            // This check comes after the component is chosen, so a missing file gets its own
            // message instead of the catch block's not-installed message.
            if (!file.exists() || !file.isFile()) {
                ToastUtil.showByName(context, "picture_file_not_exist_fanwei", true);
                return;
            }

            Uri uri;
            // Only channel 0 on API 24 and above gets a content URI, from the FileProvider whose
            // authority is the package name plus ".fileProvider", with read and write grants.
            // Every other case sends a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && channel == 0) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(intent);
            // Fires as soon as the activity is started, not when the user finishes sharing.
            if (callback != null) {
                callback.onShared();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as no activity matching the explicit component, is reported with
            // the chosen channel's not-installed message.
            String name = null;
            if (channel == 0) {
                name = "wechat_uninstall_fanwei";
            } else if (channel == 1) {
                name = "qq_uninstall_fanwei";
            }
            ToastUtil.showByName(context, name, true);
        }
    }

    /**
     * Posts to the main thread. flag is the result of the file write; a written file is kept, as
     * the user is told where it is and a share target reads it later.
     */
    private void saveImageAndNotify(final boolean share, final int channel, final File file, final boolean flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String filePath = file.getAbsolutePath();
                if (flag) {
                    if (share) {
                        shareImage(filePath, channel);
                    } else {
                        ToastUtil.show(context, "保存成功，图片所在地址：" + filePath, 0);
                    }
                    // Runs for both the share and the save branch, so the written file is handed
                    // to the media scanner either way.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } else {
                    ToastUtil.showByName(context, "save_fail_fanwei", true);
                }
            }
        });
    }

    /**
     * A name passes only if it is non-empty, contains no '/', '\\' or platform separator, and is
     * not "." or "..". For example "a.png" passes, while "../a.png" and ".." fail.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name)
                && name.indexOf('/') < 0
                && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0
                && !".".equals(name)
                && !"..".equals(name);
    }

    /**
     * Returns true once the file object exists and the write has been dispatched. Whether the
     * write succeeded is reported only by the posted toast.
     */
    private boolean saveBase64Image(String value, boolean share, String name, int channel) {
        // The image type lies between the first '/' and the first ';'.
        // "data:image/png;base64,AAAA" gives "png" and suffix ".png". Input without a ';' after
        // the '/' makes substring throw.
        String type = value.substring(value.indexOf("/") + 1, value.indexOf(";"));
        String suffix = "." + type;
        // The suffix is checked together with the name, so a type such as "png/x" is refused here.
        if (!isPlainFileName(name + suffix)) {
            showToast(context, "file_create_fail_fanwei", true);
            return false;
        }
        // Only the text between the first and second comma is decoded. Input with no comma returns
        // false with no message.
        String[] split = value.split(",");
        if (split.length > 1) {

            String imageValue = split[1];
            File file = FileUtil.getCameraFile(name + suffix);
            if (file != null) {
                String filePath = file.getAbsolutePath();
                byte[] bytes = Base64.decode(imageValue, Base64.DEFAULT);
                saveImageAndNotify(share, channel, file, FileUtil.writeBytesToFile(filePath, bytes));
                return true;
            } else {
                showToast(context, "file_create_fail_fanwei", true);
            }
        }
        return false;
    }

    private void downloadImage(final String url, final boolean share, final int channel) {
        int separatorIndex = url.lastIndexOf(File.separator);
        if (!isPlainFileName(url.substring(separatorIndex + 1))) {
            showToast(context, "file_create_fail_fanwei", true);
            return;
        }
        File file = FileUtil.getCameraFile(url.substring(separatorIndex, url.length()));
        if (file != null) {
            String filePath = file.getAbsolutePath();
            try {
                // execute() blocks until the response arrives, so this must run off the main
                // thread; the long-press path calls it from a new Thread.
                retrofit2.Response<ResponseBody> response = ApiClient.getInstance().getApiService().downloadFile(url).execute();
                ResponseBody body = response.body();
                if (body != null) {
                    saveImageAndNotify(share, channel, file, FileUtil.writeStreamToFile(filePath, body.byteStream()));
                }
                // Returning here skips the failure toast below, which is reached only after an
                // IOException; a null body ends with no message at all.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                FanweiLog.error(e.toString());
            }
            showToast(context, "save_fail_fanwei", true);
        } else {
            showToast(context, "file_create_fail_fanwei", true);
        }
    }

    /**
     * Called from the fragment's onDestroy. It drops queued toasts and share launches, then the
     * callback and context. Afterwards openWXWebView and shareWebViewLink return at once, since
     * they test context for null.
     */
    void release() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
        context = null;
    }

    /**
     * 分享成功后的回调
     */
    void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * 保存图片
     * 有两种情况：
     * 1、base64格式
     * 2、图片url链接
     * <p>
     * channel=-1为长按保存的图片，channel=0为微信分享，channel=1为qq分享
     */
    void saveImage(final String url, final boolean share, final int channel) {
        // Runs on the caller's thread, and the URL route blocks on the network, so callers must
        // stay off the main thread. Missing write permission ends here with a toast.
        if (!PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showToast(context, "denied_write_permission_fanwei", true);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            FanweiLog.error("download picture url is null");
            showToast(context, "download_pic_url_null_fanwei", true);
            return;
        }
        // A data URI is saved under the current time in milliseconds as its name, and the boolean
        // result is ignored. Any other value must contain a separator to be downloaded; a value
        // with neither is dropped silently.
        if (url.startsWith("data:image/")) {
            saveBase64Image(url, share, String.valueOf(System.currentTimeMillis()), channel);
        } else if (url.contains(File.separator)) {
            downloadImage(url, share, channel);
        }
    }

    /**
     * 复制订单号
     */
    @JavascriptInterface
    public boolean copyOrderNo(String orderNo) {
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "payId" is only the clip's label; the copied text is orderNo. Any exception from
            // these calls ends in the failure toast and a false return.
            ClipData clipData = ClipData.newPlainText("payId", orderNo);
            manager.setPrimaryClip(clipData);
            showToast(context, "copy_clipboard_success_fanwei", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        showToast(context, "copy_clipboard_fail_fanwei", true);
        return false;
    }

    /**
     * 在微信中打开网页链接
     */
    @JavascriptInterface
    public void openWXWebView(final String url, final String appid) {
        // Returns if release already ran; the launch itself is posted to the main thread.
        if (context == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only url is URL-encoded, in UTF-8; appid goes into the link exactly as
                    // given.
                    String encodeUrl = URLEncoder.encode(url, "UTF-8");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    ComponentName wxComponent = new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity");
                    intent.setComponent(wxComponent);
                    intent.setData(Uri.parse("weixin://dl/businessWebview/link/?appid=" + appid + "&url=" + encodeUrl + "&scene=WXSceneSession"));
                    intent.putExtra("translate_link_scene", 1);
                    context.startActivity(intent);
                    if (callback != null) {
                        callback.onShared();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showByName(context, "wechat_uninstall_fanwei", true);
                }
            }
        });
    }

    /**
     * 保存二维码图片
     */
    @JavascriptInterface
    public boolean saveQRImage(final String value) {
        // Unlike saveImage, this returns a result to the page and accepts only data URIs; any
        // other value gets a URL-error toast.
        if (!PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showToast(context, "denied_write_permission_fanwei", true);
            return false;
        }
        if (TextUtils.isEmpty(value)) {
            FanweiLog.error("download picture url is null");
            showToast(context, "download_pic_url_null_fanwei", true);
            return false;
        }
        if (value.startsWith("data:image/")) {
            // Saved under a fixed name plus the data URI's suffix, with channel -1 and share
            // false, so it is never shared.
            return saveBase64Image(value, false, "jubaopay_qr_code", -1);
        }
        showToast(context, "url_error_fanwei", true);
        return false;
    }

    /**
     * 保存图片并分享到微信
     */
    @JavascriptInterface
    public void shareCode(String value) {
        // Runs synchronously on the calling JavaScript thread, including any download.
        saveImage(value, true, 0);
    }

    /**
     * 保存图片并分享到QQ
     */
    @JavascriptInterface
    public void shareCodeToQQ(String value) {
        saveImage(value, true, 1);
    }

    /**
     * 分享文本到微信
     */
    @JavascriptInterface
    public void shareWebViewLink(final String value) {
        // Targets the same activity as image channel 0, but sends plain text in EXTRA_TEXT.
        if (context == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(componentName);
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, value);
                    context.startActivity(intent);
                    if (callback != null) {
                        callback.onShared();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showByName(context, "wechat_uninstall_fanwei", true);
                }
            }
        });
    }

    /**
     * Implemented by WapFragment, which queries the order and closes its host when told.
     */
    interface ShareCallback {

        void onShared();

    }
}
