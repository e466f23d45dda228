/*
 * Compresses picked images through Luban and reports each result to the picker's key-value
 * callback, keyed by the source path. Output files get a "CMP_" timestamped name that keeps the
 * source extension, and a predicate chooses which paths are compressed.
 */
package com.soldalix.live.module.common.utils;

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

/**
 * 模块： 文件压缩引擎
 * 描述：这里使用的是第三方的开源库Luban鲁班来进行压缩的
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // ignoreBy(100) leaves files below 100 KB as they are.
        Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                int indexOf = filePath.lastIndexOf(".");
                // "a/b.png" keeps ".png"; a path with no dot gets ".jpg".
                String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                return DateUtils.getCreateFileName("CMP_") + postfix;
            }
        }).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // A path passes when it is an image URL without an http prefix, or when it is not
                // a GIF.
                return (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path))
                        || !PictureMimeType.isUrlHasGif(path);
            }
        }).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String source, File compressFile) {
                if (call != null) {
                    // Success reports the compressed file's absolute path for that source.
                    call.onCallback(source, compressFile.getAbsolutePath());
                }
            }

            @Override
            public void onError(String source, Throwable e) {
                if (call != null) {
                    // Failure still calls back for the source, with a null path, so the caller
                    // hears about every file.
                    call.onCallback(source, null);
                }
            }
        }).launch();
    }

}
