/*
 * Compression engine for the picture selector. It passes the chosen URIs to Luban and names each
 * output with a "CMP_" prefix plus the original extension. It skips GIFs unless they are local
 * images. Each source is mapped to its compressed path, or to null on failure, through the
 * selector's key-value callback.
 */
package com.soldalix.live.utils;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class ImageFileCompressEngine implements CompressFileEngine {


    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // 100 is Luban's ignoreBy size threshold, below which a file is not compressed.
        Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                // Keeps the text from the last dot onward, so "photo.png" gives a "CMP_" name
                // ending in ".png". A path with no dot gets ".jpg".
                int indexOf = filePath.lastIndexOf(".");
                String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                return DateUtils.getCreateFileName("CMP_") + postfix;
            }
        }).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Local image paths are always compressed. Other paths are compressed unless they
                // are GIFs, so a remote GIF is skipped and a remote JPEG is not.
                if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                    return true;
                }
                return !PictureMimeType.isUrlHasGif(path);
            }
        }).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String source, File compressFile) {
                if (call != null) {
                    call.onCallback(source, compressFile.getAbsolutePath());
                }
            }

            @Override
            public void onError(String source, Throwable e) {
                if (call != null) {
                    // A null path tells the caller that this source has no compressed file.
                    call.onCallback(source, null);
                }
            }

        }).launch();
    }
}
