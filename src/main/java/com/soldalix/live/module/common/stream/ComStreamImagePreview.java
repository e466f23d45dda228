package com.soldalix.live.module.common.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;

import java.util.ArrayList;

/**
 * 图片预览
 */
public interface ComStreamImagePreview extends FStream {
    /**
     * Proxy that opens a preview of paths, starting at the given position in the list.
     */
    ComStreamImagePreview DEFAULT = new FStream.ProxyBuilder().build(ComStreamImagePreview.class);

    /**
     * 预览图片
     *
     * @param activity
     * @param paths    图片列表
     * @param position 启动时显示哪张图片
     */
    void comPreviewImage(Activity activity, ArrayList<String> paths, int position);
}
