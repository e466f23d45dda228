package com.soldalix.live.module.common.stream;

import android.content.Context;
import android.widget.ImageView;

import com.sd.lib.stream.FStream;

/**
 * 图片加载
 */
public interface ComStreamImageLoader extends FStream {
    /**
     * Proxy for image loading; imagePath is an Object so sources other than strings can be passed.
     */
    ComStreamImageLoader DEFAULT = new FStream.ProxyBuilder().build(ComStreamImageLoader.class);

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param imagePath 图片地址
     * @param imageView 加载到哪个view
     * @param config    配置
     */
    void comLoadImage(Context context, Object imagePath, ImageView imageView, Config config);

    /**
     * 加载默认图片
     *
     * @param context
     * @param path
     * @param imageView
     */
    void comLoadImageDefault(Context context, Object path, ImageView imageView);

    /**
     * 加载头像图片
     *
     * @param context
     * @param path
     * @param imageView
     */
    void comLoadImageHead(Context context, Object path, ImageView imageView);

    /**
     * Per-call load options; caching is on unless set to false.
     */
    class Config {
        public boolean cache = true;
    }
}
