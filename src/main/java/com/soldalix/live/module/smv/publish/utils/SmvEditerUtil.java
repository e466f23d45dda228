/*
 * Helpers for video editing that build a timestamped output path for a recorded video and decode
 * an image file downscaled toward a requested size. decodeSampledBitmapFromFile reads only the
 * image bounds first, passes them to calculateInSampleSize, and then decodes the pixels with the
 * resulting sample size.
 */
package com.soldalix.live.module.smv.publish.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SmvEditerUtil {

    public static String generateVideoPath(Context context){
        String videoPath;
        String recordDir;// 录制地址

        // The txrtmp folder sits under the app-specific external files directory and is created,
        // with any parents, when it is absent.
        recordDir = context.getExternalFilesDir("") + File.separator + "txrtmp";
        File recordFile = new File(recordDir);
        if (!recordFile.exists()) {
            recordFile.mkdirs();
        }

        String videoDir;
        // The time is cut to whole seconds and then restored by appending 000, so the name has
        // second precision; for example, 1700000000123 ms becomes 1700000000000, and two calls in
        // the same second give the same path.
        long currentTime = System.currentTimeMillis() / 1000;
        videoDir = String.valueOf(currentTime);
        String fileName;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        fileName = String.format("TXVideo_%s.mp4", sdf.format(new Date(Long.valueOf(videoDir + "000"))));
        videoPath = recordFile + "/" + fileName;
        return videoPath;
    }


    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options(); // 初始化Options对象
        // 根据文件路径获得图片参数Options.outHeight、Options.outWidth但是不返回bitmap给options
        options.inJustDecodeBounds = true; // 设置为只解析边框不加载资源
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight, and no pixels
        // are allocated.
        BitmapFactory.decodeFile(filePath, options);

        int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight); // 计算采样率
        options.inSampleSize = inSampleSize;
        // This must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        //首选RGB_565这种格式，其实已经表明了同样的图片质量前提下，使用ARGB_8888比使用RGB_565占用的带大一倍。
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        //系统默认是会启用抖动，使用这种算法，可以一定程度上减少图片的失真程度，但是相应也会增大处理时间
        options.inDither = true;
        // 获得最终图片
        Bitmap resultBitmap = BitmapFactory.decodeFile(filePath, options);
        return resultBitmap;
    }


    /**
     * 计算图片文件真正的采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // The sample size stays 1 unless a side exceeds the request. Otherwise each ratio is
        // rounded and the smaller one wins, so neither side drops well below its target; for a
        // 4000x3000 image and a 1000x1000 request, the ratios are 4 and 3, giving 3.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
