/*
 * Shared static helpers. They convert dp to pixels, check whether a list is null or empty, and
 * look up colors through the application's resources. They also apply text, background and text
 * color to a TextView in one call, and build an empty-data view whose icon, title and body are
 * hidden when not supplied. Two mutable public static fields are shared state for any caller.
 */
package com.soldalix.module_common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_common.app.App;

import java.util.List;

public class Utils {
    public static int is_start = 0;
    public static String platform_deduct ="";

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }


    public static boolean isListEmpty(List list) {
        // A null list counts as empty, and the short-circuit stops size() from being called on
        // null.
        return list == null || list.size() == 0;
    }


    public static int getColor(int resID) {
        // Resolved through App.getApplication(), so callers need no Context. The application must
        // already be set up when this is called.
        return App.getApplication().getResources().getColor(resID);
    }


    /**
     * TextView 状态切换
     */
    public static void setTvStatus(TextView tv, String name, int backgroundResID, int txtColor) {
        tv.setText(name);
        tv.setBackgroundResource(backgroundResID);
        tv.setTextColor(txtColor);
    }

    /**
     * 赛程类表的空数据图
     *
     * @param resId 0 不显示图标
     */
    public static View getMatchEmptyView(Context context, int resId, String title, String contents) {
        // Inflated with no parent, so the root's layout params from the XML are not applied until
        // the caller adds the view to a container.
        View v = LayoutInflater.from(context).inflate(R.layout.nodata_layout, null);
        ImageView iv = v.findViewById(R.id.ivIcon);
        TextView tv = v.findViewById(R.id.tvTitle);
        TextView tvContent = v.findViewById(R.id.tvContent);
        // A resId of 0 means no icon, and the image view is removed from layout with GONE.
        if (resId == 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(resId);
        }

        // TextUtils.isEmpty treats null and "" alike, so passing either hides the title. The same
        // rule applies to contents just below.
        if (TextUtils.isEmpty(title)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(title);
            tv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(contents)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(contents);
            tvContent.setVisibility(View.VISIBLE);
        }

        return v;
    }
}
