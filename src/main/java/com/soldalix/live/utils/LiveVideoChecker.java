/*
 * Looks for a shared short-video link on the clipboard and opens that video. checkClipboard reads
 * the text, pulls out the id after weibo_id=, clears the clipboard, and then requests the video's
 * details. If the response is ok and the activity is not finishing, it starts the play screen with
 * a one-item list at index 0. Text without the key, or with nothing usable after it, stays on the
 * clipboard untouched.
 */
package com.soldalix.live.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_small_video.activity.SMVVideoPlayActivity;
import com.soldalix.module_small_video.common.SMVCommonInterface;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.utils.context.FClipboardUtil;

import java.util.ArrayList;

/**
 * 检查剪贴板里复制的短视频链接（带weibo_id参数），有的话打开该视频
 */
public class LiveVideoChecker
{
    private static final String KEY_WEIBO_ID = "weibo_id=";

    private final Activity mActivity;

    public LiveVideoChecker(Activity activity)
    {
        mActivity = activity;
    }

    public void checkClipboard()
    {
        final CharSequence text = FClipboardUtil.getText();
        if (TextUtils.isEmpty(text))
            return;

        final String weiboId = parseWeiboId(text.toString());
        if (TextUtils.isEmpty(weiboId))
            return;

        // The link is cleared so the same video is not opened again on the next foreground.
        FClipboardUtil.setText("");
        SMVCommonInterface.requestVideoDetail(weiboId, new AppRequestCallback<SMVideoInfoModel>()
        {
            @Override
            public void onSuccess()
            {
                // Both the response flag and the activity state are checked, since the reply can
                // arrive after the activity has begun finishing.
                if (getActModel().isOk() && !mActivity.isFinishing())
                {
                    final ArrayList<SMVideoInfoModel> list = new ArrayList<>();
                    list.add(getActModel());
                    SMVVideoPlayActivity.start(mActivity, 0, list);
                }
            }
        });
    }

    /**
     * Takes the first occurrence of the key and the run of letters and digits right after it; for
     * example, "a?weibo_id=123&x=1" gives "123". A key followed at once by another kind of
     * character gives an empty string, which the caller treats as no id.
     */
    private static String parseWeiboId(String text)
    {
        final int index = text.indexOf(KEY_WEIBO_ID);
        if (index < 0)
            return null;

        final int start = index + KEY_WEIBO_ID.length();
        int end = start;
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end)))
        {
            end++;
        }
        return text.substring(start, end);
    }
}
