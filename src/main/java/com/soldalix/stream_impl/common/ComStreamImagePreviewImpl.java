/*
 * Opens the photo viewer activity for a list of image uris, passing the list under
 * extra_image_urls and the first index to show under extra_position.
 */
package com.soldalix.stream_impl.common;

import android.app.Activity;
import android.content.Intent;

import com.soldalix.live.activity.PhotoViewActivity;
import com.soldalix.live.module.common.stream.ComStreamImagePreview;
import com.sd.lib.stream.FStream;

import java.util.ArrayList;

/**
 * 图片浏览
 */
public class ComStreamImagePreviewImpl implements ComStreamImagePreview {
    @Override
    public void comPreviewImage(Activity activity, ArrayList<String> uris, int firstIndex) {
        final Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("extra_image_urls", uris);
        intent.putExtra("extra_position", firstIndex);
        // The activity is started directly, with no result expected back.
        activity.startActivity(intent);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c) {
        return null;
    }
}
